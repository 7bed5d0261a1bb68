/*
 * Fetches the teams the signed-in user built for one completed match and lists them. The match
 * comes from the static CompletedMatchesTab.matchesModel, so that field must be set before this
 * fragment's view is created. onCreateView wires a tap target, the progress dialog and the list,
 * then calls getMyTeams. The Retrofit callback of getMyTeams flattens the response into
 * MyTeamModel rows and attaches a new CompleteMatchTeamAdapter.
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
import digi.coders.myplaying11.activity.CompletedMatchesTab;
import digi.coders.myplaying11.activity.LiveTeamPreviewActivity;
import digi.coders.myplaying11.adapter.CompleteMatchTeamAdapter;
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

public class CompletedMyTeamsFragmnet extends Fragment {

    /**
     * Shared between the fetch and the adapter; it is cleared before each request so rows are not
     * duplicated.
     */
    ArrayList<MyTeamModel> arrayList = new ArrayList<>();
    CompleteMatchTeamAdapter myTeamAdapter;
    ProgressDialog progressDialog;

    RecyclerView recyclerView;
    LinearLayout click;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed_my_teams_fragmnet, container, false);

        click = view.findViewById(R.id.click);
        // Tapping this layout opens LiveTeamPreviewActivity with no extras, so that screen
        // receives no team data through this intent.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LiveTeamPreviewActivity.class));
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        // The dialog only becomes visible when getMyTeams calls show.
        progressDialog.dismiss();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        getMyTeams();

        return view;
    }

    /**
     * Sends the user id and the match id; the call is queued and the method returns before any
     * rows exist.
     */
    private void getMyTeams() {
        progressDialog.show();
        arrayList.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myTeam(SharedPrefManager.getInstance(getActivity()).getUser().getId(), CompletedMatchesTab.matchesModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The body is serialised by Gson and parsed again with org.json; a null body
                    // turns into a parse error that is handled in the catch block.
                    String jsonresponse = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(jsonresponse);
                    // Only element 0 of the top-level array is read; it holds res, msg and data.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    if (status.equals("success")) {
                        // data holds groups of teams, and the nested loops flatten them;
                        // [[t1],[t2,t3]] yields three rows in that order.
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                // Every key must be present in the object; one missing key throws,
                                // skips the rest of the parse and leaves the previous adapter in
                                // place.
                                MyTeamModel myTeamModel = new MyTeamModel(
                                        jsonObject1.getString("team_id"),
                                        jsonObject1.getString("user_teamname"),
                                        jsonObject1.getString("total_point"),
                                        jsonObject1.getString("team2_shortname"),
                                        jsonObject1.getString("team1_playerno1"),
                                        jsonObject1.getString("team2_playerno2"),
                                        jsonObject1.getString("captain_name"),
                                        jsonObject1.getString("vicecaptain_name"),
                                        jsonObject1.getString("captain_photo"),
                                        jsonObject1.getString("vicecaptain_photo"),
                                        jsonObject1.getString("wkcount"),
                                        jsonObject1.getString("batcount"),
                                        jsonObject1.getString("arcount"),
                                        jsonObject1.getString("bowlcount"),
                                        jsonObject1.getString("team1_logo"),
                                        jsonObject1.getString("team2_logo")
                                );
                                arrayList.add(myTeamModel);
                            }
                        }
                        myTeamAdapter = new CompleteMatchTeamAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(myTeamAdapter);
                        // The list is made visible only here; no branch in this class hides it.
                        recyclerView.setVisibility(View.VISIBLE);
                        myTeamAdapter.notifyDataSetChanged();

                    } else if (status.equals("error")) {
                        // Only an error reply shows the server message; any other non-success res
                        // just closes the dialog without a notice.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    // Parse failures close the dialog first, then show the exception message.
                    Toast.makeText(getContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A failed request leaves the list as it was and only reports the throwable's
                // message.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
