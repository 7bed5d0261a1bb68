/*
 * onCreate fills the header once from the static contestModel, then builds two tabs over a
 * ViewPager. Only the Prize Breakup page gets an argument, the contest id. The "from" extra picks
 * the first page after the adapter is attached. The join button opens ChooseTeamsActivity without
 * any extras.
 */
package digi.coders.myplaying11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.skydoves.elasticviews.ElasticButton;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.fragment.MyContestLeaderboardFragment;
import digi.coders.myplaying11.fragment.PrizeBreakupFragment;
import digi.coders.myplaying11.model.ContestModel;

/**
 * Details of an upcoming contest: its figures, a Prize Breakup tab and a Leaderboard tab, and the
 * way on to ChooseTeamsActivity to join. contestModel must be set before this activity starts; the
 * "from" extra is "contest" (ContestsAdapter) or "mycontest" (MyContestAdapter, which opens on the
 * leaderboard).
 */
public class MyContestTab extends AppCompatActivity {

    /**
     * Every header field, and the id passed to the prize page, is read from this static.
     */
    public static ContestModel contestModel;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView back;
    TextView type, pool, entry, spot, left, first, wins, teams;
    ProgressBar pBar;
    ElasticButton join;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contest_tab);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        back = findViewById(R.id.back);
        type = findViewById(R.id.type);
        pool = findViewById(R.id.pool);
        entry = findViewById(R.id.entry);
        spot = findViewById(R.id.spot);
        left = findViewById(R.id.left);
        first = findViewById(R.id.first);
        wins = findViewById(R.id.wins);
        teams = findViewById(R.id.teams);
        pBar = findViewById(R.id.pBar);
        join = findViewById(R.id.join);

        back.setOnClickListener(view -> finish());

        type.setText(contestModel.getType());
        // Html.fromHtml turns the numeric character reference into its single currency symbol,
        // which is put in front of the pool amount.
        pool.setText(Html.fromHtml("&#8377") + contestModel.getPool());
        // The check compares strings, so only the text "0" shows FREE; a value such as "0.00" is
        // shown as an amount.
        if (contestModel.getEntry().equalsIgnoreCase("0"))
            entry.setText("FREE");
        else
            entry.setText(Html.fromHtml("&#8377") + contestModel.getEntry());
        spot.setText(contestModel.getSize() + " spots");
        left.setText(contestModel.getLeft() + " spots left");
        // A first prize of "0" is shown as the label CHAMPION instead of an amount.
        if (contestModel.getFirst().equalsIgnoreCase("0"))
            first.setText("CHAMPION");
        else
            first.setText(Html.fromHtml("&#8377") + contestModel.getFirst());
        wins.setText(contestModel.getWins() + "%");
        // "1" gives the single-entry wording; any other value is shown as "Upto N Entries".
        if (contestModel.getTeams().equalsIgnoreCase("1"))
            teams.setText("Single Team Entry");
        else
            teams.setText("Upto " + contestModel.getTeams() + " Entries");
        // Integer.parseInt throws NumberFormatException if size or left is not a plain integer,
        // and that ends onCreate. Example: size 100 and left 37 give max 100 and progress 63, the
        // spots already taken.
        int size = Integer.parseInt(contestModel.getSize());
        pBar.setMax(size);
        pBar.setProgress(size - Integer.parseInt(contestModel.getLeft()));

        join.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), ChooseTeamsActivity.class)));

        tabLayout.addTab(tabLayout.newTab().setText("Prize Breakup"));
        tabLayout.addTab(tabLayout.newTab().setText("Leaderboard"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // This uses the one-argument adapter constructor, so pages next to the visible one are
        // resumed too, unlike the resume-only behaviour on the completed-match screens.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The prize page is built with the contest id; the leaderboard page gets no
                // arguments.
                if (position == 0)
                    return PrizeBreakupFragment.newInstance(contestModel.getId());
                return new MyContestLeaderboardFragment();
            }

            @Override
            public int getCount() {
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

        // This must run after setAdapter, because before that the pager has no page to move to. If
        // the extra is missing, equalsIgnoreCase(null) is false and the screen stays on Prize
        // Breakup.
        if ("mycontest".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            viewPager.setCurrentItem(1);
        }
    }
}
