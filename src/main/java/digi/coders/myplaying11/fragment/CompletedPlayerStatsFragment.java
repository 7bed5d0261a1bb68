/*
 * Shows per-player points for one completed match and contest, ordered from highest to lowest
 * points. The match and contest ids are read from the static fields
 * CompletedMatchesTab.matchesModel and CompletedContestTab.contestModel, so both must be set
 * before the view is created. getPlayerStats runs once from onCreateView; its callback builds
 * PlayerModel rows, sorts them through sortPlayerCreditWise and hands them to a
 * LivePlayerStatsAdapter. No progress dialog is shown while the request runs.
 */
package digi.coders.myplaying11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.CompletedContestTab;
import digi.coders.myplaying11.activity.CompletedMatchesTab;
import digi.coders.myplaying11.adapter.LivePlayerStatsAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedPlayerStatsFragment extends Fragment {

    /**
     * Reassigned with the result of the sort in onResponse, which is the same list object that was
     * passed in.
     */
    ArrayList<PlayerModel> arrayList = new ArrayList<>();
    LivePlayerStatsAdapter playerStatsAdapter;

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed_player_stats, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        //<!--------- Player Stats  ----------!>
        getPlayerStats();

        return view;
    }

    /**
     * Sends the user id, match id and contest id; the method returns at once and the list is
     * filled later in onResponse.
     */
    private void getPlayerStats() {
        arrayList.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.playerStats(SharedPrefManager.getInstance(getActivity()).getUser().getId(), CompletedMatchesTab.matchesModel.getId(), CompletedContestTab.contestModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Gson serialises the body again so org.json can parse it; a null body fails
                    // that parse and goes to the catch block.
                    String jsonresponse = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(jsonresponse);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    if (status.equals("success")) {
                        // data is an array of groups; the players of each group are appended in
                        // order, and the sort runs after each group.
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                // The eighth and ninth arguments are empty strings instead of
                                // response fields; every other value must exist in the object, or
                                // getString throws and the whole parse stops.
                                PlayerModel playerModel = new PlayerModel(
                                        jsonObject1.getString("id"),
                                        jsonObject1.getString("name"),
                                        jsonObject1.getString("type_player"),
                                        jsonObject1.getString("playerinmatch"),
                                        jsonObject1.getString("total_point_in_player"),
                                        jsonObject1.getString("Photo"),
                                        jsonObject1.getString("team_name"),
                                        "",
                                        "",
                                        jsonObject1.getString("select_by_points"),
                                        jsonObject1.getString("select_by_voicecaptain"),
                                        jsonObject1.getString("select_by_captain")
                                );
                                arrayList.add(playerModel);
                            }
                            // Because the whole list is sorted after each group is appended, it is
                            // fully in descending order of points after the last group; when data
                            // is empty no sort runs and the adapter gets an empty list.
                            arrayList = sortPlayerCreditWise(arrayList, "DESC"); /* To be provide Sorting ASC || DESC */
                        }
                        // The adapter also receives the match id along with the sorted rows.
                        playerStatsAdapter = new LivePlayerStatsAdapter(getActivity(), arrayList, CompletedMatchesTab.matchesModel.getId());
                        recyclerView.setAdapter(playerStatsAdapter);
                        playerStatsAdapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase("error")) {
                        // msg is read only for an error reply; any other non-success res leaves
                        // the list unchanged and shows nothing.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A point value that is not a number makes Double.parseDouble throw during
                    // sorting, and that also ends here as a toast.
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Exchange sort in place on the getPoint value parsed as a double: for each position i it
     * compares every later j and swaps when the pair is out of order, about n²/2 comparisons. Any
     * order_by other than ASC (case ignored) sorts descending. Example with DESC and points 5, 9,
     * 7: at i=0 the 5 swaps with 9, giving 9, 5, 7; at i=1 the 5 swaps with 7, giving 9, 7, 5.
     */
    private ArrayList<PlayerModel> sortPlayerCreditWise(ArrayList<PlayerModel> playerModelsArr, String order_by) {
        for (int i = 0; i < playerModelsArr.size(); i++) {
            for (int j = i + 1; j < playerModelsArr.size(); j++) {
                if (order_by.equalsIgnoreCase("ASC")) {
                    if (Double.parseDouble(playerModelsArr.get(i).getPoint()) > Double.parseDouble(playerModelsArr.get(j).getPoint())) {
                        PlayerModel temp = playerModelsArr.get(i);
                        playerModelsArr.set(i, playerModelsArr.get(j));
                        playerModelsArr.set(j, temp);
                    }
                } else {
                    if (Double.parseDouble(playerModelsArr.get(i).getPoint()) < Double.parseDouble(playerModelsArr.get(j).getPoint())) {
                        PlayerModel temp = playerModelsArr.get(i);
                        playerModelsArr.set(i, playerModelsArr.get(j));
                        playerModelsArr.set(j, temp);
                    }
                }
            }
        }
        // Returns the same list it received, now reordered.
        return playerModelsArr;
    }
}
