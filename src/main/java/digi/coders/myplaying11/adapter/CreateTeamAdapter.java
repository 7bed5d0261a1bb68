/*
 * Creates a new role fragment for each position the pager asks for, while the page count is
 * whatever the caller passed in.
 */
package digi.coders.myplaying11.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import digi.coders.myplaying11.activity.CreateTeamActivity;
import digi.coders.myplaying11.fragment.AllRounderFragment;
import digi.coders.myplaying11.fragment.BatsmanFragment;
import digi.coders.myplaying11.fragment.BowlerFragment;
import digi.coders.myplaying11.fragment.WicketKeeperFragment;

/**
 * The role pages of CreateTeamActivity, in the order of its tabs: WK, BAT, AR, BOWL.
 */
public class CreateTeamAdapter extends FragmentPagerAdapter {

    CreateTeamActivity activity;
    int totalTabs;

    public CreateTeamAdapter(CreateTeamActivity activity, FragmentManager fm, int totalTabs) {
        // Only the visible role page is resumed; the others stay at STARTED until they are swiped
        // to.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WicketKeeperFragment();
            case 1:
                return new BatsmanFragment();
            case 2:
                return new AllRounderFragment();
            default:
                // Position 3 and every position above it fall through to here, so a count over 4
                // repeats the bowler page.
                return new BowlerFragment();
        }
    }

    @Override
    public int getCount() {
        // The count is not checked against the four cases in getItem.
        return totalTabs;
    }
}
