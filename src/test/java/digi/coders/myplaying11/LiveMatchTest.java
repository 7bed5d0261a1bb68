/*
 * Drives the live match screens of a signed-in user through Robolectric against the test backend.
 * Each test starts from openLiveMatch, which signs in, stores the user's first live match in the
 * static LiveMatchesTab.matchesModel and only then builds the activity. Tests move between pager
 * pages with page, open contests with clickRow and next, and compare the joined texts of views.
 * The two helpers at the end read dialog state and row background colours.
 */
package digi.coders.myplaying11;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import digi.coders.myplaying11.activity.LiveContestTab;
import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.fragment.CompleteMatchPlayerStats;
import digi.coders.myplaying11.fragment.LiveLeaderboardFragment;
import digi.coders.myplaying11.fragment.LiveMatchTeamFragment;
import digi.coders.myplaying11.fragment.MyLiveContestFragment;
import digi.coders.myplaying11.fragment.PrizeBreakupFragment;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14: the seeded live match 5 of Rahul, as MyLiveMatchesAdapter opens it, and its contests. */
public class LiveMatchTest extends MatchScreensTest {

    /**
     * Set anew by openLiveMatch before each test; the rotation test builds and drives its own
     * activity instead.
     */
    LiveMatchesTab match;

    @Before
    public void openLiveMatch() throws Exception {
        signIn("9876543210");
        // Assigned before the activity is built, so the screen built next sees this match rather
        // than one left in the static field by an earlier test.
        LiveMatchesTab.matchesModel = match("1", true);
        match = Robolectric.buildActivity(LiveMatchesTab.class).setup().get();
    }

    @Test
    public void liveMatchShowsScoreContestsTeamsAndPlayerStats() {
        View root = match.getWindow().getDecorView();
        // The wait for the score line comes first, so the full header assertion does not run
        // before its text is filled in.
        waitFor(() -> texts(root).contains("182/6 (20.0)"));
        assertTrue(texts(root).contains("MUM VS KOL\nLive\nMUM\n182/6 (20.0)\nKOL\n96/3 (11.2)\nKOL need 87 runs in 52 balls"));
        String contests = texts(page(match, 0, MyLiveContestFragment.class));
        // Each contest row is matched as one block: prize pool, spots, first prize, a percentage,
        // then the user's team with its points and rank.
        assertTrue(contests, contests.contains("₹31000\nSpots \n1000\n1st \n₹5000\n30%\nM\nRahulXI(T1)\n547\n#1"));
        assertTrue(contests, contests.contains("₹90\nSpots \n2\n1st \n₹90\n50%\nRahulXI(T2)\n524\n#1"));
        String teams = texts(page(match, 1, LiveMatchTeamFragment.class));
        assertTrue(teams, teams.contains("RahulXI(T2)\nPoints \n524\nArnab Ghosh\nHarsh Pandya\nWK \n1\nBAT \n4"));
        String stats = texts(page(match, 2, CompleteMatchPlayerStats.class));
        assertTrue(stats, stats.startsWith("Players\nPoints\nRohan Kulkarni\nBAT/MUM\n80\nAbhishek Mitra\nAR/KOL\n62\n"));
    }

    @Test
    public void liveContestShowsPrizeBreakupLeaderboardByPointsAndStats() {
        clickRow(page(match, 0, MyLiveContestFragment.class), R.id.recycler_view, "₹31000");
        LiveContestTab contest = next(match, LiveContestTab.class);
        String prizes = texts(page(contest, 0, PrizeBreakupFragment.class));
        assertTrue(prizes, prizes.contains("#1\n₹5000\n#2\n₹2500\n#3\n₹1000\n#4 - 10\n₹500\n#11 - 100\n₹100"));
        // The user's own teams first, then the others, each with its rank from the computed points.
        View board = page(contest, 1, LiveLeaderboardFragment.class);
        // Ranks keep counting across the two lists, so the first other team is #3 after the user's
        // #1 and #2.
        assertEquals("RahulXI(T1)\n547\n#1\nRahulXI(T2)\n524\n#2\n", texts(board.findViewById(R.id.recycler_view1)));
        assertEquals("SnehaSmashers(T1)\n518\n#3\nAmitWarriors(T1)\n487\n#4\nPriyaStrikers(T1)\n458\n#5\n",
                texts(board.findViewById(R.id.recycler_view)));
        String stats = texts(page(contest, 2, CompleteMatchPlayerStats.class));
        assertTrue(stats, stats.startsWith("Players\nPoints\nRohan Kulkarni\nBAT/MUM\n80\n"));
    }

    /** Karan Desai is in RahulXI(T2) only, which joined the Mega contest but not the Hot one (₹525). */
    @Test
    public void statsMarkThePlayersOfTheTeamsInTheContestOrElseInTheMatch() {
        // In the match-wide stats Karan Desai is highlighted, because a team of the user in this
        // match holds him.
        assertEquals(R.color.light_yellow, rowColor(page(match, 2, CompleteMatchPlayerStats.class), "Karan Desai"));
        clickRow(page(match, 0, MyLiveContestFragment.class), R.id.recycler_view, "₹525");
        LiveContestTab hot = next(match, LiveContestTab.class);
        View stats = page(hot, 2, CompleteMatchPlayerStats.class);
        // Inside the Hot contest no joined team holds him, so his row keeps the plain background
        // while Rohan Kulkarni's stays highlighted.
        assertEquals(R.color.dark_recycler_bg_color, rowColor(stats, "Karan Desai"));
        assertEquals(R.color.light_yellow, rowColor(stats, "Rohan Kulkarni"));
    }

    @Test
    public void turningTheScreenWhileTeamsLoadLeavesNoLoadingDialogBehind() throws Exception {
        ActivityController<LiveMatchesTab> controller = Robolectric.buildActivity(LiveMatchesTab.class);
        Field endpoints = BackendServer.class.getDeclaredField("endpoints");
        endpoints.setAccessible(true);
        // The monitor is held across setup and recreate, so the teams reply is not delivered and
        // the loading dialog is still up when the activity is recreated; the pager is read only
        // after the block releases it.
        synchronized (endpoints.get(backend)) { // the stand-in answers once the screen has turned
            LiveMatchesTab before = controller.setup().get();
            assertTrue(loading(before));
            controller.recreate();
            // A dialog still showing here would belong to the destroyed first instance.
            assertFalse(loading(before));
        }
        // controller.get() now returns the recreated activity, whose teams load once the lock is
        // released.
        String teams = texts(page(controller.get(), 1, LiveMatchTeamFragment.class));
        assertTrue(teams, teams.contains("RahulXI(T2)"));
    }

    /** Whether a dialog of the screen (LiveMatchTeamFragment's, the only one it shows while loading) is showing. */
    private static boolean loading(LiveMatchesTab screen) {
        // ShadowDialog keeps dialogs after they are dismissed, so isShowing is checked as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity, so the wrapper's base context tells which
            // screen instance owns it.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == screen && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the first attached row whose texts begin with the name. It returns
     * R.color.light_yellow or R.color.dark_recycler_bg_color when the background matches that
     * colour, and otherwise the raw ARGB value, which then fails assertEquals with a visible
     * number.
     */
    static int rowColor(View page, String name) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).startsWith(name)) {
                // The row background must be a ColorDrawable; any other drawable raises
                // ClassCastException.
                int color = ((ColorDrawable) row.getBackground()).getColor();
                return color == row.getContext().getColor(R.color.light_yellow) ? R.color.light_yellow
                        : color == row.getContext().getColor(R.color.dark_recycler_bg_color) ? R.color.dark_recycler_bg_color : color;
            }
        }
        // Only attached children are searched, so a row outside the laid-out area ends here.
        throw new AssertionError("no row " + name);
    }
}
