/*
 * Loads a list of contest rows from the server each time the view is created and switches between
 * the list and the empty layout by the reply's res field. getMyContest clears the shared list and
 * sends the stored user's id with the match id. Its callback flattens the nested data arrays into
 * ContestModel rows for a new MyLiveContestAdapter. Parse errors and network failures end in a
 * toast and leave both views as inflated. The upcoming button replaces the host activity with
 * MainActivity.
 */
package digi.coders.myplaying11.fragment;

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
import digi.coders.myplaying11.adapter.MyLiveContestAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.ContestModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the contests the signed-in user joined for the match held in LiveMatchesTab.matchesModel,
 * with the current rank, team_name and total_point. An "error" reply shows the empty layout.
 */
public class MyLiveContestFragment extends Fragment
{
    RecyclerView recyclerView;
    /**
     * Kept for the fragment's life and emptied at the start of each load, so a reload replaces the
     * rows instead of adding them again.
     */
    ArrayList <ContestModel> arrayList = new ArrayList<>();
    MyLiveContestAdapter myContestAdapter;
    ElasticButton upcoming;
    LinearLayout  empty;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide the upcoming, recycler_view and empty ids read below.
        View view= inflater.inflate(R.layout.fragment_my_complete_contest, container, false);
        upcoming=view.findViewById(R.id.upcoming);
        recyclerView=view.findViewById(R.id.recycler_view);
        empty=view.findViewById(R.id.empty);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing the host after starting MainActivity means Back from MainActivity does
                // not return to this screen.
                getActivity().finish();
            }
        });
        // Runs on every view creation, so a recreated view starts a fresh request.
        getMyContest();
        return view;
    }

    private void getMyContest()
    {
        arrayList.clear();
        final GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // Both the stored user and LiveMatchesTab.matchesModel must be non-null here, since their
        // ids are read before the request is built.
        Call<JsonArray> call=getDataService.myContest(SharedPrefManager.getInstance(getActivity()).getUser().getId(), LiveMatchesTab.matchesModel.getId());
        // ProductInstance posts the callbacks to the main looper, so they may update the views
        // directly.
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                try
                {
                    // Gson writes the body back to text for org.json to parse. A missing body
                    // becomes the text null, which JSONArray rejects, so the reply ends in the
                    // catch branch.
                    JSONArray array=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject=array.getJSONObject(0);
                    String res=jsonObject.getString("res");
                    // The msg key must be present: getString throws when it is absent, which also
                    // lands in the catch branch.
                    jsonObject.getString("msg");
                    // success is matched exactly but error ignores case; any other res, such as
                    // Success, leaves both views unchanged.
                    if (res.equals("success"))
                    {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        // data is an array of arrays, read in order and flattened: [[a, b], [c]]
                        // gives three rows a, b, c.
                        JSONArray array2=jsonObject.getJSONArray("data");
                        for (int i=0;i<array2.length();i++)
                        {
                            JSONArray array3=array2.getJSONArray(i);
                            for (int j=0;j<array3.length();j++)
                            {
                                JSONObject object=array3.getJSONObject(j);
                                // Laid out as MyLiveContestAdapter reads it: the rank in the
                                // match_id slot, the team name as type, its points as left, and
                                // the cancel status last (a live contest has no winnings yet).
                                ContestModel contestModel=new ContestModel(object.getString("id"),object.getString("rank"),object.getString("team_name"),object.getString("total_prizepool"),object.getString("contest_size"),object.getString("total_point"),object.getString("entry_fee"),object.getString("team_limit"),object.getString("first_rankamount"),object.getString("prizebreakuppresent"),object.getString("cancel_status"));
                                arrayList.add(contestModel);
                            }
                        }
                        // A new adapter is built over the refilled list on each success.
                        myContestAdapter=new MyLiveContestAdapter(getActivity(),arrayList);
                        recyclerView.setAdapter(myContestAdapter);
                        myContestAdapter.notifyDataSetChanged();
                    }
                    else if (res.equalsIgnoreCase("error"))
                    {
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(getContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
