/*
 * Tests ContestsActivity and the team builder against the backend. openMatch finds the match in
 * the upcoming list and puts it in ContestsActivity's static matchesModel. builder follows the
 * CreateTeamActivity that gets started, and pick clicks players' add buttons on the role tabs.
 * captains and save go through ChooseCaptainActivity and come back to a new ContestsActivity on
 * its My Teams tab. CreateTeamActivity keeps the selection, role counts and credits in static
 * fields, and CapVcAdapter keeps the captain and vice-captain ids the same way, so setUp resets
 * them before each test.
 */
package digi.coders.myplaying11;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import digi.coders.myplaying11.activity.ChooseCaptainActivity;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.CreateTeamActivity;
import digi.coders.myplaying11.activity.PlayerLastPerformanceActivity;
import digi.coders.myplaying11.adapter.CapVcAdapter;
import digi.coders.myplaying11.fragment.AllRounderFragment;
import digi.coders.myplaying11.fragment.BatsmanFragment;
import digi.coders.myplaying11.fragment.BowlerFragment;
import digi.coders.myplaying11.fragment.ContestsFragment;
import digi.coders.myplaying11.fragment.FragmentBottomSheetDialogFull;
import digi.coders.myplaying11.fragment.MyContestsFragment;
import digi.coders.myplaying11.fragment.MyTeamPreviewSheet;
import digi.coders.myplaying11.fragment.MyTeamsFragment;
import digi.coders.myplaying11.fragment.WicketKeeperFragment;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.MatchesModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: a match's contests, and building, saving, editing and copying a team. */
public class ContestsAndTeamsTest extends BackendTest {

    /**
     * CreateTeamActivity's tab order: 0 wicket-keepers, 1 batsmen, 2 all-rounders, 3 bowlers.
     * row() uses the same index both to select the tab and to find its fragment.
     */
    private static final Class<?>[] ROLES = {WicketKeeperFragment.class, BatsmanFragment.class,
            AllRounderFragment.class, BowlerFragment.class};
    private GetDataService service;
    private String user;

    /** The team builder's shared state starts empty, as the app leaves it after a save or back. */
    @Before
    public void setUp() throws Exception {
        CreateTeamActivity.wk.clear();
        CreateTeamActivity.bat.clear();
        CreateTeamActivity.ar.clear();
        CreateTeamActivity.blw.clear();
        // Role and per-team counts start at zero, so limits such as "Max 6 BAT" and seven players
        // from one team count only this test's picks.
        CreateTeamActivity.count_wk = CreateTeamActivity.count_bat = CreateTeamActivity.count_ar = CreateTeamActivity.count_blw = 0;
        CreateTeamActivity.total_team_count = CreateTeamActivity.total_team1_count = CreateTeamActivity.total_team2_count = 0;
        // The budget is 100 credits; the eleven picks in the save test leave 10.0.
        CreateTeamActivity.creditScore = 100;
        // Resetting the captain and vice-captain ids keeps an earlier test's choice from carrying
        // into this one.
        CapVcAdapter.c_id = "cid";
        CapVcAdapter.vc_id = "vcid";
        service = ProductInstance.getRetrofit().create(GetDataService.class);
        // signIn stores the user through SharedPrefManager and returns its id, which later backend
        // calls take as the user argument.
        user = signIn("9876543210").getId();
    }

    /** Opens ContestsActivity as MatchesAdapter does, with the match as Upcoming-Matches.php lists it. */
    private ContestsActivity openMatch(String id) throws Exception {
        // v is passed to MatchesModel by position, so this key order must follow its constructor.
        // A match row that lacks a key makes o.get return null, and getAsString then throws.
        String[] k = {"id", "match_name", "tournament_id", "tournament_name", "team1_id", "team2_id", "team1_playerid",
                "team2_playerid", "status", "matchdatetime", "startmatch", "TournamentRemider", "TeamRemider", "lineup",
                "team1_shortname", "team2_shortname", "team1_logo", "team2_logo", "contest_type", "total_prizepool",
                "date", "team1_fullname", "team2_fullname", "have_contest", "team1_color", "team2_color"};
        for (JsonElement e : service.showMatches(user).execute().body().get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String[] v = new String[k.length];
            for (int i = 0; i < k.length; i++) {
                v[i] = o.get(k[i]).getAsString();
            }
            // Every listed match is converted, but only the one with the requested id is stored;
            // an id that is not listed leaves matchesModel as an earlier test set it.
            if (v[0].equals(id)) {
                ContestsActivity.matchesModel = new MatchesModel(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8],
                        v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22],
                        v[23], v[24], v[25]);
            }
        }
        ContestsActivity contests = Robolectric.buildActivity(ContestsActivity.class).setup().get();
        // Ready when the contests page shows its count line (for example "6 contests") or any
        // toast has appeared, such as the no-contests message for match 4.
        waitFor(() -> page(contests, ContestsFragment.class).contains("contests") || ShadowToast.shownToastCount() > 0);
        return contests;
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        Fragment found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return found;
    }

    /**
     * Depth-first over each fragment and its child fragments; only the exact class matches, not
     * subclasses.
     */
    private static Fragment find(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = f.getClass() == type ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String page(FragmentActivity activity, Class<?> type) {
        return texts(fragment(activity, type).getView());
    }

    private static String sheet(FragmentActivity activity, Class<?> type) {
        // A bottom sheet is drawn in its own dialog window, so its text comes from that window's
        // decor view rather than from the fragment's view.
        return texts(((DialogFragment) fragment(activity, type)).getDialog().getWindow().getDecorView());
    }

    /** The named player's row on a role tab of CreateTeamActivity, after selecting that tab. */
    private static View row(FragmentActivity create, int tab, String name) {
        CreateTeamActivity.tabLayout.getTabAt(tab).select();
        // Only rows attached to the RecyclerView are searched, so a player whose row is not laid
        // out is reported as not on the tab.
        RecyclerView list = fragment(create, ROLES[tab]).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (((TextView) r.findViewById(R.id.player_name)).getText().toString().equals(name)) {
                return r;
            }
        }
        throw new AssertionError(name + " not on tab " + tab);
    }

    private static void pick(FragmentActivity create, int tab, String... names) {
        for (String name : names) {
            row(create, tab, name).findViewById(R.id.add).performClick();
        }
    }

    private static CreateTeamActivity builder(ContestsActivity contests) {
        // The builder starts only after a reply, so this waits until a start is queued, and then
        // until all four role fragments are attached.
        waitFor(() -> shadowOf(contests).peekNextStartedActivity() != null);
        CreateTeamActivity create = next(contests, CreateTeamActivity.class);
        waitFor(() -> create.getSupportFragmentManager().getFragments().size() == 4);
        return create;
    }

    private static ChooseCaptainActivity captains(CreateTeamActivity create) {
        create.findViewById(R.id.proceed).performClick();
        return next(create, ChooseCaptainActivity.class);
    }

    private static void tap(ChooseCaptainActivity captain, int row, int id) {
        ((RecyclerView) captain.findViewById(R.id.recycler_view)).getChildAt(row).findViewById(id).performClick();
    }

    /** The shown rows whose captain and vice-captain badges are on, e.g. "C2 VC0 ". */
    private static String badges(ChooseCaptainActivity captain) {
        // An always-true condition still idles the main looper once for 16 ms, so pending clicks
        // and rebinds run before the drawables are read.
        waitFor(() -> true);
        RecyclerView list = captain.findViewById(R.id.recycler_view);
        StringBuilder on = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            // Badges are read from the drawable resource each ImageView was created from: c_sel
            // for captain and vc_sel for vice-captain.
            on.append(shadowOf(((ImageView) r.findViewById(R.id.cap)).getDrawable()).getCreatedFromResId() == R.drawable.c_sel ? "C" + i + " " : "");
            on.append(shadowOf(((ImageView) r.findViewById(R.id.vc)).getDrawable()).getCreatedFromResId() == R.drawable.vc_sel ? "VC" + i + " " : "");
        }
        return on.toString();
    }

    /** Picks the captain and vice-captain by row and saves; the My Teams tab of the ContestsActivity that opens then. */
    private static ContestsActivity save(ChooseCaptainActivity captain, int captainRow, int viceRow) {
        tap(captain, captainRow, R.id.cap);
        tap(captain, viceRow, R.id.vc);
        captain.findViewById(R.id.proceed).performClick();
        // Tab 2 is My Teams, and its list loads from the backend, so the test waits until the
        // user's team names show.
        waitFor(() -> "Team Saved".equals(lastToast()));
        ContestsActivity contests = next(captain, ContestsActivity.class);
        ContestsActivity.tabLayout.getTabAt(2).select();
        waitFor(() -> page(contests, MyTeamsFragment.class).contains("RahulXI"));
        return contests;
    }

    @Test
    public void contestsOfAMatchInSectionsSortedAndMine() throws Exception {
        ContestsActivity contests = openMatch("1");
        String list = page(contests, ContestsFragment.class);
        // Match 1 has six contests in sections: Mega (31000 pool, 49 entry, 997 spots left) and a
        // free practice section.
        assertTrue(list, list.startsWith("6 contests"));
        assertTrue(list.contains("Mega Contest\nPrize Pool \n₹31000\n₹49\n997 spots left"));
        assertTrue(list.contains("Practice Contests\nPrize Pool \n₹0\nFREE"));
        waitFor(() -> page(contests, MyContestsFragment.class).contains("₹31000"));
        assertEquals("My Contests(1)", ContestsActivity.tabLayout.getTabAt(1).getText().toString());

        // Sorting by entry fee drops the section headings and orders fees from highest to lowest.
        // Each fee's first position must be after the previous fee's position. Clear brings the
        // sections back.
        contests.findViewById(R.id.entry).performClick();
        waitFor(() -> page(contests, ContestsFragment.class).contains("\nFREE\n"));
        String sorted = page(contests, ContestsFragment.class);
        assertFalse(sorted.contains("Mega Contest"));
        int last = -1;
        for (String fee : new String[]{"\n₹500\n", "\n₹50\n", "\n₹49\n", "\n₹25\n", "\n₹10\n", "\nFREE\n"}) {
            assertTrue(fee, sorted.indexOf(fee) > last);
            last = sorted.indexOf(fee);
        }
        contests.findViewById(R.id.clear).performClick();
        waitFor(() -> page(contests, ContestsFragment.class).contains("Mega Contest"));

        // The filter dialog fills its type options after a reply; close must dismiss it.
        contests.findViewById(R.id.sortfee).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(filter.getWindow().getDecorView()).contains("Contest Type\nType\nType\n"));
        filter.findViewById(R.id.close).performClick();
        assertFalse(filter.isShowing());
    }

    @Test
    public void buildAValidTeamPreviewItChooseCaptainsAndSave() throws Exception {
        ContestsActivity contests = openMatch("1");
        contests.findViewById(R.id.create_team).performClick();
        CreateTeamActivity create = builder(contests);
        // One wicket-keeper, three batsmen, two all-rounders and five bowlers make 11: six from
        // MUM and five from CHE, leaving 10.0 of 100 credits.
        pick(create, 0, "Vijay Subramanian");
        pick(create, 1, "Nikhil Joshi", "Bala Venkatesh", "Siddharth Rao");
        pick(create, 2, "Prakash Selvam", "Manav Shah");
        pick(create, 3, "Tanmay Sawant", "Senthil Murugan", "Aakash Naik", "Ravi Srinivasan", "Dev Malhotra");
        assertTrue(texts(create.getWindow().getDecorView()).startsWith("Create Team\nMUM\n6\nPlayers /11\n11\nCredits Left\n10.0\nCHE\n5\n"));
        assertEquals("BOWL(5)", CreateTeamActivity.tabLayout.getTabAt(3).getText().toString());

        create.findViewById(R.id.team_preview).performClick();
        waitFor(() -> true);
        // The preview names the new team RahulXI(T2), since the user already has RahulXI(T1) for
        // this match.
        assertTrue(sheet(create, FragmentBottomSheetDialogFull.class).startsWith(
                "RahulXI(T2)\nWICKET KEEPER\nVijay Subramanian\nBATSMEN\nNikhil Joshi\nBala Venkatesh\nSiddharth Rao\n"));

        ChooseCaptainActivity captain = captains(create);
        captain.findViewById(R.id.proceed).performClick();
        assertEquals("Choose Captain", lastToast());
        // Tapping captain and then vice-captain on row 1 moves that row to vice-captain and leaves
        // no captain, so proceed still asks for a captain.
        tap(captain, 1, R.id.cap);
        tap(captain, 1, R.id.vc);
        // The toast record is cleared because the expected text matches the earlier toast, which
        // would otherwise pass the check unseen.
        ShadowToast.reset();
        captain.findViewById(R.id.proceed).performClick();
        assertEquals("Choose Captain", lastToast());
        // Tapping captain on the vice-captain's row makes it captain and clears the vice-captain,
        // so proceed now asks for one.
        tap(captain, 1, R.id.cap);
        captain.findViewById(R.id.proceed).performClick();
        assertEquals("Choose vice captain", lastToast());
        // The vice-captain made captain, then another captain: no row keeps the VC badge, nor the preview.
        tap(captain, 2, R.id.cap);
        assertEquals("C2 ", badges(captain));
        captain.findViewById(R.id.team_preview).performClick();
        waitFor(() -> true);
        DialogFragment team = (DialogFragment) fragment(captain, FragmentBottomSheetDialogFull.class);
        RecyclerView batsmen = team.getDialog().findViewById(R.id.recycle_bat);
        // The first batsman row of the preview must not show the vice-captain mark.
        assertEquals(View.GONE, batsmen.getChildAt(0).findViewById(R.id.vc).getVisibility());
        team.dismiss();
        // The captain made vice-captain, then another vice-captain: no row keeps the C badge.
        tap(captain, 2, R.id.vc);
        tap(captain, 0, R.id.vc);
        assertEquals("VC0 ", badges(captain));
        // Two taps on the type header reorder the list so all-rounder Prakash Selvam is row 0. The
        // rows passed to save use this order: row 2 is Nikhil Joshi as captain and row 0 is
        // Prakash Selvam as vice-captain.
        captain.findViewById(R.id.typeText).performClick();
        captain.findViewById(R.id.typeText).performClick();
        RecyclerView byType = captain.findViewById(R.id.recycler_view);
        waitFor(() -> "Prakash Selvam".equals(((TextView) byType.getChildAt(0).findViewById(R.id.name)).getText().toString()));
        ContestsActivity saved = save(captain, 2, 0);
        String teams = page(saved, MyTeamsFragment.class);
        assertTrue(teams, teams.contains("RahulXI(T1)\n"));
        // The new card shows 6 MUM and 5 CHE, the chosen captain and vice-captain, and per-role
        // counts WK 1, BAT 3, AR 2 and BOWL 5.
        assertTrue(teams, teams.contains("RahulXI(T2)\nMUM\n6\nCHE\n5\nC: \nNikhil Joshi\nVC: \nPrakash Selvam\n"
                + "WK \n1\nBAT \n3\nAR \n2\nBOWL \n5\n"));
        assertEquals("My Teams(2)", ContestsActivity.tabLayout.getTabAt(2).getText().toString());
    }

    @Test
    public void previewEditAndCopyASavedTeam() throws Exception {
        ContestsActivity contests = openMatch("1");
        ContestsActivity.tabLayout.getTabAt(2).select();
        waitFor(() -> page(contests, MyTeamsFragment.class).contains("RahulXI(T1)"));
        RecyclerView teams = fragment(contests, MyTeamsFragment.class).getView().findViewById(R.id.recycler_view);
        // Row 0 is RahulXI(T1); clicking it opens MyTeamPreviewSheet, whose players arrive by
        // reply.
        teams.getChildAt(0).performClick();
        waitFor(() -> sheet(contests, MyTeamPreviewSheet.class).contains("BOWLERS\nYash Thakur"));
        assertTrue(sheet(contests, MyTeamPreviewSheet.class).startsWith("RahulXI(T1)\nWICKET KEEPER\nArjun Mehta\n"));

        teams.getChildAt(0).findViewById(R.id.edit).performClick();
        CreateTeamActivity edit = builder(contests);
        // The edit builder has loaded the saved team once its player count reads 11.
        waitFor(() -> "11".equals(CreateTeamActivity.team_count.getText().toString()));
        row(edit, 3, "Yash Thakur").findViewById(R.id.remove).performClick();
        pick(edit, 3, "Tanmay Sawant");
        // Yash Thakur is swapped for Tanmay Sawant. Save uses captain row 0 and vice-captain row
        // 5, which the card shows as Arjun Mehta and Harsh Pandya.
        ContestsActivity edited = save(captains(edit), 0, 5);
        assertTrue(page(edited, MyTeamsFragment.class).startsWith("RahulXI(T1)\nMUM\n6\nCHE\n5\nC: \nArjun Mehta\nVC: \nHarsh Pandya\n"));
        String players = service.myTeamPreview(user, "1", "1").execute().body().toString();
        assertTrue(players.contains("Tanmay Sawant") && !players.contains("Yash Thakur"));

        teams = fragment(edited, MyTeamsFragment.class).getView().findViewById(R.id.recycler_view);
        // Copy opens the builder with T1's eleven players. Saved with row 1 as captain, it becomes
        // RahulXI(T2) with Rohan Kulkarni as captain.
        teams.getChildAt(0).findViewById(R.id.copy).performClick();
        CreateTeamActivity copy = builder(edited);
        waitFor(() -> "11".equals(CreateTeamActivity.team_count.getText().toString()));
        String copied = page(save(captains(copy), 1, 2), MyTeamsFragment.class);
        assertTrue(copied, copied.contains("RahulXI(T1)\n") && copied.contains("RahulXI(T2)\nMUM\n6\nCHE\n5\nC: \nRohan Kulkarni\n"));
    }

    @Test
    public void teamRulesRefuseWithTheAppsMessages() throws Exception {
        ContestsActivity contests = openMatch("1");
        contests.findViewById(R.id.create_team).performClick();
        CreateTeamActivity create = builder(contests);
        // Three wicket-keepers and six batsmen make nine players, so a seventh batsman is refused
        // and proceed asks for 11.
        pick(create, 0, "Arjun Mehta", "Dinesh Raghavan", "Vijay Subramanian");
        pick(create, 1, "Rohan Kulkarni", "Karan Desai", "Siddharth Rao", "Nikhil Joshi", "Murali Krishnan", "Ashwin Iyer");
        pick(create, 1, "Bala Venkatesh");
        assertEquals("Max 6 BAT", lastToast());
        create.findViewById(R.id.proceed).performClick();
        assertEquals("Select 11 Players", lastToast());
        // Harsh Pandya fits the budget but Manav Shah would exceed it. Prakash Selvam then makes
        // 11 players with exactly 0.0 credits left, so any bowler is refused as a twelfth player.
        pick(create, 2, "Harsh Pandya", "Manav Shah");
        assertEquals("Credit Limit Exceed", lastToast());
        pick(create, 2, "Prakash Selvam");
        assertEquals("0.0", CreateTeamActivity.credit_left.getText().toString());
        pick(create, 3, "Tanmay Sawant");
        assertEquals("Max Players Selected", lastToast());
        create.findViewById(R.id.proceed).performClick();
        // Even with eleven players, proceed needs at least three bowlers.
        assertEquals(" Select at least 3 Bowler", lastToast());

        // The remove button drops Dinesh Raghavan, and a click on Vijay Subramanian's row drops
        // him too, leaving nine players. Tanmay Sawant makes ten. Aakash Naik would be an eighth
        // MUM player, so he is refused with MUM at 7 and one bowler.
        row(create, 0, "Dinesh Raghavan").findViewById(R.id.remove).performClick();
        row(create, 0, "Vijay Subramanian").performClick();
        pick(create, 3, "Tanmay Sawant", "Aakash Naik");
        assertEquals("Max 7 players from one team", lastToast());
        assertEquals("7", CreateTeamActivity.team1_count.getText().toString());
        assertEquals("BOWL(1)", CreateTeamActivity.tabLayout.getTabAt(3).getText().toString());

        // Tapping a player's photo opens PlayerLastPerformanceActivity.
        row(create, 1, "Rohan Kulkarni").findViewById(R.id.photo).performClick();
        assertTrue(texts(next(create, PlayerLastPerformanceActivity.class).getWindow().getDecorView()).contains("Last Performance"));
    }

    @Test
    public void aMatchWithoutContestsStillNumbersTheNextTeam() throws Exception {
        // Saves one team for match 4 straight through the API, with eleven player ids, captain 204
        // and vice-captain 307.
        service.userPlayer(user, "4", "202,205,204,208,210,211,305,307,311,310,309", "204", "307", "RahulXI(T1)").execute();
        ContestsActivity contests = openMatch("4");
        assertTrue(ShadowToast.showedToast("No contests for this match yet"));
        contests.findViewById(R.id.create_team).performClick();
        waitFor(() -> shadowOf(contests).peekNextStartedActivity() != null);
        // Even without contests, create_team starts the builder, and the started intent's team
        // extra is "1".
        assertEquals("1", shadowOf(contests).getNextStartedActivity().getStringExtra("team"));
    }
}
