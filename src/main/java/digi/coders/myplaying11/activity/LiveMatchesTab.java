/*
 * Shows the live view of one match. The header takes team names and status from the static
 * matchesModel, one asynchronous request fills in the scores and result, and a three-tab pager
 * holds the user's contests, teams and player stats. The caller must set matchesModel before
 * starting this activity, because onCreate reads it at once, and the team preview screen reads the
 * same field for the match id. Tab and pager are wired both ways, so swiping and tapping stay in
 * step.
 */
package digi.coders.myplaying11.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import digi.coders.myplaying11.adapter.LiveMatchesTabAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.MatchesModel;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatchesTab extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView back;
    /**
     * Match being shown. Other screens set it before opening this one and read it later, so it
     * must be non-null before onCreate runs.
     */
    public static MatchesModel matchesModel;
    TextView pts, team1_score, team2_score, team1_fullname, team2_fullname, cricbuzz, teams, live, result, review;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_matches_tab);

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

        // Opens the external scores site in whatever browser handles the view intent.
        cricbuzz.setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cricbuzz.com/"));
            startActivity(browserIntent);
        });
        // Opens the in-app web view on the points page, passing its address and title in the
        // extras "link" and "title".
        pts.setOnClickListener(view -> {
            Intent intent=new Intent(getApplicationContext(),WebViewActivity.class);
            intent.putExtra("link","https://www.fantasyapp.example/PointSystem?flag");
            intent.putExtra("title","POINT SYSTEM");
            startActivity(intent);
        });
        team1_fullname.setText(matchesModel.getTeam1_name());
        team2_fullname.setText(matchesModel.getTeam2_name());
        // The request is asynchronous, so the score and result views keep their layout defaults
        // until the response arrives on the main thread.
        getScore();
        // A status of "remark", in any letter case, shows the review label and hides the live
        // label; every other status shows live instead.
        if (matchesModel.getStatus().equalsIgnoreCase("remark")) {
            review.setVisibility(View.VISIBLE);
            live.setVisibility(View.GONE);
        } else {
            review.setVisibility(View.GONE);
            live.setVisibility(View.VISIBLE);
        }
        teams.setText(matchesModel.getTeam1_name()+" VS "+matchesModel.getTeam2_name());
        back.setOnClickListener(v -> finish());
        tabLayout.addTab(tabLayout.newTab().setText("My Contests"));
        tabLayout.addTab(tabLayout.newTab().setText("My Teams"));
        tabLayout.addTab(tabLayout.newTab().setText("Players Stats"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter receives the tab count, which is 3 here, so it must be created after all
        // three tabs are added.
        LiveMatchesTabAdapter myMatchesAdapter = new LiveMatchesTabAdapter(getApplicationContext(), getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(myMatchesAdapter);
        // Swipes update the selected tab, and the listener below turns tab taps into page changes.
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
     * Fetches the score for matchesModel's id and writes the result and both team scores into the
     * header.
     */
    private void getScore() {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.matchRun(matchesModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The Gson tree is serialized back to text and reparsed with org.json. The
                    // first array element carries "res" and the payload.
                    JSONArray jArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject json_data = jArray.getJSONObject(0);
                    String status = json_data.getString("res");
                    Log.d("svhgks", String.valueOf(response.body()));
                    if (status.equals("success")) {
                        JSONArray jsonArray = json_data.getJSONArray("data");
                        // "data" is an array of arrays, and every object overwrites the same three
                        // views, so the last object read wins. With two objects, only the second
                        // one's result and scores remain.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray secondJson = jsonArray.getJSONArray(i);
                            for (int j=0;j<secondJson.length();j++){
                                JSONObject jsonObject=secondJson.getJSONObject(j);
                                result.setText(jsonObject.getString("result"));
                                team1_score.setText(jsonObject.getString("team1_secore"));
                                team2_score.setText(jsonObject.getString("team2_score"));
                            }
                        }

                    } else if (status.equalsIgnoreCase("error")) {
                        String msg = json_data.getString("msg");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
