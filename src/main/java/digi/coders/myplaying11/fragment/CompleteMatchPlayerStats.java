/*
 * Fetches the player stats for one match and contest from the server and lists them in a
 * RecyclerView, ordered by points. newInstance stores the two ids in the fragment arguments.
 * onCreateView sets up the list and calls getPlayerStats. Its asynchronous Retrofit callback
 * parses the reply into PlayerModel rows, orders them with sortPlayerCreditWise and attaches a
 * LivePlayerStatsAdapter. The arrayList field carries the rows from the parse to the adapter.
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

/**
 * Shows every player's stats for the match its host hands in, highest points first: the players
 * of the user's teams in the contest it hands in are marked, or of all the user's teams when the
 * contest is "" (CompletedMatchesTab, LiveMatchesTab and LiveContestTab host it).
 */
public class CompleteMatchPlayerStats extends Fragment {
    RecyclerView recyclerView;
    LivePlayerStatsAdapter playerStatsAdapter;
    /**
     * The callback fills this list. It is cleared at the start of every fetch, so a recreated view
     * does not duplicate rows.
     */
    ArrayList<PlayerModel> arrayList = new ArrayList<>();

    /**
     * Create the fragment through this factory. getPlayerStats reads both ids from the arguments,
     * so a fragment without arguments fails with a NullPointerException on getArguments().
     */
    public static CompleteMatchPlayerStats newInstance(String matchId, String contestId) {
        CompleteMatchPlayerStats fragment = new CompleteMatchPlayerStats();
        Bundle bundle = new Bundle();
        bundle.putString("match_id", matchId);
        bundle.putString("contest_id", contestId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_omplete_match_player_stats, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        getPlayerStats();
        return view;
    }

    private void getPlayerStats()
    {
        arrayList.clear();
        GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // The request sends the logged-in user's id together with the two ids. enqueue runs the
        // call in the background and delivers the result to the callback later.
        Call<JsonArray> call = getDataService.playerStats(SharedPrefManager.getInstance(getActivity()).getUser().getId(), getArguments().getString("match_id"), getArguments().getString("contest_id"));
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The reply can arrive after the fragment has left its activity. In that case
                // nothing is parsed or shown.
                if (getActivity() == null) return;
                try {
                    // The Gson body is written back to text and re-read with org.json. A null body
                    // becomes the text null, which JSONArray rejects, so that case ends in the
                    // toast below. The reply is expected to be an array whose first object holds
                    // res and, on success, data as an array of player arrays.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    if (status.equals("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray1.length(); i++)
                        {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0; j < jsonArray2.length(); j++)
                            {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                PlayerModel playerModel = new PlayerModel(jsonObject1.getString("id"), jsonObject1.getString("name"),jsonObject1.getString("type_player"), jsonObject1.getString("playerinmatch"), jsonObject1.getString("total_point_in_player"), jsonObject1.getString("Photo"), jsonObject1.getString("team_name"), "", "", jsonObject1.getString("select_by_points"),jsonObject1.getString("select_by_voicecaptain"),jsonObject1.getString("select_by_captain"));
                                arrayList.add(playerModel);
                            }
                            // The sort runs after each inner group, over every row gathered so
                            // far, so after the last group all rows are in descending order. For
                            // example, groups [5, 12] and [8] give 12, 5 and then 12, 8, 5.
                            arrayList = sortPlayerCreditWise(arrayList, "DESC");
                        }
                        // The adapter is attached only after the whole parse succeeds. Any
                        // exception before this line leaves the list empty and shows a toast
                        // instead.
                        playerStatsAdapter = new LivePlayerStatsAdapter(getActivity(), arrayList,getArguments().getString("match_id"));
                        recyclerView.setAdapter(playerStatsAdapter);
                        playerStatsAdapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase("error")) {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // String.valueOf keeps a null exception message from throwing inside the
                    // catch.
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Sorts the players in place by their points, "ASC" ascending, anything else descending
    private ArrayList<PlayerModel> sortPlayerCreditWise(ArrayList<PlayerModel> playerModelsArr, String order_by) {
        // This is an exchange sort. Each position i is compared with every later j and swapped
        // when out of order, so after pass i it holds the largest remaining value, or the smallest
        // for ASC. With points 3, 7, 5 and DESC: i=0 swaps with 7, giving 7, 3, 5; then i=1 swaps
        // 3 and 5, giving 7, 5, 3. It uses n(n-1)/2 comparisons, and equal points may change their
        // relative order.
        for (int i = 0; i < playerModelsArr.size(); i++) {
            for (int j = i + 1; j < playerModelsArr.size(); j++) {
                if (order_by.equalsIgnoreCase("ASC")) {
                    // A point that is not a number makes parseDouble throw. The exception
                    // propagates to the catch in onResponse, so no adapter is attached.
                    double point = Double.parseDouble(playerModelsArr.get(i).getPoint()), otherPoint = Double.parseDouble(playerModelsArr.get(j).getPoint());
                    if (point > otherPoint) {
                        PlayerModel temp = playerModelsArr.get(i);
                        playerModelsArr.set(i, playerModelsArr.get(j));
                        playerModelsArr.set(j, temp);
                    }
                } else {
                    double point = Double.parseDouble(playerModelsArr.get(i).getPoint()), otherPoint = Double.parseDouble(playerModelsArr.get(j).getPoint());
                    if (point < otherPoint) {
                        PlayerModel temp = playerModelsArr.get(i);
                        playerModelsArr.set(i, playerModelsArr.get(j));
                        playerModelsArr.set(j, temp);
                    }
                }
            }
        }
        // The same list object that was passed in is returned, already reordered.
        return playerModelsArr;
    }
}
