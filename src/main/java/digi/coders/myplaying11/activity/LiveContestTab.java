/*
 * Shows a live or finished contest for the match held in LiveMatchesTab.matchesModel. Team names
 * and a status label come from that model, scores and result text come from one asynchronous
 * matchRun request, and a ViewPager with three tabs holds the Prize Breakup, Leaderboard and
 * Players Stats pages. LiveMatchesTab.matchesModel must be set before this activity starts,
 * because onCreate and getScore both read it directly. Tabs and pager are kept in step in both
 * directions, and header buttons open an external cricket site in the browser or the point system
 * page inside WebViewActivity.
 */
package digi.coders.myplaying11.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.LiveContestTabAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.ContestModel;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveContestTab extends AppCompatActivity {

    public static ContestModel contestModel;
    TabLayout tabLayout;
    TextView live,pts,cricbuzz,teams,review,result;
    TextView team1_score,team2_score,team1_fullname,team2_fullname;
    ViewPager viewPager;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_contest_tab);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        back = findViewById(R.id.back);
        live = findViewById(R.id.live);
        pts = findViewById(R.id.pts);
        cricbuzz = findViewById(R.id.cricbuzz);
        teams = findViewById(R.id.teams);
        review = findViewById(R.id.review);
        result = findViewById(R.id.result);

        team1_score = findViewById(R.id.team1_score);
        team2_score = findViewById(R.id.team2_score);
        team1_fullname = findViewById(R.id.team1_fullname);
        team2_fullname = findViewById(R.id.team2_fullname);

        back.setOnClickListener(view -> {
            finish();
        });

        // Opens the external site in whatever app handles ACTION_VIEW for that address.
        cricbuzz.setOnClickListener(view -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cricbuzz.com/"));
                startActivity(browserIntent);
        });

        team1_fullname.setText(LiveMatchesTab.matchesModel.getTeam1_name());
        team2_fullname.setText(LiveMatchesTab.matchesModel.getTeam2_name());

        // The score request starts before the tabs are built. Its callback only fills the header
        // text views, so this order does not affect the pager.
        getScore();

        pts.setOnClickListener(view -> {
            // WebViewActivity receives the page address and its header title through the link and
            // title extras.
            Intent intent=new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("link","https://www.cricketapp.example/PointSystem?flag");
            intent.putExtra("title","POINT SYSTEM");
            startActivity(intent);
        });

        // A match status of remark, in any letter case, shows the review label in place of the
        // live one; every other status shows live.
        if (LiveMatchesTab.matchesModel.getStatus().equalsIgnoreCase("remark")){
            review.setVisibility(View.VISIBLE);
            live.setVisibility(View.GONE);
        } else {
            review.setVisibility(View.GONE);
            live.setVisibility(View.VISIBLE);
        }

        teams.setText(LiveMatchesTab.matchesModel.getTeam1_name()+" VS "+LiveMatchesTab.matchesModel.getTeam2_name());

        // Tabs are added before the adapter is created because the adapter takes
        // tabLayout.getTabCount(), here 3, as its page count.
        tabLayout.addTab(tabLayout.newTab().setText("Prize Breakup"));
        tabLayout.addTab(tabLayout.newTab().setText("Leaderboard"));
        tabLayout.addTab(tabLayout.newTab().setText("Players Stats"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final LiveContestTabAdapter myMatchesAdapter = new LiveContestTabAdapter(getApplicationContext(),getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(myMatchesAdapter);
        // The page listener moves the tab indicator on a swipe, and the tab listener below moves
        // the pager on a tap, keeping both in step.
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

    /**
     * Loads the score and result for the current match id and writes them into the header views.
     */
    private void getScore() {

        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.matchRun(LiveMatchesTab.matchesModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {

                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String status = jsonObject.getString("res");

                    if (status.equals("success")){

                        JSONArray jsonArray_data = jsonObject.getJSONArray("data");
                        // data is an array of arrays, and each object overwrites the same three
                        // views, so the last object in the last inner array decides what is shown;
                        // an empty data leaves the views unchanged.
                        for (int k=0; k<jsonArray_data.length(); k++){

                            JSONArray jsonArraychild = jsonArray_data.getJSONArray(k);
                            for (int i=0; i<jsonArraychild.length(); i++){

                                JSONObject object = jsonArraychild.getJSONObject(i);

                                result.setText(object.getString("result"));
                                team1_score.setText(object.getString("team1_secore"));
                                team2_score.setText(object.getString("team2_score"));
                            }
                        }

                    }else if (status.equalsIgnoreCase("error")){

                        // On an error status only the server's msg is shown and the header keeps
                        // its previous text.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e){

                    // Any parse error, including a null body that Gson writes as the text null,
                    // ends here as a toast.
                    Toast.makeText(getApplicationContext() ,e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

                Toast.makeText(getApplicationContext() ,t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
