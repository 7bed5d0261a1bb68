/*
 * Fetches the contest's leaderboard once, each time the view is created, and splits it by owner.
 * getLeaderboard empties both lists before sending the request. Its callback flattens the reply's
 * nested "data" arrays into MyTeamModel rows and sorts each row by user_id against the stored
 * user's id. It then gives each list its own LiveLeaderboardAdapter. Both RecyclerViews are
 * configured in onCreateView before the request starts, so the callback can attach adapters to
 * them.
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
import digi.coders.myplaying11.activity.LiveContestTab;
import digi.coders.myplaying11.adapter.LiveLeaderboardAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MyTeamModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the live leaderboard for LiveContestTab.contestModel. The current user's teams go in
 * recyclerView1 and everyone else's go in recyclerView, each in the order the server sends.
 */
public class LiveLeaderboardFragment extends Fragment
{
    RecyclerView recyclerView;
    RecyclerView recyclerView1;
    LiveLeaderboardAdapter leaderboardAdapter;
    /**
     * Holds the teams owned by other users.
     */
    ArrayList<MyTeamModel> arrayList=new ArrayList<>();
    /**
     * Holds the teams owned by the signed-in user.
     */
    ArrayList<MyTeamModel> myTeams=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_completed_leaderboard, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView1 = view.findViewById(R.id.recycler_view1);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off for both lists, so they don't pass their scroll events up
        // to a parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager1=new LinearLayoutManager(getActivity());
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setHasFixedSize(true);

        // The request runs every time the view is created, not on resume.
        getLeaderboard();
        return view;
    }

    private void getLeaderboard()
    {
        // Both lists are cleared at request time because the fields outlive the view. When
        // onCreateView runs again on the same fragment, the old rows would otherwise be added a
        // second time.
        arrayList.clear();
        myTeams.clear();
        GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // The request is keyed by the stored user's id and LiveContestTab.contestModel's id, which
        // must be set before this page loads.
        Call<JsonArray> call = getDataService.leaderboard(SharedPrefManager.getInstance(getActivity()).getUser().getId(), LiveContestTab.contestModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    if (status.equals("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        // Every inner array of "data" is walked in order, so [[t1, t2], [t3]]
                        // yields t1, t2, t3 before the split.
                        for (int i = 0; i < jsonArray1.length(); i++)
                        {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0; j < jsonArray2.length(); j++)
                            {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                // Laid out as LiveLeaderboardAdapter reads it: team id, team name,
                                // photo, user id, rank and points.
                                MyTeamModel teamModel = new MyTeamModel(jsonObject1.getString("id"), jsonObject1.getString("team_name"), jsonObject1.getString("photo"), jsonObject1.getString("user_id"), jsonObject1.getString("rank"), jsonObject1.getString("point"), "", "", "", "", "", "", "", "", "", "");
                                // The user_id match ignores case. With a stored id of "42", a row
                                // whose user_id is "42" goes to myTeams and every other row to
                                // arrayList. Within each list the server's order is kept.
                                if (jsonObject1.getString("user_id").equalsIgnoreCase(SharedPrefManager.getInstance(getActivity()).getUser().getId()))
                                    myTeams.add(teamModel);
                                else
                                    arrayList.add(teamModel);
                            }
                        }

                        leaderboardAdapter = new LiveLeaderboardAdapter(getActivity(), myTeams);
                        recyclerView1.setAdapter(leaderboardAdapter);
                        leaderboardAdapter.notifyDataSetChanged();

                        // From here the field points at the second adapter, while recyclerView1
                        // keeps its own reference to the first.
                        leaderboardAdapter = new LiveLeaderboardAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(leaderboardAdapter);
                        leaderboardAdapter.notifyDataSetChanged();
                    }
                    else if (status.equalsIgnoreCase("error")) {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // This catches any exception, not only JSON ones, and toasts its message.
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure toasts only; both lists stay empty from the clear made before
                // the request.
                Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
