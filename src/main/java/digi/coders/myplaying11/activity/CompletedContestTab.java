/*
 * Reads two statics set by other screens: contestModel here and CompletedMatchesTab.matchesModel
 * for the heading. If matchesModel is null, onCreate throws a NullPointerException. Two tabs drive
 * a ViewPager through a fragment adapter, and the page listener and the tab listener keep tab and
 * page in step in both directions.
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
import digi.coders.myplaying11.fragment.CompletedLeaderboardFragment;
import digi.coders.myplaying11.fragment.CompletedPlayerStatsFragment;
import digi.coders.myplaying11.model.ContestModel;

/**
 * Shows one contest of the match in CompletedMatchesTab.matchesModel: its final leaderboard and the
 * players' stats. The static contestModel must be set before this activity starts.
 */
public class CompletedContestTab extends AppCompatActivity {

    /**
     * Not read anywhere in this class; as a static it outlives the activity and keeps its value
     * until another screen overwrites it.
     */
    public static ContestModel contestModel;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView back;
    TextView teams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_contest_tab);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        back = findViewById(R.id.back);
        teams = findViewById(R.id.teams);

        back.setOnClickListener(v -> finish());
        // Reads another activity's static field rather than an intent extra.
        teams.setText(CompletedMatchesTab.matchesModel.getTeam1_name()+" VS "+CompletedMatchesTab.matchesModel.getTeam2_name());

        tabLayout.addTab(tabLayout.newTab().setText("Leaderboard"));
        tabLayout.addTab(tabLayout.newTab().setText("Players Stats"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED and its
        // neighbours stop at STARTED, so work a page does in onResume runs only when that page is
        // shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the leaderboard and any other index is the stats page; getCount
                // returns 2, so only 0 and 1 occur.
                return position == 0 ? new CompletedLeaderboardFragment() : new CompletedPlayerStatsFragment();
            }

            @Override
            public int getCount() {
                // The page count follows the tab count. A tab added above without a matching case
                // here would also get the stats page.
                return tabLayout.getTabCount();
            }
        });
        // Swiping a page selects the matching tab, and the listener below moves the page when a
        // tab is tapped.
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
