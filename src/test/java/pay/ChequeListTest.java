/*
 * Drives the cheque screens end to end under Robolectric. The first test writes a cheque for a
 * buyer chosen through the buyer list and its detail screen, finds it again by number, sends it to
 * the back office and deletes it. The second test checks that a ticked select-all box still
 * applies after the list page is stopped and restarted. Assertions read the screens' views, the
 * back-office database through App.backOffice() and the device's own cheque table through
 * NewChequeDBAdaptor.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import buyer.pages.BuyerDetailActivity;
import buyer.pages.BuyerListActivity;
import main.pages.MainMenuActivity;
import net.teltator.model.entity.NewCheque;
import pay.adapter.DB.NewChequeDBAdaptor;
import pay.pages.PayChequeNewActivity;
import pay.pages.PayChequeNewListActivity;
import testsupport.App;
import testsupport.AppCase;
import vision.pocketpconline.R;

/** A cheque entered for a buyer picked in the buyer list, then listed, searched, sent and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ChequeListTest extends AppCase {

    @Test
    public void chequeIsSavedListedSentAndDeleted() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        PayChequeNewListActivity list = App.open(menu, R.id.rlNewChequeList);
        PayChequeNewActivity editor = App.open(list, R.id.btnNew);

        BuyerListActivity buyers = App.open(editor, R.id.btnSelectBuyer);
        ListView rows = buyers.findViewById(R.id.lstBuyer);
        // The buyer rows load asynchronously, so the click waits until row 1 exists; Pay.item
        // returns null until then.
        App.until(() -> Pay.item(rows, 1) != null, "the buyers");
        rows.performItemClick(null, 1, 0);
        BuyerDetailActivity detail = App.started(buyers);
        App.click(detail, R.id.select_button);
        // Results are handed back in the reverse of the order the screens were opened: the detail
        // screen's answer goes to the buyer list first, then the buyer list's answer goes to the
        // editor. Only after both does the editor show the buyer code.
        App.answer(buyers, detail);
        App.answer(editor, buyers);
        assertEquals("1002", Pay.text(editor, R.id.txtBuyerCode));

        App.type(editor, R.id.editChequeNumber, "556677");
        App.type(editor, R.id.editChequePrice, "2500000");
        App.type(editor, R.id.editBankName, "بانک ملت");
        App.type(editor, R.id.editTakeDate, "1404/03/01");
        App.type(editor, R.id.editMaturityDate, "1404/04/01");
        App.type(editor, R.id.editForFactor, "5004");
        App.type(editor, R.id.editNov, "0303030303");
        App.click(editor, R.id.btnSave);
        // The save is judged only by the editor finishing.
        assertTrue(editor.isFinishing());

        // The list is opened afresh from the menu so that it loads the cheque just saved.
        list = App.open(menu, R.id.rlNewChequeList);
        // Only part of the number, 5566 of 556677, is typed, and that must narrow the list to
        // exactly this cheque.
        App.type(list, R.id.editSearchChequeNo, "5566");
        ListView cheques = list.findViewById(R.id.lstContent);
        assertEquals(1, cheques.getAdapter().getCount());
        Pay.check(cheques, 0);
        App.click(list, R.id.btnSend);
        Pay.confirm();
        // Sending is checked on the server: exactly one Cheque row carries the number, with buyer
        // code 1002, the amount as a number and Moen 101.
        List<Map<String, Object>> sent = App.backOffice().rows("select * from Cheque where numberchek = ?", "556677");
        assertEquals(1, sent.size());
        assertEquals("1002", sent.get(0).get("Tafsily"));
        assertEquals(2500000L, ((Number) sent.get(0).get("Price")).longValue());
        assertEquals("101", sent.get(0).get("Moen"));
        NewChequeDBAdaptor db = new NewChequeDBAdaptor(list);
        // The cheque stays in the local table after sending, and get_satate for its id must be
        // true.
        assertTrue(db.get_satate(db.selectAll().get(0).getId()));

        // The row is ticked again before deleting, so the test does not depend on the tick from
        // the send surviving.
        Pay.check(cheques, 0);
        App.click(list, R.id.btnDelete);
        Pay.confirm();
        assertEquals(0, cheques.getAdapter().getCount());
        assertEquals(0, db.selectAll().size());
    }

    @Test
    public void selectAllHoldsWhenTheListComesBack() throws Exception {
        App.mainMenu();
        // a cheque saved earlier on the device
        NewCheque held = new NewCheque();
        held.setId(-1);
        held.setBuyerCode("1002");
        held.setBuyerName("رضا موسوي");
        held.setNumberCheck("556677");
        NewChequeDBAdaptor db = new NewChequeDBAdaptor(App.app());
        db.insert(held);
        // setup() runs create, start and resume, so the list loads the cheque inserted above.
        ActivityController<PayChequeNewListActivity> screen = Robolectric.buildActivity(PayChequeNewListActivity.class).setup();
        PayChequeNewListActivity list = screen.get();
        assertEquals(1, ((ListView) list.findViewById(R.id.lstContent)).getAdapter().getCount());
        App.click(list, R.id.chkbSelectAll);
        // away (a cheque opened from the list) and back: the page reloads with the box still ticked
        screen.pause().stop().restart().start().resume();
        // No row is ticked by hand here, so removing the cheque shows that the select-all tick
        // still applied after the round trip.
        App.click(list, R.id.btnDelete);
        Pay.confirm();
        assertEquals(0, db.selectAll().size());
    }
}
