/*
 * Tests the contest-joining screens against the backend: MyContestTab on a contest of match 1,
 * then ChooseTeamsActivity, then the confirm dialog that splits the entry fee between bonus, added
 * cash and winnings. After a join, the wallet is read back from the user-detail endpoint. Other
 * tests cover the refusals (no team chosen, the same team twice, a wallet too short, which leads
 * to AddCashActivity) and AddCashActivity with the backend's payment flag on or off. The match,
 * the contest and the chosen team live in the activities' static fields, so the helpers set them
 * before building each screen.
 */
package digi.coders.myplaying11;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import digi.coders.myplaying11.activity.AddCashActivity;
import digi.coders.myplaying11.activity.ChooseTeamsActivity;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.MyContestTab;
import digi.coders.myplaying11.activity.TeamPreviewActivity;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.ContestModel;
import digi.coders.myplaying11.model.MatchesModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-13: contest details (MyContestTab), joining a contest (ChooseTeamsActivity), adding cash (AddCashActivity). */
@Config(qualifiers = "w360dp-h800dp")
public class ContestJoinTest extends BackendTest {

    /**
     * A new Retrofit proxy is made on each call; BackendTest clears ProductInstance's cached
     * Retrofit before each test, so the proxy uses this test's backend URL.
     */
    private GetDataService service() {
        return ProductInstance.getRetrofit().create(GetDataService.class);
    }

    /** Opens MyContestTab on a contest of match 1 the way ContestsAdapter does, inside ContestsActivity's match. */
    private ActivityController<MyContestTab> openContest(String contestId) throws Exception {
        // By the key order in ContestsAndTeamsTest.openMatch, this sets match id 1, tournament 1,
        // team ids 1 and 2, and short names MUM and CHE; every other field stays empty.
        ContestsActivity.matchesModel = new MatchesModel("1", "", "1", "", "1", "2", "", "", "", "", "", "", "", "",
                "MUM", "CHE", "", "", "", "", "", "", "", "", "", "");
        // Lists match 1's contests and builds the ContestModel from the row whose id matches. If
        // no row matches, MyContestTab.contestModel keeps whatever an earlier call stored there.
        for (JsonElement e : service().showContest("1").execute().body().get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(contestId)) {
                MyContestTab.contestModel = new ContestModel(contestId, "1", o.get("contest_type").getAsString(),
                        o.get("total_prizepool").getAsString(), o.get("contest_size").getAsString(),
                        o.get("contestleft").getAsString(), o.get("entry_fee").getAsString(),
                        o.get("team_limit").getAsString(), o.get("first_rankamount").getAsString(),
                        o.get("prizebreakuppresent").getAsString(), o.get("cancel_status").getAsString());
            }
        }
        // setup() runs create, start and resume before returning the controller, so a test can
        // later pause and resume the same screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyContestTab.class).putExtra("from", "contest");
        return Robolectric.buildActivity(MyContestTab.class, intent).setup();
    }

    /** From the contest's screen to ChooseTeamsActivity, waiting until its user, rule and team replies are in. */
    private ChooseTeamsActivity chooseTeams(MyContestTab tab) {
        // Join on the contest screen starts ChooseTeamsActivity; next() fails the test if some
        // other screen starts.
        tab.findViewById(R.id.join).performClick();
        ChooseTeamsActivity choose = next(tab, ChooseTeamsActivity.class);
        RecyclerView teams = choose.findViewById(R.id.recycler_view);
        // Waits for three separate replies: rows in the team list, the String max_money_use no
        // longer "0", and addAmt no longer equal to the boxed Integer 0. The last two are read by
        // reflection, so renaming them in ChooseTeamsActivity breaks this wait.
        waitFor(() -> teams.getChildCount() > 0 && !field(choose, "max_money_use").equals("0")
                && !field(choose, "addAmt").equals(0));
        return choose;
    }

    /**
     * Looks up the field on the runtime class only, so a field declared in a superclass is not
     * found. Any reflection failure ends the test as an AssertionError.
     */
    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the list row (a RecyclerView's child) that shows this text. */
    private static void clickRow(View root, String text) {
        // Starts at the first view whose text equals the string exactly and climbs to the view
        // directly under a RecyclerView, which is the row that takes the click. A text that is not
        // on screen makes find return null, and the loop then ends the test with a
        // NullPointerException.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first, children in index order, and the first match wins. Unlike BackendTest.collect,
     * it does not skip views that are not visible.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fetches the user's current record, so wallet assertions see what the join or add-cash
     * request stored rather than the copy saved by signIn.
     */
    private JsonObject user(String mobile) throws Exception {
        return service().userDetail(mobile).execute().body().get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void contestScreenShowsFiguresPrizesAndLeaderboardWithOwnTeamPreview() throws Exception {
        signIn("9876543210");
        // Contest 1 is the Mega contest; prize breakup rows such as "#4 - 10" and leaderboard
        // names arrive by separate replies, so the test waits for both.
        MyContestTab tab = openContest("1").get();
        View root = tab.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("#4 - 10") && texts(root).contains("AmitWarriors(T1)"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("Mega Contest") && shown.contains("₹49") && shown.contains("997 spots left")
                && shown.contains("#1\n₹5000") && shown.contains("RahulXI(T1)") && shown.contains("PriyaStrikers(T1)"));

        // Another user's team in a match that has not started only gives a toast and starts
        // nothing; the user's own team, below, opens TeamPreviewActivity.
        clickRow(root, "PriyaStrikers(T1)");
        assertEquals("Match not live yet!", lastToast());
        assertNull(shadowOf(tab).getNextStartedActivity());

        clickRow(root, "RahulXI(T1)");
        TeamPreviewActivity preview = next(tab, TeamPreviewActivity.class);
        RecyclerView bowlers = preview.findViewById(R.id.recycle_bowl);
        waitFor(() -> bowlers.getAdapter() != null);
        assertEquals("RahulXI(T1)", text(preview.getWindow().getDecorView(), R.id.user_team_count));
        // The preview puts the team into four static role lists, whose sizes must add up to the
        // eleven players.
        assertEquals(11, TeamPreviewActivity.wicketKeepers.size() + TeamPreviewActivity.batsmen.size()
                + TeamPreviewActivity.allRounders.size() + TeamPreviewActivity.bowlers.size());
    }

    @Test
    public void joinPaysAsTheDialogSaysThenShowsInMyContestsAndLeaderboard() throws Exception {
        signIn("9876543210");
        // The controller is kept so the contest screen can be paused and resumed after the join,
        // after which the joined team is expected on it.
        ActivityController<MyContestTab> controller = openContest("4");
        ChooseTeamsActivity choose = chooseTeams(controller.get());
        clickRow(choose.getWindow().getDecorView(), "RahulXI(T1)");
        // Clicking the row stores the chosen team's id in ChooseTeamsActivity's static team_id.
        assertEquals("1", ChooseTeamsActivity.team_id);
        choose.findViewById(R.id.join).performClick();
        // The confirm dialog appears only after a reply, so the test loops until it is the latest
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View d = dialog.findViewById(R.id.joinnow).getRootView();
        // 500 entry: bonus capped at 25 (10% would be 50), the rest from the added 500, no winnings.
        assertEquals("₹25", text(d, R.id.use_bonus));
        assertEquals("₹475.0", text(d, R.id.useadd));
        assertEquals("₹0", text(d, R.id.usewin));
        // 1750 = 500 added + 1250 winnings; the bonus is not part of this figure.
        assertEquals("Amount Added + Winnings = ₹1750", text(d, R.id.wallet));

        dialog.findViewById(R.id.joinnow).performClick();
        waitFor(choose::isFinishing);
        assertEquals("Contest joined successfully", lastToast());
        JsonObject rahul = user("9876543210");
        // After the join: 500 - 475 = 25 added cash left, winnings unchanged at 1250, and bonus
        // 100 - 25 = 75.
        assertEquals("25", rahul.get("add_amount").getAsString());
        assertEquals("1250", rahul.get("win_amount").getAsString());
        assertEquals("75", rahul.get("refer_bouns").getAsString());
        JsonArray mine = service().myContest("1", "1").execute().body().get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonArray();
        // The user's contests for match 1 now include contest 4.
        assertTrue(mine.toString(), mine.toString().contains("\"id\":\"4\""));

        controller.pause().resume();
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("RahulXI(T1)"));
    }

    @Test
    public void shortAddedCashIsMadeUpFromWinningsWithTheBonusShare() throws Exception {
        signIn("9876543210");
        // Contest 4 (500) takes 475 of the added 500 and 25 bonus: 25 added, 1250 winnings, 75 bonus left.
        service().joinSuccess("1", "1", "1", "4", "MP11x", "475", "0", "25").execute();
        // Contest 3's entry fee is 50 (5 + 25 + 20 in the dialog).
        ChooseTeamsActivity choose = chooseTeams(openContest("3").get());
        clickRow(choose.getWindow().getDecorView(), "RahulXI(T1)");
        choose.findViewById(R.id.join).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View d = dialog.findViewById(R.id.joinnow).getRootView();
        // Bonus is 10% of 50 = 5, below the cap of 25. The remaining 45 takes all 25 added and 20
        // from winnings.
        assertEquals("₹5.0", text(d, R.id.use_bonus));
        assertEquals("₹25", text(d, R.id.useadd));
        assertEquals("₹20.0", text(d, R.id.usewin));
        dialog.findViewById(R.id.joinnow).performClick();
        waitFor(choose::isFinishing);
        JsonObject rahul = user("9876543210");
        // After the join: added 25 - 25 = 0, winnings 1250 - 20 = 1230, bonus 75 - 5 = 70.
        assertEquals("0", rahul.get("add_amount").getAsString());
        assertEquals("1230", rahul.get("win_amount").getAsString());
        assertEquals("70", rahul.get("refer_bouns").getAsString());
    }

    @Test
    public void joinRefusesWithoutTeamOrTwiceAndSendsShortWalletToAddCash() throws Exception {
        signIn("9876543210");
        // Backing out after picking a team on contest 4 leaves the static team_id set. The next
        // chooser must still refuse to join until one of its own rows is clicked.
        ChooseTeamsActivity earlier = chooseTeams(openContest("4").get());
        clickRow(earlier.getWindow().getDecorView(), "RahulXI(T1)");
        earlier.findViewById(R.id.back).performClick();
        ChooseTeamsActivity choose = chooseTeams(openContest("1").get());
        choose.findViewById(R.id.join).performClick();
        assertEquals("Choose Team First", lastToast());

        clickRow(choose.getWindow().getDecorView(), "RahulXI(T1)");
        choose.findViewById(R.id.join).performClick();
        // RahulXI(T1) is already in contest 1 (the leaderboard test shows it there). The refusal
        // comes as a toast after a reply, with no confirm dialog, and the chooser stays open.
        waitFor(() -> "You have already joined this contest with this team".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(choose.isFinishing());

        // Priya: 200 added, no winnings, 25 usable bonus < 500 entry.
        signIn("9876543211");
        choose = chooseTeams(openContest("4").get());
        clickRow(choose.getWindow().getDecorView(), "PriyaStrikers(T1)");
        choose.findViewById(R.id.join).performClick();
        assertEquals("Please Add Amount First", lastToast());
        // Besides the toast, a short wallet starts AddCashActivity and finishes the chooser.
        next(choose, AddCashActivity.class);
        assertTrue(choose.isFinishing());

        // Amit: 180 added + 300 winnings and no bonus, so the 25 that bonus could pay doesn't count.
        signIn("9876543212");
        choose = chooseTeams(openContest("4").get());
        clickRow(choose.getWindow().getDecorView(), "AmitWarriors(T1)");
        choose.findViewById(R.id.join).performClick();
        assertEquals("Please Add Amount First", lastToast());
        next(choose, AddCashActivity.class);
    }

    /**
     * Builds a new AddCashActivity, types the amount and taps add without waiting, so each caller
     * waits for the outcome it expects.
     */
    private AddCashActivity addCash(String amount) {
        AddCashActivity add = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.amount)).setText(amount);
        add.findViewById(R.id.add_cash).performClick();
        return add;
    }

    @Test
    public void addCashAddsThePaidAmountToTheWallet() throws Exception {
        signIn("9876543210");
        // The backend's payment flag decides whether the payment is reported as received.
        backend.setPaymentsPaid(true);
        AddCashActivity add = addCash("100");
        waitFor(add::isFinishing);
        assertEquals("₹100 added to your wallet", lastToast());
        // 500 added before + 100 paid = 600.
        assertEquals("600", user("9876543210").get("add_amount").getAsString());
    }

    @Test
    public void addCashNeedsAnAmountAndAddsNothingUnpaid() throws Exception {
        signIn("9876543210");
        AddCashActivity add = addCash("");
        // An empty amount is refused on the field itself, with the error text "Enter Amount".
        assertEquals("Enter Amount", ((EditText) add.findViewById(R.id.amount)).getError().toString());

        add = addCash("100");
        waitFor(() -> "Payment not received".equals(lastToast()));
        assertFalse(add.isFinishing());
        // With the payment not received, the screen stays open and the added cash stays at 500.
        assertEquals("500", user("9876543210").get("add_amount").getAsString());
    }
}
