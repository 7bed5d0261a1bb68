/*
 * Shows a read-only preview of one fantasy team for the current match, with its players split by
 * role into four horizontal lists. onCreate sets up the views and then calls getTeamsPlayers. That
 * method posts the user id, the match id and a value read from the static teamModel, and parses
 * the reply into the four static player lists. It also records the ids of the captain and
 * vice-captain. Each list gets its own adapter and RecyclerView. Closing the screen, by the close
 * icon or the back key, finishes the activity and empties the four lists.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.LeaderboardPreviewAdpter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.PlayerModel;
import digi.coders.myplaying11.model.TransactionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamPreviewActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    RecyclerView recycler_wk, recycler_bat,recycler_al, recycler_bowl;
    /**
     * Static role lists shared beyond one instance of this screen. getTeamsPlayers empties them
     * before each load, and the close and back handlers empty them again when leaving.
     */
    public static ArrayList<PlayerModel> wicketKeepers = new ArrayList<PlayerModel>();
    public static ArrayList<PlayerModel> batsmen = new ArrayList<PlayerModel>();
    public static ArrayList<PlayerModel> allRounders = new ArrayList<PlayerModel>();
    public static ArrayList<PlayerModel> bowlers = new ArrayList<PlayerModel>();
    /**
     * Must be set before this activity is created, because getTeamsPlayers calls getReason() on it
     * without a null check and passes the result as the third request argument.
     */
    public static TransactionModel teamModel;
    /**
     * Hold player ids, not names. Each is overwritten by every player flagged "Yes" in the reply,
     * so the last flagged player wins.
     */
    public static String Captain = "", ViceCaptain="";
    /**
     * Reused for all four categories, so after a load it refers to the bowlers' adapter only.
     */
    LeaderboardPreviewAdpter playerViewDialogAdapter;
    TextView user_team_count,total_points;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_preview);

        // Shown at the start of getTeamsPlayers and dismissed on every path of its callbacks.
        progressDialog = new ProgressDialog(this);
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

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
               // Clears the static lists so the next time this screen opens it does not start with
               // this team's players.
               wicketKeepers.clear();
               batsmen.clear();
               allRounders.clear();
               bowlers.clear();
            }
        });

        // Each RecyclerView gets its own LayoutManager, because a RecyclerView throws if it is
        // given a LayoutManager already attached to another one; all four scroll horizontally.
        RecyclerView.LayoutManager recylerViewLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_wk.setLayoutManager(recylerViewLayoutManager);
        recycler_wk.setHasFixedSize(true);

        RecyclerView.LayoutManager recylerViewLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_bat.setLayoutManager(recylerViewLayoutManager1);
        recycler_bat.setHasFixedSize(true);

        RecyclerView.LayoutManager recylerViewLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_al.setLayoutManager(recylerViewLayoutManager2);
        recycler_al.setHasFixedSize(true);

        RecyclerView.LayoutManager recylerViewLayoutManager3 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_bowl.setLayoutManager(recylerViewLayoutManager3);
        recycler_bowl.setHasFixedSize(true);

        // Called last, so that every RecyclerView already has a layout manager when the callback
        // sets its adapter.
        getTeamsPlayers();
    }

    /**
     * Loads the team asynchronously with Retrofit and fills the role lists and the captain and
     * vice-captain ids from the reply. The UI is updated in the callback, which Retrofit runs on
     * the main thread on Android.
     */
    private void getTeamsPlayers() {
        progressDialog.show();
        // Emptied first so that a reload replaces the players instead of adding duplicates.
        wicketKeepers.clear();
        batsmen.clear();
        allRounders.clear();
        bowlers.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        // The user id comes from the stored login, and the match id comes from the static
        // ContestsActivity.matchesModel, which must be non-null along with teamModel.
        Call<JsonArray> call = service.leaderboardteamPreview(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                ContestsActivity.matchesModel.getId(),teamModel.getReason());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Converts Gson's JsonArray to org.json. A null body serialises to "null",
                    // which fails to parse as an array and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsobj = jsonArray.getJSONObject(0);
                    String status = jsobj.getString("res");
                    String matchstatus = jsobj.getString("matchstatus");
                    String totalpoints = jsobj.getString("totalpoints");
                    String team_name = jsobj.getString("team_name");
                    // The team name and total are set before the status check, so they show even
                    // when res is not "success". Any missing key throws into the catch instead.
                    user_team_count.setText(team_name);
                    total_points.setText(totalpoints);
                    if (status.equals("success")) {
                        JSONArray jsonArray1 = jsobj.getJSONArray("data");
                        // "data" is an array of arrays of player objects, and every inner object
                        // is flattened into one pass. For example, [[wk, bat], [bat, bowl]] yields
                        // one wicket keeper, two batsmen and one bowler.
                        for (int i=0; i < jsonArray1.length();i++){
                            JSONArray players = jsonArray1.getJSONArray(i);
                            for (int j=0; j<players.length(); j++){
                                JSONObject data = players.getJSONObject(j);

                                PlayerModel playerModel = new PlayerModel(
                                        data.getString("id"),
                                        data.getString("name"),
                                        data.getString("type_player"),
                                        data.getString("credit _score"),
                                        data.getString("point"),
                                        data.getString("Photo"),
                                        data.getString("team_shortname"),
                                        "",
                                        "",
                                        data.getString("select_by_points"),
                                        data.getString("select_by_voicecaptain"),
                                        data.getString("select_by_captain")
                                );

                                // Matching ignores case. A player whose type matches none of the
                                // four names is left out of every list but is still checked for
                                // the captain flags below.
                                if (data.getString("type_player").equalsIgnoreCase("Wicket Keeper")){
                                    wicketKeepers.add(playerModel);
                                }
                                else if (data.getString("type_player").equalsIgnoreCase("Batsman")){
                                    batsmen.add(playerModel);
                                }
                                else if (data.getString("type_player").equalsIgnoreCase("All Rounder")){
                                    allRounders.add(playerModel);
                                }
                                else if (data.getString("type_player").equalsIgnoreCase("Bowler")){
                                    bowlers.add(playerModel);
                                }

                                if (data.getString("captain").equalsIgnoreCase("Yes")){
                                   Captain = playerModel.getId();
                                }
                                if (data.getString("vicecaptain").equalsIgnoreCase("Yes")){
                                    ViceCaptain = playerModel.getId();
                                }
                            }
                        }

                        // Each category gets a fresh adapter bound to its static list, so later
                        // changes to a list show up only after notifyDataSetChanged on that
                        // adapter.
                        playerViewDialogAdapter = new LeaderboardPreviewAdpter(TeamPreviewActivity.this.getApplicationContext(), wicketKeepers);
                        recycler_wk.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter = new LeaderboardPreviewAdpter(TeamPreviewActivity.this.getApplicationContext(), batsmen);
                        recycler_bat.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter = new LeaderboardPreviewAdpter(TeamPreviewActivity.this.getApplicationContext(), allRounders);
                        recycler_al.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter = new LeaderboardPreviewAdpter(TeamPreviewActivity.this.getApplicationContext(), bowlers);
                        recycler_bowl.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                    }
                    // Runs whether or not res was "success". With any other status the lists stay
                    // empty and no adapters are set.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    // Any parse or missing-key failure shows the exception message rather than a
                    // friendly one.
                    Toast.makeText(TeamPreviewActivity.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(TeamPreviewActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the close icon: it finishes and clears the shared lists.
        finish();
        wicketKeepers.clear();
        batsmen.clear();
        allRounders.clear();
        bowlers.clear();
    }
}
