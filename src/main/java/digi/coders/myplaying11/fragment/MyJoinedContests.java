/*
 * Shows the contests the signed-in user joined for the match in ContestsActivity.matchesModel,
 * using CompletedContestAdapter and the same fields as the completed-contest screen. onCreateView
 * binds the views, wires the button and makes one request through getMyContest. The reply is a
 * JSON array whose first object holds res, msg and nested data, and it is flattened into the
 * shared arrayList. "success" shows the list and "error" shows the empty layout. Both callbacks
 * return at once when the fragment is no longer attached to an activity.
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
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.adapter.CompletedContestAdapter;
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

public class MyJoinedContests extends Fragment
{
    RecyclerView recyclerView;
    /**
     * Cleared at the start of each request, so rows never carry over from an earlier load.
     */
    ArrayList <ContestModel> arrayList = new ArrayList<>();
    CompletedContestAdapter myContestAdapter;
    ElasticButton upcoming;
    LinearLayout empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_my_joined_contests, container, false);
        upcoming=view.findViewById(R.id.upcoming);
        recyclerView=view.findViewById(R.id.recycler_view);
        empty=view.findViewById(R.id.empty);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Opens MainActivity and finishes the host activity, keeping this screen off the back
        // stack.
        upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });
        getMyContest();
        return view;
    }
    private void getMyContest()
    {
        arrayList.clear();
        final GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // Ids are read when the request is built: the user from SharedPrefManager and the match
        // from the static field in ContestsActivity, which must already be set.
        Call<JsonArray> call=getDataService.myContest(SharedPrefManager.getInstance(getActivity()).getUser().getId(), ContestsActivity.matchesModel.getId());
        // Retrofit delivers both callbacks on the main thread, possibly after the user has left
        // this screen.
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                // Drops a reply that arrives after the fragment is detached, when getActivity() is
                // null and could back neither the adapter nor a toast.
                if (getActivity() == null) return;
                try
                {
                    // A null body serialises to the text null, which JSONArray rejects, so it ends
                    // in the catch.
                    JSONArray array=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject=array.getJSONObject(0);
                    String res=jsonObject.getString("res");
                    // The value is unused, but a missing msg key throws and the list is never
                    // built.
                    jsonObject.getString("msg");
                    if (res.equals("success"))
                    {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        JSONArray array2=jsonObject.getJSONArray("data");
                        // Flattens data: [[a,b],[c]] becomes rows a, b, c in that order.
                        for (int i=0;i<array2.length();i++)
                        {
                            JSONArray array3=array2.getJSONArray(i);
                            for (int j=0;j<array3.length();j++)
                            {
                                JSONObject object=array3.getJSONObject(j);
                                // Keys as in MyCompleteContestFragment (rank, team_name,
                                // total_point, win_prize), in the slots CompletedContestAdapter
                                // shows them from. A missing one throws, and the catch shows its
                                // message instead of the list.
                                ContestModel contestModel=new ContestModel(object.getString("id"),object.getString("rank"),object.getString("team_name"),object.getString("total_prizepool"),object.getString("contest_size"),object.getString("total_point"),object.getString("entry_fee"),object.getString("team_limit"),object.getString("first_rankamount"),object.getString("prizebreakuppresent"),object.getString("win_prize"));
                                arrayList.add(contestModel);
                            }
                        }
                        // Each success attaches a new adapter over the same list.
                        myContestAdapter=new CompletedContestAdapter(getActivity(),arrayList);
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
                    // String.valueOf turns a null message into the text null, so the toast still
                    // shows.
                    Toast.makeText(getContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                // Same detached check as in onResponse, since the toast needs a live activity.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
