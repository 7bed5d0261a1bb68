/*
 * Shows the signed-in user's teams for the match held in LiveMatchesTab.matchesModel as a vertical
 * list. onCreateView wires a tap on the click layout to LiveTeamPreviewActivity, sets up the list
 * and a progress dialog, then calls getMyTeams, which clears arrayList, shows the dialog and
 * queues a Retrofit request. The reply callback flattens the nested data arrays into MyTeamModel
 * entries, attaches a fresh MyLiveTeamAdapter and hides the dialog; every callback path that runs
 * while the fragment is attached dismisses it. onDestroyView dismisses it once more for replies
 * that come back after the view is gone.
 */
package digi.coders.myplaying11.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.activity.LiveTeamPreviewActivity;
import digi.coders.myplaying11.adapter.MyLiveTeamAdapter;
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

public class LiveMatchTeamFragment extends Fragment {

    LinearLayout click;
    RecyclerView recyclerView;
    MyLiveTeamAdapter myTeamAdapter;
    /**
     * Kept across view recreations as a field; getMyTeams empties it before each request, the
     * reply appends to it, and the same list is passed to each new adapter.
     */
    ArrayList<MyTeamModel> arrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live_match_team, container ,false);
        click = v.findViewById(R.id.click);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LiveTeamPreviewActivity.class));
            }
        });

        recyclerView = v.findViewById(R.id.recycler_view);

        // The dialog is built once per view and shown only while getMyTeams is running. A touch
        // outside it does not close it; the view's destruction does.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size tells RecyclerView that adapter changes never alter the list's own
        // dimensions, so it can skip relayout of its bounds.
        recyclerView.setHasFixedSize(true);
        getMyTeams();
        return v;
    }

    /**
     * Needs an attached activity when called, since it reads the stored user's id through
     * SharedPrefManager and the match id from the static LiveMatchesTab.matchesModel, which must
     * already be set before this view is created.
     */
    private void getMyTeams() {
        progressDialog.show();
        arrayList.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myTeam(SharedPrefManager.getInstance(getActivity()).getUser().getId(), LiveMatchesTab.matchesModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // A reply that arrives after the fragment has left its activity is dropped without
                // touching views or toasting; onDestroyView has already closed the dialog by then.
                if (getActivity() == null) return;
                try {
                    // The Gson tree is re-serialised and parsed again with org.json; a null body
                    // becomes the text "null", which JSONArray rejects, so that case lands in the
                    // catch below.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    // Only the first element of the reply is read; it carries res, msg and data.
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    String res = jsonObject1.getString("res");
                    String msg = jsonObject1.getString("msg");
                    if (res.equals("success")) {
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("data");
                        // data is an array of arrays; each inner object becomes one team in order,
                        // so data [[A, B], [C]] gives the list A, B, C.
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONArray jsonArray3 = jsonArray2.getJSONArray(i);
                            for (int j = 0; j < jsonArray3.length(); j++) {
                                JSONObject jsonObject = jsonArray3.getJSONObject(j);

                                // getString throws when any of these keys is absent, which ends
                                // both loops and sends control to the catch, leaving the teams
                                // parsed so far in arrayList but not shown.
                                MyTeamModel myTeamModel = new MyTeamModel(jsonObject.getString("team_id"),
                                        jsonObject.getString("user_teamname"),
                                        jsonObject.getString("total_point"),
                                        jsonObject.getString("team2_shortname"),
                                        jsonObject.getString("team1_playerno1"),
                                        jsonObject.getString("team2_playerno2"),
                                        jsonObject.getString("captain_name"),
                                        jsonObject.getString("vicecaptain_name"),
                                        jsonObject.getString("captain_photo"),
                                        jsonObject.getString("vicecaptain_photo"),
                                        jsonObject.getString("wkcount"),
                                        jsonObject.getString("batcount"),
                                        jsonObject.getString("arcount"),
                                        jsonObject.getString("bowlcount"),
                                        jsonObject.getString("team1_logo"),
                                        jsonObject.getString("team2_logo"));

                                arrayList.add(myTeamModel);
                            }
                        }
                        // A new adapter is built on each successful reply rather than updating an
                        // existing one, so the list always reflects the latest reply.
                        myTeamAdapter = new MyLiveTeamAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(myTeamAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        myTeamAdapter.notifyDataSetChanged();
                    } else if (res.equals("error")) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to this view's window; a recreated view builds and shows its own.
        progressDialog.dismiss();
    }
}
