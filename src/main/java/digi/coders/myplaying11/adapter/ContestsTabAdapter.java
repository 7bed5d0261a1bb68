/*
 * Supplies the pager's pages by position, building a new fragment whenever getItem is called,
 * while the caller decides how many pages exist.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import digi.coders.myplaying11.fragment.ContestsFragment;
import digi.coders.myplaying11.fragment.MyContestsFragment;
import digi.coders.myplaying11.fragment.MyTeamsFragment;

/**
 * The pages of ContestsActivity, in the order of its tabs: the match's contests, the user's
 * contests and the user's teams.
 */
public class ContestsTabAdapter extends FragmentPagerAdapter {

    Context context;
    int totalTabs;

    public ContestsTabAdapter(Context context, FragmentManager fm, int totalTabs) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed and the
        // others stop at STARTED, so work a page does in onResume runs when it becomes current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ContestsFragment();
            case 1:
                return new MyContestsFragment();
            // Every position from 2 up, not just 2, gets this page, so a totalTabs above 3 repeats
            // it.
            default:
                return new MyTeamsFragment();
        }
    }

    @Override
    public int getCount() {
        // The count comes from the caller and is not checked against the three cases in getItem.
        return totalTabs;
    }
}
