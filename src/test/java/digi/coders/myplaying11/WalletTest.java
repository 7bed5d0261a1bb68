/*
 * Checks the wallet tab's balances, the withdraw button's choice between the withdrawal screen and
 * the bank-details form, the form's field checks, add and update, the withdrawal limits and the
 * server's refusal, and the transaction list. Account 9876543210 has bank details on file and
 * ₹1250 in winnings; 9876543211 has no bank details; 9876543212 has no transactions. walletTab
 * opens the tab and waits until the total is filled, and kycOnFile asks the server directly
 * whether bank details are stored. The withdrawal tests change winnings on the server, and later
 * screens show the new amount.
 */
package digi.coders.myplaying11;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;

import digi.coders.myplaying11.activity.AddBankDetail;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.activity.MyTransactions;
import digi.coders.myplaying11.activity.WithdrawActivity;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 20: the wallet tab, bank (KYC) details, withdrawals and transactions. */
public class WalletTest extends BackendTest {

    /** MainActivity with the wallet tab open, as its bottom bar opens it, the balances loaded. */
    private MainActivity walletTab() {
        // setup() runs the activity through resume so the bottom bar can be clicked straight away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.wallet_bottom).performClick();
        // The null check comes first because the wallet views are only present after the click;
        // text() would throw on a null view.
        waitFor(() -> main.findViewById(R.id.total_amt) != null && text(main, R.id.total_amt).length() > 0);
        return main;
    }

    /**
     * The view is cast to TextView, so id must name a TextView or a subclass of it.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The view is cast to EditText, so id must name an editable field.
     */
    private static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private String kycOnFile(String userId) throws Exception {
        // Returns the raw body string, for example "false" when nothing is on file; a reply
        // without a body gives null.
        return ProductInstance.getRetrofit().create(GetDataService.class).checkAccountkyc(userId).execute().body();
    }

    @Test
    public void walletShowsBalancesAndWithdrawOpensWithdrawScreenWhenKycIsOnFile() throws Exception {
        signIn("9876543210");
        MainActivity main = walletTab();
        assertEquals("500", text(main, R.id.wallet));
        assertEquals("1250", text(main, R.id.winnings));
        assertEquals("100", text(main, R.id.bonus));
        // The total is the sum of the three balances: 500 + 1250 + 100 = 1850.
        assertEquals("1850", text(main, R.id.total_amt));

        main.findViewById(R.id.withdraw).performClick();
        // The screen is picked only after the KYC reply, so the test waits for a started intent
        // before taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        // The account number is shown with an "A/C " prefix.
        waitFor(() -> text(withdraw, R.id.ac_no).equals("A/C 123456789012"));
        assertEquals("HDFC Bank", text(withdraw, R.id.bank));
        // The withdrawal screen shows only the winnings, here with a rupee sign, not the 1850
        // total.
        waitFor(() -> text(withdraw, R.id.winnings).equals("₹1250"));
    }

    @Test
    public void withoutKycWithdrawAsksForBankDetailsWhichAreSavedThenShownForUpdate() throws Exception {
        signIn("9876543211");
        MainActivity main = walletTab();
        main.findViewById(R.id.withdraw).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Without bank details the toast comes first, and then the bank-details form is opened
        // instead of the withdrawal screen.
        assertEquals("Add Bank Details For Withdrawal", lastToast());
        AddBankDetail add = next(main, AddBankDetail.class);
        type(add, R.id.name, "Priya Verma");
        type(add, R.id.ac_no, "998877665544");
        type(add, R.id.ifsc, "SBIN0004321");
        type(add, R.id.bank, "State Bank");
        type(add, R.id.branch, "Park Street");
        type(add, R.id.aadhar, "123412341234");
        type(add, R.id.pan, "ABCDE1234F");
        add.findViewById(R.id.add).performClick();
        waitFor(() -> "Bank details saved".equals(lastToast()));

        // With details now on file, a new form loads them, shows update and hides add.
        AddBankDetail again = Robolectric.buildActivity(AddBankDetail.class).setup().get();
        waitFor(() -> text(again, R.id.bank).equals("State Bank"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.update).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.add).getVisibility());
        assertEquals("SBIN0004321", text(again, R.id.ifsc));
        // Only the branch changes; the other fields keep the loaded values and are sent again with
        // the update.
        type(again, R.id.branch, "Salt Lake");
        again.findViewById(R.id.update).performClick();
        waitFor(() -> "Bank details updated".equals(lastToast()));
    }

    @Test
    public void bankDetailChecksStopAtTheFirstBadFieldAndSendNothing() throws Exception {
        signIn("9876543211");
        AddBankDetail add = Robolectric.buildActivity(AddBankDetail.class).setup().get();
        // Each submit reports only the first bad field; the empty name stops the checks before any
        // later field is read.
        add.findViewById(R.id.add).performClick();
        assertEquals("Enter Name", ((EditText) add.findViewById(R.id.name)).getError().toString());
        type(add, R.id.name, "Priya Verma");
        type(add, R.id.ac_no, "998877665544");
        // This IFSC has 10 characters, one short of the 11 in the valid code typed later.
        type(add, R.id.ifsc, "SBIN000432");
        add.findViewById(R.id.add).performClick();
        assertEquals("Enter Valid IFSC CODE", ((EditText) add.findViewById(R.id.ifsc)).getError().toString());
        type(add, R.id.ifsc, "SBIN0004321");
        type(add, R.id.bank, "State Bank");
        type(add, R.id.branch, "Park Street");
        // This Aadhaar number has 11 digits, one short of the 12 accepted later.
        type(add, R.id.aadhar, "12341234123");
        add.findViewById(R.id.add).performClick();
        assertEquals("Enter Valid Aadhaar Number", ((EditText) add.findViewById(R.id.aadhar)).getError().toString());
        type(add, R.id.aadhar, "123412341234");
        // This PAN has 9 characters, one short of the 10 in ABCDE1234F.
        type(add, R.id.pan, "ABCDE1234");
        add.findViewById(R.id.add).performClick();
        assertEquals("Enter Valid PAN Number", ((EditText) add.findViewById(R.id.pan)).getError().toString());
        // The server still has no bank details for user 2, so none of the refused submits sent
        // anything.
        assertEquals("false", kycOnFile("2"));
    }

    @Test
    public void withdrawalBelow200IsRefusedAndOneAboveIsRecorded() throws Exception {
        signIn("9876543210");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // A lone "." counts as no amount, so the empty-amount error shows and not the minimum one.
        type(withdraw, R.id.amt, ".");
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("Enter Amount", ((EditText) withdraw.findViewById(R.id.amt)).getError().toString());
        type(withdraw, R.id.amt, "150");
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("Minimum Withdrawal Amount is Rs. 200", ((EditText) withdraw.findViewById(R.id.amt)).getError().toString());
        // 200001 is one rupee over 200000, the 2 lakh limit.
        type(withdraw, R.id.amt, "200001");
        withdraw.findViewById(R.id.withdraw).performClick();
        assertEquals("Maximum Withdrawal Amount is 2 Lakhs", ((EditText) withdraw.findViewById(R.id.amt)).getError().toString());

        type(withdraw, R.id.amt, "300");
        withdraw.findViewById(R.id.withdraw).performClick();
        waitFor(() -> "Withdrawal request of ₹300 submitted".equals(lastToast()));
        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // A new screen reads the winnings again: 1250 − 300 = 950.
        waitFor(() -> text(again, R.id.winnings).equals("₹950"));
    }

    @Test
    public void withdrawalAboveTheWinningsShowsTheServersRefusal() throws Exception {
        signIn("9876543210");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // 5000 is within the 200 to 200000 limits checked on the device, so the request is sent,
        // and the refusal comes from the server because it exceeds the ₹1250 winnings.
        type(withdraw, R.id.amt, "5000");
        withdraw.findViewById(R.id.withdraw).performClick();
        waitFor(() -> "You can withdraw up to your winnings of ₹1250".equals(lastToast()));
    }

    @Test
    public void transactionsListTheAppsOwnMovesNewestFirst() throws Exception {
        signIn("9876543210");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        type(withdraw, R.id.amt, "400");
        withdraw.findViewById(R.id.withdraw).performClick();
        waitFor(() -> "Withdrawal request of ₹400 submitted".equals(lastToast()));

        MainActivity main = walletTab();
        main.findViewById(R.id.my_transactions).performClick();
        MyTransactions transactions = next(main, MyTransactions.class);
        RecyclerView list = transactions.findViewById(R.id.recycler_view);
        // The 400 withdrawal made above is one of the four rows and must come first.
        waitFor(() -> list.getChildCount() == 4);
        View first = list.getChildAt(0);
        String row = texts(first);
        assertTrue(row, row.contains("- ₹ 400"));
        // The account's last four digits, 9012, come from 123456789012.
        assertTrue(row, row.contains("Withdrawal to HDFC Bank account ending 9012"));
        assertFalse(row.contains("RahulXI"));
        // Clicking a row expands it to show more detail, including the team name that was hidden
        // before.
        first.findViewById(R.id.parent).performClick();
        assertTrue(texts(first).contains("RahulXI"));
        // The second row is a credit, shown with a plus sign, which shows debits and credits are
        // marked differently.
        assertTrue(texts(list.getChildAt(1)).contains("+ ₹ 50"));
    }

    @Test
    public void noTransactionsShowsTheServersMessage() throws Exception {
        signIn("9876543212");
        MyTransactions transactions = Robolectric.buildActivity(MyTransactions.class).setup().get();
        // The message comes from the server's reply, so the test waits for it to arrive.
        waitFor(() -> text(transactions, R.id.no_transaction).length() > 0);
        assertEquals("No transactions yet", text(transactions, R.id.no_transaction));
        // With no rows the list is hidden and only the message shows.
        assertEquals(View.GONE, transactions.findViewById(R.id.recycler_view).getVisibility());
    }
}
