/*
 * Loads the signed-in user's upcoming matches from the server and shows them in a list, or shows
 * an empty-state layout when the server reports an error. onCreateView binds the views, starts one
 * asynchronous Retrofit call keyed by the stored user id, and returns the view at once; the
 * callback later parses the reply into MatchesModel rows, hands them to MyUpcomingMatchesAdapter
 * and writes the match count into the first tab of MyMatchesTab. The progress dialog is shown
 * before the call, and both the response path and the failure path dismiss it.
 */
package digi.coders.myplaying11.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.adapter.MyUpcomingMatchesAdapter;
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

public class UpcomingMatches extends Fragment {

    public UpcomingMatches() {

    }

    ElasticButton upcoming;
    RecyclerView recyclerView;
    LinearLayout empty;
    MyUpcomingMatchesAdapter matchesAdapter;
    ProgressDialog progressDialog;
    /**
     * Match rows built from the latest response. The field belongs to the fragment instance, so it
     * outlives a recreated view, which is why it is cleared before each fetch.
     */
    ArrayList<MatchesModel> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_matches, container, false);
        upcoming = view.findViewById(R.id.upcoming);
        recyclerView = view.findViewById(R.id.recycler_view);
        empty = view.findViewById(R.id.empty);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Leaves this screen by opening MainActivity and finishing the hosting activity, so
        // pressing back does not return here.
        upcoming.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        });


        // Without this clear, a second onCreateView on the same fragment instance would append the
        // new rows after the old ones and double the count.
        arrayList.clear();
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        // The call is keyed by the id of the user stored in SharedPrefManager, and enqueue returns
        // at once; everything below runs later in the callbacks.
        Call<JsonArray> call = service.myUpcomingMatches(SharedPrefManager.getInstance(getActivity()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The Gson JsonArray body is re-serialised and parsed as an org.json JSONArray
                    // so the code below can use getString and getJSONArray. A null body or a reply
                    // that is not an array throws here and ends in the catch block.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    // Only the first element of the reply is read, and it carries the "res"
                    // status, the "msg" text and the "data" payload.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    jsonObject.getString("msg");
                    Log.d("upcomming", String.valueOf(response.body()));

                    if (status.equalsIgnoreCase("success")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);

                        // "data" is an array of arrays, and every inner object becomes one row,
                        // flattened in order. For example [[m1, m2], [m3]] yields three rows, m1,
                        // m2, m3. A missing key in any object throws, so no adapter is set and a
                        // toast is shown.
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                MatchesModel matchesModel = new MatchesModel(jsonObject1.getString("id"),
                                        jsonObject1.getString("match_name"),
                                        jsonObject1.getString("tournament_id"),
                                        jsonObject1.getString("tournament_name"),
                                        jsonObject1.getString("team1_id"),
                                        jsonObject1.getString("team2_id"),
                                        jsonObject1.getString("team1_playerid"),
                                        jsonObject1.getString("team2_playerid"),
                                        jsonObject1.getString("status"),
                                        jsonObject1.getString("matchdatetime"),
                                        jsonObject1.getString("startmatch"), jsonObject1.getString("TournamentRemider"),
                                        jsonObject1.getString("TeamRemider"),
                                        jsonObject1.getString("lineup"),
                                        jsonObject1.getString("team1_shortname"),
                                        jsonObject1.getString("team2_shortname"),
                                        jsonObject1.getString("team1_logo"),
                                        jsonObject1.getString("team2_logo"),
                                        jsonObject1.getString("numberofcontest"),
                                        jsonObject1.getString("numberofteam"),
                                        jsonObject1.getString("date"),
                                        jsonObject1.getString("team1_fullname"),
                                        jsonObject1.getString("team2_fullname"),
                                        "",
                                        jsonObject1.getString("team1_color"),
                                        jsonObject1.getString("team2_color"));

                                arrayList.add(matchesModel);
                            }
                        }
                        // The first tab shows the count, for example "Upcoming (3)". With zero
                        // rows its label is left as it was, while the list stays visible and
                        // empty.
                        if (arrayList.size() != 0) {
                            MyMatchesTab.tabLayout.getTabAt(0).setText("Upcoming (" + arrayList.size() + ")");
                        }

                        matchesAdapter = new MyUpcomingMatchesAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(matchesAdapter);
                        matchesAdapter.notifyDataSetChanged();


                    } else if (status.equalsIgnoreCase("error")) {
                        // Any status other than "success" or "error" changes neither view and only
                        // dismisses the dialog.
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);

                    }
                    progressDialog.dismiss();

                } catch (Exception e) {
                    // Parse failures are reported with the exception's message in a toast, and the
                    // list and empty views keep their previous visibility.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });




        return view;
    }
}
