/*
 * Shows one saved fantasy team for the current match, split by player role into four horizontal
 * rows, together with its team count and total points. The caller must set the static myTeamModel,
 * supply the "from" extra and have LiveMatchesTab.matchesModel set, because the request sends that
 * match id. getTeamsPlayers runs once on create and again on each refresh tap. Each run empties
 * the static role lists, fetches the team, refills the lists and builds a new adapter for each
 * row, while Captain and ViceCaptain store the flagged player ids.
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
import digi.coders.myplaying11.adapter.LiveMatchTeamPreviewAdapter;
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

public class LiveTeamPreviewActivity extends AppCompatActivity {

    RecyclerView recycler_wk, recycler_bat, recycler_al, recycler_bowl;
    /**
     * Team being previewed. onCreate reads it for the team count and every fetch reads it for the
     * team id, so it must be set before the activity starts.
     */
    public static MyTeamModel myTeamModel;
    /**
     * Static role lists. Being static, they outlive the activity, so they are cleared before every
     * fetch.
     */
    public static ArrayList<PlayerModel> wicketKeepers = new ArrayList<>();
    public static ArrayList<PlayerModel> batsmen = new ArrayList<>();
    public static ArrayList<PlayerModel> allRounders = new ArrayList<>();
    public static ArrayList<PlayerModel> bowlers = new ArrayList<>();
    LiveMatchTeamPreviewAdapter playerViewDialogAdapter;
    /**
     * Ids of the players flagged as captain and vice-captain in a response; both are empty strings
     * until a flagged player is read.
     */
    public static String Captain = "", ViceCaptain = "";
    ImageView refresh;
    TextView user_team_count, total_points;
    ProgressDialog progressDialog;
    /**
     * Id sent as the first argument of the team preview request; it is chosen once in onCreate.
     */
    String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_team_preview);
        // Each fetch shows this dialog and every exit path of its callback dismisses it. Touches
        // outside the dialog do not cancel it.
        progressDialog = new ProgressDialog(LiveTeamPreviewActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();
        refresh = findViewById(R.id.refresh);
        recycler_wk = findViewById(R.id.recycle_wk);
        recycler_bat = findViewById(R.id.recycle_bat);
        recycler_al = findViewById(R.id.recycle_al);
        recycler_bowl = findViewById(R.id.recycle_bowl);
        user_team_count = findViewById(R.id.user_team_count);
        total_points = findViewById(R.id.total_points);

        // The "from" extra must be present, since a missing one gives null and this call throws.
        // "myteam" in any case selects the logged-in user's id from SharedPrefManager, and any
        // other value uses myTeamModel's getTeam2_name value as the id.
        if (getIntent().getStringExtra("from").equalsIgnoreCase("myteam")) {
            userid = SharedPrefManager.getInstance(getApplicationContext()).getUser().getId();
        } else {
            userid = myTeamModel.getTeam2_name();
        }
        ImageView close = findViewById(R.id.close);
        // Closing empties the static role lists, so the next preview starts without this team's
        // players.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketKeepers.clear();
                batsmen.clear();
                allRounders.clear();
                bowlers.clear();
                finish();
            }
        });
        // A refresh reruns the whole fetch, which clears and rebuilds all four rows.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTeamsPlayers();
            }
        });


        // Each row gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        recycler_wk.setLayoutManager(mLayoutManager1);
        recycler_wk.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        recycler_bat.setLayoutManager(mLayoutManager2);
        recycler_bat.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        recycler_al.setLayoutManager(mLayoutManager3);
        recycler_al.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        recycler_bowl.setLayoutManager(mLayoutManager4);
        recycler_bowl.setHasFixedSize(true);

        user_team_count.setText(myTeamModel.getUser_team());

        getTeamsPlayers();
    }

    /**
     * Must run on the main thread because it shows the dialog. The Retrofit callback also runs
     * there and updates views directly.
     */
    private void getTeamsPlayers() {
        // Clearing first keeps repeated refreshes from adding the same players twice to the shared
        // lists.
        wicketKeepers.clear();
        batsmen.clear();
        allRounders.clear();
        bowlers.clear();
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myTeamPreview(userid, LiveMatchesTab.matchesModel.getId(), myTeamModel.getTeam_id());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject json_data = jArray.getJSONObject(0);
                    String status = json_data.getString("res");
                    // total_point is read before the status is checked, so it must be present in
                    // every response; without it the parse throws and ends in the error toast.
                    total_points.setText(json_data.getString("total_point"));
                    if (status.equals("success")) {
                        JSONArray jsonArray = json_data.getJSONArray("data");
                        // As in the score response, "data" is an array of arrays of player
                        // objects, and all of them are flattened into the same four lists.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray secondJson = jsonArray.getJSONArray(i);
                            for (int j = 0; j < secondJson.length(); j++) {
                                JSONObject jsonObject1 = secondJson.getJSONObject(j);
                                // Only the id, name, role, credit, points, photo and team short
                                // name come from the response; the five remaining constructor
                                // arguments are empty strings.
                                PlayerModel playerModel = new PlayerModel(jsonObject1.getString("id")
                                        , jsonObject1.getString("name")
                                        , jsonObject1.getString("type_player")
                                        , jsonObject1.getString("credit _score")
                                        , jsonObject1.getString("point")
                                        , jsonObject1.getString("Photo")
                                        , jsonObject1.getString("team_shortname")
                                        , "",
                                        "",
                                        "",
                                        "",
                                        "");
                                // Role matching ignores case. A player whose role is not one of
                                // the four is still built but goes into no list, so it never
                                // appears on screen. For example, a "Batsman" with id "7" and
                                // captain "Yes" goes into batsmen and sets Captain to "7".
                                if (jsonObject1.getString("type_player").equalsIgnoreCase("Wicket Keeper")) {
                                    wicketKeepers.add(playerModel);
                                } else if (jsonObject1.getString("type_player").equalsIgnoreCase("Batsman")) {
                                    batsmen.add(playerModel);
                                } else if (jsonObject1.getString("type_player").equalsIgnoreCase("All Rounder")) {
                                    allRounders.add(playerModel);
                                } else if (jsonObject1.getString("type_player").equalsIgnoreCase("Bowler")) {
                                    bowlers.add(playerModel);
                                }
                                // If more than one player is flagged, the last one read wins.
                                if (jsonObject1.getString("captain").equalsIgnoreCase("Yes")) {
                                    Captain = playerModel.getId();
                                }
                                if (jsonObject1.getString("vicecaptain").equalsIgnoreCase("Yes")) {
                                    ViceCaptain = playerModel.getId();
                                }
                            }
                        }
                        // A new adapter is built for each row around that row's list and the match
                        // id. The field is reused, so afterwards it refers only to the bowlers
                        // adapter.
                        playerViewDialogAdapter = new LiveMatchTeamPreviewAdapter(getApplicationContext(), wicketKeepers, LiveMatchesTab.matchesModel.getId());
                        recycler_wk.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();
                        playerViewDialogAdapter = new LiveMatchTeamPreviewAdapter(getApplicationContext(), batsmen, LiveMatchesTab.matchesModel.getId());
                        recycler_bat.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();
                        playerViewDialogAdapter = new LiveMatchTeamPreviewAdapter(getApplicationContext(), allRounders, LiveMatchesTab.matchesModel.getId());
                        recycler_al.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();
                        playerViewDialogAdapter = new LiveMatchTeamPreviewAdapter(getApplicationContext(), bowlers, LiveMatchesTab.matchesModel.getId());
                        recycler_bowl.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();
                    }
                    // Reached both on success and on any other status, so the dialog closes even
                    // when the rows are left empty.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
