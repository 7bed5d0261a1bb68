/*
 * Lists the user's live matches and reports their count on the enclosing tab strip. onCreateView
 * binds the list, the empty-state layout and two navigation controls, builds a progress dialog and
 * calls getLiveMatchs. That method shows the dialog, clears arrayList and queues a Retrofit
 * request for the stored user's id; the reply either fills the list from nested arrays and
 * installs a fresh MyLiveMatchesAdapter, or swaps the list for the empty layout. The count is
 * written to the static MyMatchesTab.tabLayout, so that tab layout must exist and hold a second
 * tab before a non-empty reply arrives.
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
import com.skydoves.elasticviews.ElasticButton;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.adapter.MyLiveMatchesAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MatchesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatches extends Fragment {

    RecyclerView recyclerView;
    /**
     * Survives view recreation as a field and is passed to each new adapter; getLiveMatchs clears
     * it both before the request and again before the reply is parsed.
     */
    ArrayList<MatchesModel> arrayList = new ArrayList<>();

    ProgressDialog progressDialog;

    MyLiveMatchesAdapter matchesAdapter;

    ElasticButton upcoming;
    LinearLayout empty,click;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live_matches ,container ,false);

        upcoming = v.findViewById(R.id.upcoming);
        recyclerView = v.findViewById(R.id.recycler_view);
        empty = v.findViewById(R.id.empty);
        click = v.findViewById(R.id.click);
        // Built fresh for each view and not cancelable by an outside touch; it appears only while
        // getLiveMatchs waits for a reply.
        progressDialog = new ProgressDialog(getActivity());

        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to MainActivity and finishes the hosting activity, so pressing back from
                // MainActivity does not come back to this screen.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LiveMatchesTab on top, leaving the hosting activity in place underneath.
                startActivity(new Intent(getActivity(), LiveMatchesTab.class));
            }
        });

        getLiveMatchs();
        return v;
    }

    private void getLiveMatchs() {
        progressDialog.show();
        arrayList.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myLiveMatches(SharedPrefManager.getInstance(getActivity()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Replies arriving after the fragment has left its activity are ignored, so no
                // view, dialog or toast is touched without an activity.
                if (getActivity() == null) return;
                try {

                    // A null body becomes "null" after Gson serialisation, which JSONArray
                    // refuses, so it is handled by the catch below.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    // The message itself is unused, but getString still throws when the key is
                    // missing, so a reply without msg is treated as a parse failure.
                    jsonObject.getString("msg");

                    if (status.equals("success")) {
                        // The list is made visible before parsing, so a parse failure further down
                        // leaves it visible with whatever adapter it held before.
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        // Cleared again here, as a reply to an earlier view's request may have
                        // filled the list since this request went out.
                        arrayList.clear();
                        // Each element of data is an inner array of match objects, all flattened
                        // in order, so data [[M1], [M2, M3]] yields three matches.
                        for (int i=0;i<jsonArray1.length();i++) {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0;j<jsonArray2.length();j++) {
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(j);

                                // One constructor argument is passed as an empty string rather
                                // than read from the reply; every other argument throws if its key
                                // is absent, aborting the whole parse.
                                MatchesModel matchesModel = new MatchesModel(jsonObject2.getString("id"),
                                        jsonObject2.getString("match_name"),
                                        jsonObject2.getString("tournament_id"),
                                        jsonObject2.getString("tournament_name"),
                                        jsonObject2.getString("team1_id"),
                                        jsonObject2.getString("team2_id"),
                                        jsonObject2.getString("team1_playerid"),
                                        jsonObject2.getString("team2_playerid"),
                                        jsonObject2.getString("match_status"),
                                        jsonObject2.getString("matchdatetime"),
                                        jsonObject2.getString("match_date"),
                                        jsonObject2.getString("match_time"),
                                        jsonObject2.getString("TournamentRemider"),
                                        jsonObject2.getString("TeamRemider"),
                                        jsonObject2.getString("team1_shortname"),
                                        jsonObject2.getString("team2_shortname"),
                                        jsonObject2.getString("team1_logo"),
                                        jsonObject2.getString("team2_logo"),
                                        jsonObject2.getString("numberofcontest"),
                                        jsonObject2.getString("numberofteam"),
                                        jsonObject2.getString("date"),
                                        jsonObject2.getString("team1_fullname"),
                                        jsonObject2.getString("team2_fullname"),
                                        "",
                                        jsonObject2.getString("team1_color"),
                                        jsonObject2.getString("team2_color"));

                                arrayList.add(matchesModel);
                            }
                        }
                        // The label changes only when at least one match was parsed, e.g. three
                        // matches give "Live (3)"; an empty data array leaves the tab with
                        // whatever text it had.
                        if (arrayList.size() != 0) {
                            MyMatchesTab.tabLayout.getTabAt(1).setText("Live ("+arrayList.size()+")");
                        }
                        matchesAdapter = new MyLiveMatchesAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(matchesAdapter);
                        matchesAdapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(),String.valueOf(e.getMessage()),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                // Network or conversion failures close the dialog and show the throwable's
                // message, which may be null and is printed via String.valueOf.
                progressDialog.dismiss();

                Toast.makeText(getActivity(),String.valueOf(t.getMessage()),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
