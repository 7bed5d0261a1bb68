/*
 * Starts a team request when its view is created, with a progress dialog up until any outcome.
 * getMyTeams clears the list and sends the stored user's id with match_id. On success it flattens
 * the nested data arrays into MyTeamModel rows for a new MyTeamAdapter. A server error shows its
 * msg as a toast; a parse error or network failure shows the exception message. The tab title is
 * only rewritten when at least one team came back.
 */
package digi.coders.myplaying11.fragment;

import android.app.ProgressDialog;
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
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.adapter.MyTeamAdapter;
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
 * Lists the signed-in user's teams for the match held in ContestsActivity.matchesModel, whose id
 * it keeps in match_id for MyTeamAdapter's edit and copy, and puts the count in the title of tab 2
 * of ContestsActivity.tabLayout.
 */
public class MyTeamsFragment extends Fragment {

    /**
     * Static, so it holds the match of the most recently created view; it is empty until the first
     * onCreateView.
     */
    public static String match_id = "";
    RecyclerView recyclerView;
    MyTeamAdapter myTeamAdapter;
    ArrayList<MyTeamModel> arrayList = new ArrayList<>();
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_teams, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);

        // Shown at the start of getMyTeams and dismissed on every path of the callback: success,
        // error, any other res, parse exception and network failure.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // Must be set before getMyTeams, which reads match_id when building the request;
        // ContestsActivity.matchesModel must be non-null.
        match_id = ContestsActivity.matchesModel.getId();
        getMyTeams();
        return v;
    }

    private void getMyTeams() {
        progressDialog.show();
        arrayList.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        // The stored user must be non-null, as its id is read here.
        Call<JsonArray> call = service.myTeam(SharedPrefManager.getInstance(getActivity()).getUser().getId(), match_id);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    String res = jsonObject1.getString("res");
                    // Both res and msg must be present, or getString throws and the reply goes to
                    // the catch branch.
                    String msg = jsonObject1.getString("msg");
                    // Both values are matched exactly; any other res, such as Success, shows
                    // nothing and only dismisses the dialog.
                    if (res.equals("success")) {
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("data");
                        // data is an array of arrays read in order and flattened, so [[t1], [t2,
                        // t3]] gives three teams.
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONArray jsonArray3 = jsonArray2.getJSONArray(i);
                            for (int j = 0; j < jsonArray3.length(); j++) {
                                JSONObject object = jsonArray3.getJSONObject(j);
                                // All sixteen keys must be present; one missing key throws and
                                // skips the adapter for the whole reply.
                                MyTeamModel myTeamModel = new MyTeamModel(object.getString("team_id"), object.getString("user_teamname"),
                                        object.getString("team1_shortname"), object.getString("team2_shortname"),
                                        object.getString("team1_playerno1"), object.getString("team2_playerno2"),
                                        object.getString("captain_name"), object.getString("vicecaptain_name"),
                                        object.getString("captain_photo"), object.getString("vicecaptain_photo"),
                                        object.getString("wkcount"), object.getString("batcount"), object.getString("arcount"),
                                        object.getString("bowlcount"), object.getString("team1_logo"), object.getString("team2_logo"));
                                arrayList.add(myTeamModel);
                            }
                        }
                        // With three teams tab 2 reads My Teams(3); with none its title is left as
                        // it was. ContestsActivity.tabLayout must already hold a tab at index 2.
                        if (arrayList.size() != 0) {
                            ContestsActivity.tabLayout.getTabAt(2).setText("My Teams(" + arrayList.size() + ")");
                        }
                        myTeamAdapter = new MyTeamAdapter(getActivity(), arrayList, getChildFragmentManager());
                        recyclerView.setAdapter(myTeamAdapter);
                        myTeamAdapter.notifyDataSetChanged();
                    } else if (res.equals("error")) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
