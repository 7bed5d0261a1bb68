/*
 * Keeps the contest's leaderboard current by reloading it in onResume rather than once in
 * onCreateView. getLeaderboard's callback rebuilds arrayList from the reply's nested "data" arrays
 * and updates the team count. It then attaches a new adapter. An "error" reply hides the list and
 * shows the server's message in the empty label. The views are bound in onCreateView, which runs
 * before onResume, so they are set before the first request goes out.
 */
package digi.coders.myplaying11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.MyContestTab;
import digi.coders.myplaying11.adapter.LeaderboardAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.TransactionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Leaderboard tab of MyContestTab: the teams that joined MyContestTab.contestModel, from
 * Leaderboard.php, drawn by LeaderboardAdapter (type = team name, txt_amt = photo, data = rank,
 * txt_id = user id, reason = team id). Reloads on every resume, so a team joined from
 * ChooseTeamsActivity shows on return.
 */
public class MyContestLeaderboardFragment extends Fragment
{
    RecyclerView recyclerView;
    TextView empty, count;
    /**
     * The list is shared across requests and rebuilt from scratch on each reply.
     */
    ArrayList<TransactionModel> arrayList = new ArrayList<>();
    LeaderboardAdapter leaderboardAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_contest_leaderboard, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        empty = view.findViewById(R.id.empty);
        count = view.findViewById(R.id.count);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume issues a fresh request, and the previous rows stay on screen until the
        // reply arrives.
        getLeaderboard();
    }

    private void getLeaderboard()
    {
        GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // The contest id comes from the static MyContestTab.contestModel, which must be set before
        // this page resumes.
        Call<JsonArray> call = getDataService.leaderboard(SharedPrefManager.getInstance(getActivity()).getUser().getId(), MyContestTab.contestModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    // The list is cleared only once a reply has been read, so the old rows remain
                    // until then and a repeated reply never doubles them.
                    arrayList.clear();
                    if (status.equals("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        // Nested "data" is flattened in order. For example, [[a, b], [c]] gives
                        // three rows and the header reads "All Teams (3)".
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject object = jsonArray2.getJSONObject(j);
                                arrayList.add(new TransactionModel(object.getString("team_name"), object.getString("photo"),
                                        object.getString("rank"), object.getString("user_id"), object.getString("id")));
                            }
                        }
                        // On success the list shows and the empty label hides even when data held
                        // no teams; the header then reads "All Teams (0)".
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        count.setText("All Teams (" + arrayList.size() + ")");
                        leaderboardAdapter = new LeaderboardAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(leaderboardAdapter);
                        leaderboardAdapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase("error")) {
                        // On "error" the list hides and the empty label shows the server's msg,
                        // while count keeps its previous text. Any other status leaves the screen
                        // unchanged.
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(msg);
                    }
                } catch (Exception e) {
                    // Any exception, including a missing key, toasts its message without changing
                    // visibility.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A failed request toasts only, and the last loaded rows stay on screen.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
