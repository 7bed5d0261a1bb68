/*
 * Opens team previews and per-player point breakdowns from the live and completed match screens.
 * openLiveMatch signs in, sets the static match model and builds LiveMatchesTab. A team row then
 * starts LiveTeamPreviewActivity, which preview waits on, and a player row opens a dialog that
 * dialogTexts reads once it is filled. Each breakdown dialog lists events with their actual value
 * and the points they earned.
 */
package digi.coders.myplaying11;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import digi.coders.myplaying11.activity.CompletedContestTab;
import digi.coders.myplaying11.activity.CompletedMatchesTab;
import digi.coders.myplaying11.activity.LiveContestTab;
import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.activity.LiveTeamPreviewActivity;
import digi.coders.myplaying11.fragment.CompletedPlayerStatsFragment;
import digi.coders.myplaying11.fragment.LiveLeaderboardFragment;
import digi.coders.myplaying11.fragment.LiveMatchTeamFragment;
import digi.coders.myplaying11.fragment.MyCompleteContestFragment;
import digi.coders.myplaying11.fragment.MyLiveContestFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: team previews with each player's points, and the points breakdown of PlayerPoint.php. */
public class PlayerPointsTest extends MatchScreensTest {

    /**
     * The static matchesModel must be set before the build, so the new activity shows user 1's
     * first live match.
     */
    LiveMatchesTab openLiveMatch() throws Exception {
        signIn("9876543210");
        LiveMatchesTab.matchesModel = match("1", true);
        return Robolectric.buildActivity(LiveMatchesTab.class).setup().get();
    }

    static LiveTeamPreviewActivity preview(LiveTeamPreviewActivity preview) {
        // Rows in recycle_bowl are taken as the sign that the preview has been filled.
        waitFor(() -> ((RecyclerView) preview.findViewById(R.id.recycle_bowl)).getChildCount() > 0);
        return preview;
    }

    @Test
    public void teamPreviewShowsPlayersPointsAndOpensTheirBreakdown() throws Exception {
        LiveMatchesTab match = openLiveMatch();
        clickRow(page(match, 1, LiveMatchTeamFragment.class), R.id.recycler_view, "RahulXI(T1)");
        LiveTeamPreviewActivity preview = preview(next(match, LiveTeamPreviewActivity.class));
        assertTrue(texts(preview.getWindow().getDecorView()).startsWith("RahulXI(T1)\nPoints: \n547\nWICKET-KEEPERS\nArjun Mehta\n45\nBATSMEN\nRohan Kulkarni\n80\n"));
        // The first batsman row is Rohan Kulkarni, whose cap marker must be visible.
        View captain = ((RecyclerView) preview.findViewById(R.id.recycle_bat)).getChildAt(0);
        assertEquals(View.VISIBLE, captain.findViewById(R.id.cap).getVisibility());
        captain.findViewById(R.id.line1).performClick();
        // dialogTexts waits until the Runs row has been filled in.
        String dialog = dialogTexts("Runs");
        // Each event reads name, actual value, points: starting XI gives 4, 64 runs give 64, 6
        // boundaries give 6 and 3 sixes give 6, so 4 + 64 + 6 + 6 = 80, the points shown above.
        assertTrue(dialog, dialog.startsWith("Rohan Kulkarni\nBatsman\nCredits \n10.5\nPoints \n80\nEvent\nActual\nPoints\nStarting XI\n1\n4\nRuns\n64\n64\nBoundary Bonus\n6\n6\nSix Bonus\n3\n6\n"));
    }

    /** A leaderboard row opens the team of that row's user, not the signed-in one's. */
    @Test
    public void leaderboardRowPreviewsItsOwnersTeam() throws Exception {
        LiveMatchesTab match = openLiveMatch();
        clickRow(page(match, 0, MyLiveContestFragment.class), R.id.recycler_view, "₹31000");
        LiveContestTab contest = next(match, LiveContestTab.class);
        // PriyaStrikers(T1) belongs to another user, so the preview heading must show that team
        // and its 458 points.
        clickRow(page(contest, 1, LiveLeaderboardFragment.class), R.id.recycler_view, "PriyaStrikers(T1)");
        LiveTeamPreviewActivity preview = preview(next(contest, LiveTeamPreviewActivity.class));
        assertTrue(texts(preview.getWindow().getDecorView()).startsWith("PriyaStrikers(T1)\nPoints: \n458\n"));
    }

    /** The contest's player stats asked PlayerPoint.php about the player's side id. */
    @Test
    public void completedContestStatsOpenThePlayersBreakdown() throws Exception {
        signIn("9876543210");
        // The completed screen takes its model from its own static field, filled with user 1's
        // first completed match.
        CompletedMatchesTab.matchesModel = match("1", false);
        CompletedMatchesTab match = Robolectric.buildActivity(CompletedMatchesTab.class).setup().get();
        clickRow(page(match, 0, MyCompleteContestFragment.class), R.id.recycler_view, "₹31000");
        CompletedContestTab contest = next(match, CompletedContestTab.class);
        clickRow(page(contest, 1, CompletedPlayerStatsFragment.class), R.id.recycler_view, "Kumar Arumugam");
        String dialog = dialogTexts("Wickets");
        // The expected rows give 3 wickets 75 points, 25 each, and 1 maiden over 12 points.
        assertTrue(dialog, dialog.startsWith("Kumar Arumugam\nBowler\n") && dialog.contains("Wickets\n3\n75\nMaiden Overs\n1\n12\n"));
    }
}
