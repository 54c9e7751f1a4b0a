/*
 * Covers the login screen's two stages. The first-time form asks for server, phone and password
 * and downloads the databases from the back office. The later user login picks an entry from a
 * spinner filled with the downloaded users, or with the phone slots saved in settings. App helpers
 * launch, relaunch and sign in. Assertions read which form sections are visible, which database
 * files exist, the spinner's entries and the setting data after login.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.db.visionr.models.UserDao;
import com.db.visionr.models.UsersSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.pages.LoginActivity_;
import main.pages.MainMenuActivity;
import net.teltator.Utils.VisionUtil;
import vision.classes.SettingData;
import testsupport.App;
import testsupport.AppCase;
import vision.pocketpconline.R;

/**
 * A fresh install starts to the first-time form (testsupport.StartApp, the start command, also draws it); the
 * first-time login against the back-office stand-in; the user login on the local user list.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppCase {

    @Test
    public void aFreshInstallStartsToTheFirstTimeForm() throws Exception {
        LoginActivity_ login = App.launch();
        for (int shown : new int[]{R.id.rlServerIP, R.id.rlUsernamee, R.id.txtPassword, R.id.rlPassword2, R.id.buttonSignIn})
            assertEquals(View.VISIBLE, login.findViewById(shown).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rlUsername).getVisibility());
        // Nothing has been downloaded yet, so VisionR.db does not exist.
        assertFalse(App.file("new-info/VisionR.db").exists());
    }

    @Test
    public void firstTimeLoginDownloadsTheDatabaseAndFillsTheUserList() throws Exception {
        LoginActivity_ login = App.firstTimeLogin(App.USER, App.PASSWORD);
        assertTrue(App.file("VisionPocketPcOnline.db").exists());
        assertTrue(App.file("new-info/VisionR.db").exists());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlUsername).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rlServerIP).getVisibility());
        Spinner users = login.findViewById(R.id.cmbUsername);
        // Two entries: the user and an admin entry with an empty name, keyed by the admin
        // password.
        assertEquals(2, users.getCount());
        UserDao user = (UserDao) users.getItemAtPosition(0);
        assertEquals(App.USER, user.Tel);
        assertEquals("علي رضايي", user.Name);
        assertEquals("", ((UserDao) users.getItemAtPosition(1)).Name);
        assertEquals(App.ADMIN_PASSWORD, ((UserDao) users.getItemAtPosition(1)).Key);
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() throws Exception {
        LoginActivity_ login = App.launch();
        App.signInFirstTime(login, App.USER, "0000", App.ADMIN_PASSWORD);
        String refused = login.getString(R.string.login_data_not_valid);
        // The refusal arrives asynchronously as a toast.
        App.waitFor(() -> refused.equals(App.lastToast()), "the refusal");
        // After the refusal the form stays on the first-time stage with sign-in usable and no
        // database written.
        assertTrue(login.findViewById(R.id.buttonSignIn).isEnabled());
        assertFalse(App.file("new-info/VisionR.db").exists());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlServerIP).getVisibility());
    }

    @Test
    public void userLoginOpensTheMainMenuAsThatUser() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        SettingData sd = new SettingData(menu);
        assertEquals(101L, (long) sd.getUserId());
        assertEquals("علي رضايي", sd.getUserName());
        assertFalse(VisionUtil.isAdmin());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mainBoxDefault).getVisibility());
    }

    @Test
    public void wrongUserPasswordIsRefused() throws Exception {
        LoginActivity_ login = App.firstTimeLogin(App.USER, App.PASSWORD);
        // Only the password is retyped; the spinner keeps its first entry, App.USER.
        App.type(login, R.id.txtPassword, "9999");
        App.click(login, R.id.buttonSignIn);
        EditText password = login.findViewById(R.id.txtPassword);
        // A wrong local password sets an error on the field and starts no activity.
        assertEquals(login.getString(R.string.password_incorrect), String.valueOf(password.getError()));
        assertTrue(login.findViewById(R.id.buttonSignIn).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void adminEntryTakesTheAdminPassword() throws Exception {
        // The admin entry signs in with an empty phone and the admin password.
        MainMenuActivity menu = App.userLogin(App.firstTimeLogin(App.USER, App.PASSWORD), "", App.ADMIN_PASSWORD);
        assertTrue(VisionUtil.isAdmin());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mainBoxBoss).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.mainBoxDefault).getVisibility());
    }

    @Test
    public void phoneSlotsOfTheSettingsMakeTheUserList() throws Exception {
        App.firstTimeLogin(App.USER, App.PASSWORD);
        saveSlots(new String[][] {{"1", App.USER, App.PASSWORD}, {"2", "09121110201", "2222"}});
        // Relaunching rebuilds the spinner from the two saved slots.
        LoginActivity_ login = App.relaunch();
        Spinner users = login.findViewById(R.id.cmbUsername);
        assertEquals(3, users.getCount());
        // The first row's label is a fixed prefix followed by the slot's phone.
        TextView first = (TextView) users.getAdapter().getView(0, null, users).findViewById(R.id.txt_name);
        assertEquals("سفارشگیر " + App.USER, first.getText().toString());
        App.userLogin(login, App.USER, App.PASSWORD);
        // Logging in through a slot still resolves to user 101.
        assertEquals(101L, (long) new SettingData(login).getUserId());
    }

    /** The settings' phone slots: type, phone, password each. */
    static void saveSlots(String[][] slots) {
        // Each slot becomes a saved UsersSetting row; the type string is parsed, so a non-numeric
        // type throws NumberFormatException.
        for (String[] slot : slots) {
            UsersSetting s = new UsersSetting();
            s.UsersSettingType = Integer.valueOf(slot[0]);
            s.UsersSettingTel = slot[1];
            s.UsersSettingPassword = slot[2];
            s.save();
        }
    }

    @Test
    public void withoutAnAdminPasswordFromTheServerTheAdminEntryTakes9990() throws Exception {
        LoginActivity_ login = App.launch();
        // Removes the back office's admin row, the user with an empty Tel, before signing in.
        App.backOffice().rows("delete from Users where Tel = '' returning UserId");
        App.signInFirstTime(login, App.USER, App.PASSWORD, "");
        Spinner users = App.start(LoginActivity_.class).findViewById(R.id.cmbUsername);
        // The admin entry is last in the spinner, and with no admin row its key falls back to
        // 9990.
        assertEquals("9990", ((UserDao) users.getItemAtPosition(users.getCount() - 1)).Key);
    }

    @Test
    public void aSlotPhoneNotYetAUserIsToldToUpdateNotThatThePasswordIsWrong() throws Exception {
        App.firstTimeLogin(App.USER, App.PASSWORD);
        saveSlots(new String[][] {{"1", App.USER, App.PASSWORD}, {"1", "09121119999", "4444"}});
        LoginActivity_ login = App.relaunch();
        Spinner users = login.findViewById(R.id.cmbUsername);
        // Once slots exist the items are UsersSetting rows; this selects the slot whose phone has
        // no user row.
        for (int i = 0; i < users.getCount(); i++)
            if ("09121119999".equals(((UsersSetting) users.getItemAtPosition(i)).UsersSettingTel))
                users.setSelection(i);
        App.type(login, R.id.txtPassword, "4444");
        App.click(login, R.id.buttonSignIn);
        // The sign-in shows the update notice as a dialog, and the password field gets no error.
        assertEquals("\nشماره تلفن با موفقیت تغییر کرد\nلطفا ابتدا انتقال اطلاعات را انجام دهید", App.lastDialog());
        assertNull(((EditText) login.findViewById(R.id.txtPassword)).getError());
    }
}
