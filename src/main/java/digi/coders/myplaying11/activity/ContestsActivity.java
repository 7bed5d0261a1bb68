/*
 * Shows the contest screen for one match: a "team1 vs team2" header, three tabs paged by
 * ContestsTabAdapter, and a countdown to the match start. The static matchesModel must be set
 * before launch, since onCreate and countDownStart read it. getCurrentTime asks the server for the
 * current time, then passes it to countDownStart. countDownStart subtracts that time from the
 * match date, starts the CountdownView and picks which time units to display.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.ContestsTabAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.MatchesModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestsActivity extends AppCompatActivity{
    ImageView back;
    /**
     * Static so code outside this activity can reach the tab bar.
     */
    public static TabLayout tabLayout;
    public static MatchesModel matchesModel;
    ViewPager viewPager;
    CountdownView mCvCountdownView;
    /**
     * One builder is reused; settings from an earlier branch stay unless overwritten.
     */
    DynamicConfig.Builder dynamicConfigBuilder;
    ProgressDialog progressDialog;
    String currentTime = "";
    TextView vs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contests);

        dynamicConfigBuilder = new DynamicConfig.Builder();

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        mCvCountdownView = findViewById(R.id.time);
        vs = findViewById(R.id.vs);
        back = findViewById(R.id.back);

        progressDialog = new ProgressDialog(ContestsActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        back.setOnClickListener(v -> finish());

        vs.setText(matchesModel.getTeam1_name() + " vs " + matchesModel.getTeam2_name());

        // Asynchronous, so the countdown starts only after the server time arrives.
        getCurrentTime();

        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Live"));
        tabLayout.addTab(tabLayout.newTab().setText("My Teams"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter is told the tab count (three) so it knows how many pages to create.
        final ContestsTabAdapter tabAdapter = new ContestsTabAdapter(getApplicationContext(),getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(tabAdapter);
        // Swipes update the selected tab; the tab listener below does the reverse.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

       // Without a "live" extra, getStringExtra returns null and equalsIgnoreCase throws, which
       // the catch absorbs, leaving the first page selected.
       try {
           if (getIntent().getStringExtra("live").equalsIgnoreCase("live")){
               viewPager.setCurrentItem(1);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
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

    @Override
    public void onBackPressed() {
        finish();
    }

    private void getCurrentTime() {
        progressDialog.show();
        GetDataService retro = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = retro.currentTime();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Reads element 0, then its data array's first object, then "date2" as the
                    // server's current time.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONArray data = jsonArray.getJSONObject(0).getJSONArray("data");
                    JSONObject object = data.getJSONObject(0);
                    currentTime = object.getString("date2");
                    countDownStart(currentTime);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // On any parse error or failure the countdown is never started.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    public void countDownStart(String cTime) {

        long Curmili = 0, milli = 0;
        long mainmilli=0;
        // Both times use the same pattern and default time zone, so their difference does not
        // depend on the zone.
        SimpleDateFormat sm = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        try {
            Date date = sm.parse(cTime);
            // If parsing fails the value stays 0, which skews the difference instead of aborting.
            Curmili = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Date dat = sm.parse(matchesModel.getMatch_date());
            milli = dat.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Negative once the match start has passed; then no branch below applies the display
        // config.
        mainmilli = milli - Curmili;

        // The view is started before its display config is chosen below.
        mCvCountdownView.start(mainmilli);

        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
            }
        });


        // Each value is a whole total, not a remainder: 90,061,000 ms gives 90,061 s, 1,501 min,
        // 25 h and 1 day.
        long sec = mainmilli / 1000;
        long min = sec / 60;
        long hour = min / 60;
        long day = (hour) / 24;

        // Show the countdown in the largest unit that is still non-zero
        if (day>0) {

            // Days only, so 1 day 23 hours reads "1 Days Left" with the rest dropped.
            dynamicConfigBuilder.setShowDay(true).setShowHour(false).setShowMinute(false).setShowSecond(false).setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixDay(" Days Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());

        }else if (hour>0){

            // Under a day: hours and minutes, e.g. 5h 12m Left.
            dynamicConfigBuilder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(false).setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixHour("h");
            dynamicConfigBuilder.setSuffixMinute("m Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());

        }else if(min>0){

            // Under an hour: minutes and seconds.
            dynamicConfigBuilder.setShowDay(false).setShowHour(false).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixMinute("m");
            dynamicConfigBuilder.setSuffixSecond("s Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());

        }else if (sec>0){

            // Under a minute: seconds only; under one second, no branch runs and the view keeps
            // its existing display.
            dynamicConfigBuilder.setShowDay(false).setShowHour(false).setShowMinute(false).setShowSecond(true).setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixSecond("s Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());

        }

    }

}
