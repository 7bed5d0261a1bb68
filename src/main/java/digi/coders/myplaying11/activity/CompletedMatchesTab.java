/*
 * Sets the heading from the static matchesModel, then builds three tabs whose pages come from a
 * fragment adapter. The third page is the only one given arguments: the match id and an empty
 * second value. The page-change listener and the tab listener keep the ViewPager and the TabLayout
 * in step in both directions.
 */
package digi.coders.myplaying11.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.fragment.CompleteMatchPlayerStats;
import digi.coders.myplaying11.fragment.CompletedMyTeamsFragmnet;
import digi.coders.myplaying11.fragment.MyCompleteContestFragment;
import digi.coders.myplaying11.model.MatchesModel;

/**
 * Shows one completed match in three tabs: the user's contests with rank and winnings, the user's
 * teams and the players' stats. The static matchesModel must be set before this activity starts;
 * the tabs and the team preview read it too.
 */
public class CompletedMatchesTab extends AppCompatActivity {

    /**
     * Static, so it is read in onCreate, again each time getItem builds the stats page, and by
     * CompletedContestTab after this screen has opened.
     */
    public static MatchesModel matchesModel;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView back;
    TextView teams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_matches_tab);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        back = findViewById(R.id.back);
        teams = findViewById(R.id.teams);

        back.setOnClickListener(v -> finish());
        // Throws a NullPointerException here if no screen has set matchesModel.
        teams.setText(matchesModel.getTeam1_name()+" VS "+matchesModel.getTeam2_name());

        tabLayout.addTab(tabLayout.newTab().setText("My Contests"));
        tabLayout.addTab(tabLayout.newTab().setText("My Teams"));
        tabLayout.addTab(tabLayout.newTab().setText("Players Stats"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Only the visible page is resumed; off-screen pages stop at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MyCompleteContestFragment();
                    case 1:
                        return new CompletedMyTeamsFragmnet();
                    default:
                        // The default branch covers position 2 and any higher index, and it reads
                        // the static at the moment the page is created.
                        return CompleteMatchPlayerStats.newInstance(matchesModel.getId(), "");
                }
            }

            @Override
            public int getCount() {
                // The count comes from the three tabs added above, so a new tab also needs a case
                // in getItem.
                return tabLayout.getTabCount();
            }
        });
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
    }
}
