/*
 * Loads the signed-in user's completed matches from the server and shows them in a vertical list,
 * or shows an empty-state layout when the server does not answer success. onCreateView binds the
 * views, builds a progress dialog and a list layout, then calls getCompletedMatchs once. That
 * method clears the shared arrayList and queues a Retrofit call keyed by the user id. Its callback
 * fills the list, updates the Completed tab label and attaches a fresh adapter. Both callbacks
 * dismiss the progress dialog on every way out.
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
import digi.coders.myplaying11.adapter.CompletedMatchesAdadpter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MatchesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedMatches extends Fragment {

    CompletedMatchesAdadpter completedMatchesAdapter;
    /**
     * Backing list handed to the adapter; it is cleared at the start of each fetch so a reload
     * does not append to earlier rows.
     */
    List<MatchesModel> arrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    RecyclerView recyclerView;

    ElasticButton upcoming;
    LinearLayout empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed_matches, container, false);

        upcoming = view.findViewById(R.id.upcoming);
        recyclerView = view.findViewById(R.id.recycler_view);
        empty = view.findViewById(R.id.empty);

        // The dialog is created here but only shown inside getCompletedMatchs, so that call must
        // come after this setup.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Opens MainActivity and finishes the hosting activity, so pressing back does not return
        // to this screen.
        upcoming.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        });

        getCompletedMatchs();

        return view;
    }

    /**
     * The request is asynchronous: the method returns at once, and all list and visibility changes
     * happen later in the callbacks.
     */
    private void getCompletedMatchs() {
        progressDialog.show();
        arrayList.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myCompleteMatch(SharedPrefManager.getInstance(getActivity()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Gson turns the JsonArray body back into text so org.json can parse it again;
                    // a null body becomes the text null, which JSONArray rejects, so that case
                    // ends in the catch block.
                    String jsonresponse = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(jsonresponse);
                    // Only the first element of the top-level array is read; it carries res, msg
                    // and data.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    if (status.equals("success")) {

                        // On success the list is shown and the empty layout hidden, even if data
                        // turns out to hold no matches.
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);

                        Log.d("sdkjvbk", SharedPrefManager.getInstance(getActivity()).getUser().getId() + "  ||     " + response.body());
                        // data is an array of arrays, and the two loops flatten it in order; for
                        // example [[a,b],[c]] gives three rows a, b, c.
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                // A missing key makes getString throw, which abandons the rest of
                                // the parse and jumps to the catch block before any new adapter is
                                // set; the 24th argument is always an empty string rather than a
                                // response field.
                                MatchesModel matchesModel = new MatchesModel(
                                        jsonObject1.getString("id"),
                                        jsonObject1.getString("match_name"),
                                        jsonObject1.getString("tournament_id"),
                                        jsonObject1.getString("tournament_name"),
                                        jsonObject1.getString("team1_id"),
                                        jsonObject1.getString("team2_id"),
                                        jsonObject1.getString("team1_playerid"),
                                        jsonObject1.getString("team2_playerid"),
                                        jsonObject1.getString("match_status"),
                                        jsonObject1.getString("matchdatetime"),
                                        jsonObject1.getString("match_date"),
                                        jsonObject1.getString("match_time"),
                                        jsonObject1.getString("TournamentRemider"),
                                        jsonObject1.getString("TeamRemider"),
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
                                        jsonObject1.getString("team2_color")
                                );
                                arrayList.add(matchesModel);
                            }
                        }

                        // The tab label is rewritten only when at least one match was parsed; five
                        // matches give "Completed (5)", while zero leaves tab index 2 with its
                        // previous text.
                        if (arrayList.size() != 0) {
                            MyMatchesTab.tabLayout.getTabAt(2).setText("Completed (" + arrayList.size() + ")");
                        }

                        //<!--------- Completed Matches Adapter  ----------!>
                        completedMatchesAdapter = new CompletedMatchesAdadpter(getActivity(), arrayList);
                        // A new adapter is built on every successful load and replaces the
                        // previous one on the RecyclerView.
                        recyclerView.setAdapter(completedMatchesAdapter);
                        completedMatchesAdapter.notifyDataSetChanged();
                    } else{

                        // Any res other than success, including an error reply, swaps the list for
                        // the empty layout; msg is not shown.
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);

                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    // Parse failures surface as a short toast with the exception message, after
                    // the dialog is closed.
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // On a network or conversion failure the dialog closes and the throwable's message
                // is toasted; the list and the empty layout keep their previous visibility.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
