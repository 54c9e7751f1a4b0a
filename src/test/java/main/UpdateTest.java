/*
 * Tests that the data update overwrites the local database with the server's. The test changes one
 * Sys value on the server and empties the local Kala table, runs the update and waits for the
 * success dialog. It then checks that both tables match the server, and that confirming finishes
 * the screen and returns to login.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import main.adapter.DB.SysDBAdaptor;
import main.pages.LoginActivity_;
import main.pages.UpdateActivity;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.pocketpconline.R;

/** The data update replaces the local tables with the server's. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppCase {

    @Test
    public void updateReplacesTheLocalTablesWithTheServers() throws Exception {
        UpdateActivity update = App.open(App.mainMenu(), R.id.update);
        // The server's CompanyName gets a new value that the local copy cannot already hold.
        App.backOffice().rows("update Sys set Value = 'پخش تازه' where SysDesc = 'CompanyName' returning Value");
        // Kala is emptied locally, so a matching count afterwards can only come from the update.
        MyApplication.getActiveAndroid().execSQL("delete from Kala");
        App.click(update, R.id.btnUpdate);
        String done = update.getString(R.string.update_data_successfully);
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && done.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())), "the update");
        assertEquals("پخش تازه", new SysDBAdaptor(update).fetchValue("CompanyName"));
        // The local Kala count must equal the server's row count exactly.
        assertEquals(App.backOffice().rows("select * from Kala").size(), MyApplication.getActiveAndroid()
                .compileStatement("select count(*) from Kala").simpleQueryForLong());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(update.isFinishing());
        // Confirming the success dialog finishes the update screen and starts the login screen.
        assertEquals(LoginActivity_.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }
}
