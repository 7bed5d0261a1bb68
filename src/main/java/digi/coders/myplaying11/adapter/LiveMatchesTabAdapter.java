/*
 * Builds the live match pages by position, reading the match from the static
 * LiveMatchesTab.matchesModel when getItem runs. The page count comes from the caller.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.fragment.CompleteMatchPlayerStats;
import digi.coders.myplaying11.fragment.LiveMatchTeamFragment;
import digi.coders.myplaying11.fragment.MyLiveContestFragment;

/**
 * The pages of LiveMatchesTab, in the order of its tabs: My Contests, My Teams, Players Stats.
 */
public class LiveMatchesTabAdapter extends FragmentPagerAdapter {

    Context context;
    int totalTabs;

    public LiveMatchesTabAdapter(Context context, FragmentManager fm, int totalTabs) {
        // Only the visible page is resumed; the others stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyLiveContestFragment();
            case 1:
                return new LiveMatchTeamFragment();
            default:
                // An empty contest id is passed here, where LiveContestTabAdapter passes the
                // contest's id. Every position from 2 up lands on this page.
                return CompleteMatchPlayerStats.newInstance(LiveMatchesTab.matchesModel.getId(), "");
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
