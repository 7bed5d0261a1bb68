/*
 * Builds a three-page pager kept in step with a TabLayout in both directions: swiping moves the
 * selected tab and selecting a tab moves the pager. The tabs are added before the adapter is set
 * because getCount reads the tab count. tabLayout is static and replaced on each view creation, so
 * code reading it reaches the newest one.
 */
package digi.coders.myplaying11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import digi.coders.myplaying11.R;

/**
 * The bottom bar's "my matches" page: Upcoming, Live and Completed tabs, whose fragments write
 * their match counts into tabLayout.
 */
public class MyMatchesTab extends Fragment {

    public static TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_matches_tab, container, false);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);

        tabLayout.addTab(tabLayout.newTab().setText("Upcoming"));
        tabLayout.addTab(tabLayout.newTab().setText("Live"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // All three pages are kept, so each loads once and its count shows in its tab.
        viewPager.setOffscreenPageLimit(2);
        // Pages live in the child FragmentManager because they are nested in this fragment; with
        // this behaviour only the visible page is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is upcoming, 1 live, and 2 or any other position completed.
                switch (position) {
                    case 0:
                        return new UpcomingMatches();
                    case 1:
                        return new LiveMatches();
                    default:
                        return new CompletedMatches();
                }
            }

            @Override
            public int getCount() {
                // Three, from the three tabs added above.
                return tabLayout.getTabCount();
            }
        });
        // Without this listener a swipe would change the page but leave the old tab selected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }
}
