/*
 * Fetches the players of one saved team for a completed match and shows them in four horizontal
 * lists by playing role, together with the team's total points. onCreate picks which id to send
 * from the "from" extra, sets up the four lists and the team label, then calls getTeamsPlayers.
 * That method sends the id, the match id from CompletedMatchesTab.matchesModel and the team id
 * from the static myTeamModel. It splits the response by type_player into static role lists and
 * records the captain and vice-captain ids in static fields. Both myTeamModel and
 * CompletedMatchesTab.matchesModel must be set before the activity starts, because onCreate and
 * the request read them straight away.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.CompleteMatchTeamPreviewAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MyTeamModel;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedTeamPreviewActivity extends AppCompatActivity {

    /**
     * Built once in onCreate; getTeamsPlayers shows it while the request is in flight and every
     * response path dismisses it.
     */
    ProgressDialog progressDialog;
    RecyclerView recycler_wk,recycler_bat,recycler_al,recycler_bowl;
    TextView user_team_count,total_points;
    /**
     * The role lists are static, so they outlive the activity; they are cleared before each fetch
     * and when close is tapped so one team's players never mix with another's.
     */
    public static ArrayList<PlayerModel>wicketKeepers = new ArrayList<>();
    public static ArrayList<PlayerModel>batsmen = new ArrayList<>();
    public static ArrayList<PlayerModel>allRounders = new ArrayList<>();
    public static ArrayList<PlayerModel>bowlers = new ArrayList<>();
    String userid = "";
    CompleteMatchTeamPreviewAdapter playerViewDialogAdapter;

    /**
     * Player ids flagged as captain and vice-captain; they are only assigned when a player carries
     * the "Yes" flag, so otherwise they hold whatever value they had before.
     */
    public static String Captain = "";
    public static String ViceCaptain = "";

    /**
     * Set by the launching code before start; onCreate reads its user team label and team2 name,
     * and the request reads its team id.
     */
    public static MyTeamModel myTeamModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_team_preview);

        progressDialog = new ProgressDialog(CompletedTeamPreviewActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        recycler_wk = findViewById(R.id.recycle_wk);
        recycler_bat = findViewById(R.id.recycle_bat);
        recycler_al = findViewById(R.id.recycle_al);
        recycler_bowl = findViewById(R.id.recycle_bowl);
        user_team_count = findViewById(R.id.user_team_count);
        total_points = findViewById(R.id.total_points);
        // A "from" value of "myteam" in any letter case sends the logged-in user's id; any other
        // value sends myTeamModel's team2 name as the id.
        if (getIntent().getStringExtra("from").equalsIgnoreCase("myteam")){
            userid = SharedPrefManager.getInstance(getApplicationContext()).getUser().getId();
        }else {
            userid = myTeamModel.getTeam2_name();
        }

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared static lists before leaving so the next preview starts with
                // no leftover players.
                wicketKeepers.clear();
                batsmen.clear();
                allRounders.clear();
                bowlers.clear();
                finish();
            }
        });
        // Each list gets its own LayoutManager because one LayoutManager instance can be attached
        // to only one RecyclerView.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_wk.setLayoutManager(mLayoutManager);
        recycler_wk.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_bat.setLayoutManager(mLayoutManager1);
        recycler_bat.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_al.setLayoutManager(mLayoutManager2);
        recycler_al.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_bowl.setLayoutManager(mLayoutManager3);
        recycler_bowl.setHasFixedSize(true);

        user_team_count.setText(myTeamModel.getUser_team());
        getTeamsPlayers();
    }

    private void getTeamsPlayers() {
        // Cleared here too, so calling this again appends to empty lists instead of duplicating
        // players.
        wicketKeepers.clear();
        batsmen.clear();
        allRounders.clear();
        bowlers.clear();
        progressDialog.show();
        GetDataService retro = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = retro.myTeamPreview(userid, CompletedMatchesTab.matchesModel.getId(), myTeamModel.getTeam_id());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Gson turns the body back into JSON text for org.json to parse; a null body
                    // becomes the text "null", which makes the JSONArray constructor throw into
                    // the catch below.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    // Only the first element is read; it carries res, total_point and data.
                    JSONObject object = jsonArray.getJSONObject(0);
                    String status = object.getString("res");
                    // Total points are written before the status check, so they show even when res
                    // is not "success".
                    total_points.setText(object.getString("total_point"));
                    if (status.equals("success")) {
                        // data is an array of arrays, so the two loops walk every inner group and
                        // flatten all players into one pass.
                        JSONArray data = object.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            JSONArray players = data.getJSONArray(i);
                            for (int j = 0; j < players.length(); j++) {
                                JSONObject jsonObject = players.getJSONObject(j);
                                // The two empty strings fill PlayerModel's eighth and ninth
                                // arguments, which this response does not supply.
                                PlayerModel teamPreviewModel = new PlayerModel(jsonObject.getString("id"),
                                        jsonObject.getString("name"), jsonObject.getString("type_player"), jsonObject.getString("credit _score"),
                                        jsonObject.getString("point"), jsonObject.getString("Photo"),jsonObject.getString("team_shortname"),
                                        "", "", jsonObject.getString("select_by_points"),
                                        jsonObject.getString("select_by_voicecaptain"), jsonObject.getString("select_by_captain"));

                                // Roles are matched case-insensitively against four labels; a
                                // player with any other label joins no list but can still be
                                // captain or vice-captain.
                                if (jsonObject.getString("type_player").equalsIgnoreCase("Wicket Keeper")) {
                                    wicketKeepers.add(teamPreviewModel);
                                } else if (jsonObject.getString("type_player").equalsIgnoreCase("Batsman")) {
                                    batsmen.add(teamPreviewModel);
                                } else if (jsonObject.getString("type_player").equalsIgnoreCase("All Rounder")) {
                                    allRounders.add(teamPreviewModel);
                                } else if (jsonObject.getString("type_player").equalsIgnoreCase("Bowler")) {
                                    bowlers.add(teamPreviewModel);
                                }

                                // If several players are flagged, the last one read wins.
                                if (jsonObject.getString("captain").equalsIgnoreCase("Yes")){
                                    Captain = teamPreviewModel.getId();
                                }
                                if (jsonObject.getString("vicecaptain").equalsIgnoreCase("Yes")){
                                    ViceCaptain = teamPreviewModel.getId();
                                }
                            }
                        }
                        // One field is reused for all four adapters, so after this block it refers
                        // only to the bowlers' adapter; each adapter also gets the match id.
                        playerViewDialogAdapter = new CompleteMatchTeamPreviewAdapter(getApplicationContext(), wicketKeepers, CompletedMatchesTab.matchesModel.getId());
                        recycler_wk.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter = new CompleteMatchTeamPreviewAdapter(getApplicationContext(), batsmen, CompletedMatchesTab.matchesModel.getId());
                        recycler_bat.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter = new CompleteMatchTeamPreviewAdapter(getApplicationContext(), allRounders, CompletedMatchesTab.matchesModel.getId());
                        recycler_al.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter = new CompleteMatchTeamPreviewAdapter(getApplicationContext(), bowlers, CompletedMatchesTab.matchesModel.getId());
                        recycler_bowl.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();
                    }
                    // Dismissed on the success path and on a non-success status alike; the catch
                    // handles parse errors.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network or conversion failure: hide the dialog and show the error message.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
