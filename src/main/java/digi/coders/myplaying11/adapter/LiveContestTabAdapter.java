/*
 * Builds the live contest pages from static state rather than from constructor arguments. The
 * contest id is read from LiveContestTab.contestModel, and the match id from
 * LiveMatchesTab.matchesModel, at the moment getItem runs. Both must therefore be set before the
 * pager first asks for these pages. The page count comes from the caller.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import digi.coders.myplaying11.activity.LiveContestTab;
import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.fragment.CompleteMatchPlayerStats;
import digi.coders.myplaying11.fragment.LiveLeaderboardFragment;
import digi.coders.myplaying11.fragment.PrizeBreakupFragment;

/**
 * The pages of LiveContestTab, in the order of its tabs: Prize Breakup, Leaderboard, Players Stats.
 */
public class LiveContestTabAdapter extends FragmentPagerAdapter {

    Context context;
    int totalTabs;

    public LiveContestTabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The contest id is handed to the prize breakup page as its argument.
                return PrizeBreakupFragment.newInstance(LiveContestTab.contestModel.getId());
            case 1:
                // This page takes no argument; it reads LiveContestTab.contestModel itself.
                return new LiveLeaderboardFragment();
            default:
                // Positions 2 and above get the stats page, scoped to both the match and this
                // contest.
                return CompleteMatchPlayerStats.newInstance(LiveMatchesTab.matchesModel.getId(), LiveContestTab.contestModel.getId());
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
