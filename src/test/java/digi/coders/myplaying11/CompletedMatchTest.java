/*
 * Signs in the user with mobile 9876543210 and opens CompletedMatchesTab on match 1 as a completed
 * match. It then walks the screens from there: the contest list with rank and winnings, the player
 * stats, one contest's leaderboard and stats, and a saved team's preview. Every assertion compares
 * the newline-joined visible texts that BackendTest.texts gathers, so each expected string also
 * fixes the order in which the views are laid out.
 */
package digi.coders.myplaying11;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import digi.coders.myplaying11.activity.CompletedContestTab;
import digi.coders.myplaying11.activity.CompletedMatchesTab;
import digi.coders.myplaying11.activity.CompletedTeamPreviewActivity;
import digi.coders.myplaying11.fragment.CompleteMatchPlayerStats;
import digi.coders.myplaying11.fragment.CompletedLeaderboardFragment;
import digi.coders.myplaying11.fragment.CompletedMyTeamsFragmnet;
import digi.coders.myplaying11.fragment.CompletedPlayerStatsFragment;
import digi.coders.myplaying11.fragment.MyCompleteContestFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15: the seeded completed match 6 of Rahul, as CompletedMatchesAdadpter opens it, and its Mega contest. */
public class CompletedMatchTest extends MatchScreensTest {

    @Test
    public void completedMatchShowsRankWinningsLeaderboardStatsAndTeams() throws Exception {
        signIn("9876543210");
        // The activity is built without an intent, so the match reaches it through this static
        // field, which has to be set before the build.
        CompletedMatchesTab.matchesModel = match("1", false);
        CompletedMatchesTab match = Robolectric.buildActivity(CompletedMatchesTab.class).setup().get();
        View contests = page(match, 0, MyCompleteContestFragment.class);
        // Mega: RahulXI(T2) is first (5000) and RahulXI(T1) fourth (500); Hot: third of ten.
        assertTrue(texts(contests).contains("₹31000\n1000 spots\n1st \n₹5000\n30%\n#1\n706.5\nYou Won ₹5500"));
        // Hot contest: 10 spots and a first prize of 300; the user's best team is third with 608.5
        // points and wins 75.
        assertTrue(texts(contests).contains("₹525\n10 spots\n1st \n₹300\n30%\n#3\n608.5\nYou Won ₹75"));
        String stats = texts(page(match, 2, CompleteMatchPlayerStats.class));
        assertTrue(stats, stats.startsWith("Players\nPoints\nKumar Arumugam\nBOWL/CHE\n91\nSanjay Natarajan\n"));

        // Clicking the row that shows the Mega prize pool starts CompletedContestTab, and next()
        // builds that screen from the same intent.
        clickRow(contests, R.id.recycler_view, "₹31000");
        CompletedContestTab contest = next(match, CompletedContestTab.class);
        View board = page(contest, 0, CompletedLeaderboardFragment.class);
        RecyclerView mine = board.findViewById(R.id.recycler_view1);
        // recycler_view1 lists only the signed-in user's teams, each with its points and rank;
        // recycler_view below lists the other users' teams, and fst is visible on the first-ranked
        // row.
        assertEquals("RahulXI(T2)\n706.5\n#1\nRahulXI(T1)\n608.5\n#4\n", texts(mine));
        assertEquals(View.VISIBLE, mine.getChildAt(0).findViewById(R.id.fst).getVisibility());
        assertEquals("SnehaSmashers(T1)\n657.5\n#2\nPriyaStrikers(T1)\n628.5\n#3\nAmitWarriors(T1)\n573.5\n#5\n",
                texts(board.findViewById(R.id.recycler_view)));
        assertTrue(texts(page(contest, 1, CompletedPlayerStatsFragment.class)).contains("Kumar Arumugam\nBOWL/CHE\n91"));

        clickRow(page(match, 1, CompletedMyTeamsFragmnet.class), R.id.recycler_view, "RahulXI(T2)");
        CompletedTeamPreviewActivity preview = next(match, CompletedTeamPreviewActivity.class);
        // The preview's players come back on OkHttp's threads, so the main looper is run until the
        // bowler list has rows.
        waitFor(() -> ((RecyclerView) preview.findViewById(R.id.recycle_bowl)).getChildCount() > 0);
        assertTrue(texts(preview.getWindow().getDecorView()).startsWith("RahulXI(T2)\nPoints: \n706.5\nWICKET-KEEPERS\nKiran Gowda\n77\n"));
    }
}
