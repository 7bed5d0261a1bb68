/*
 * Lists the contests the signed-in user joined for the match in ContestsActivity.matchesModel,
 * shown through MyContestAdapter, and writes their count into the second tab of
 * ContestsActivity.tabLayout. onCreateView binds the views and the progress dialog, then requests
 * the list; onResume requests it again each time the fragment comes back. getMyContest shows the
 * dialog and sends the user id and match id through GetDataService. Its callback parses the reply
 * (a JSON array whose first object holds res, msg and nested data), fills the shared arrayList and
 * switches between the list and the empty layout. Every path out of the callback dismisses the
 * dialog.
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
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.adapter.MyContestAdapter;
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

public class MyContestsFragment extends Fragment
{
    RecyclerView recyclerView;
    /**
     * Shared by every request; cleared before sending and again on success, so rows from an
     * earlier reply never remain.
     */
    ArrayList <ContestModel> arrayList = new ArrayList<>();
    MyContestAdapter myContestAdapter;
    ElasticButton upcoming;
    LinearLayout empty;
    /**
     * Made once per view and reused by each request; getMyContest shows it and each branch of the
     * callback dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_my_contests, container, false);
        upcoming=view.findViewById(R.id.upcoming);
        recyclerView=view.findViewById(R.id.recycler_view);
        empty=view.findViewById(R.id.empty);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // A tap outside the dialog does not close it while the request runs.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();
        // Goes to MainActivity and finishes the host, so Back does not come back here.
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

    /**
     * Also runs right after onCreateView on first display, so two requests go out then; each
     * successful reply clears the list before filling it, so the last reply decides what is shown.
     */
    @Override
    public void onResume() {
        getMyContest();
        super.onResume();
    }

    private void getMyContest()
    {
        arrayList.clear();
        progressDialog.show();
        final GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // The match id comes from the static ContestsActivity.matchesModel, which must be set
        // before this fragment loads.
        Call<JsonArray> call=getDataService.myContest(SharedPrefManager.getInstance(getActivity()).getUser().getId(), ContestsActivity.matchesModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                // Logs the user id and match id, as read at this moment, under the tag sdbh.
                Log.d("sdbh",SharedPrefManager.getInstance(getActivity()).getUser().getId()+"   ||  "+ContestsActivity.matchesModel.getId());
                try
                {
                    // A null body serialises to the text null, which JSONArray rejects, so it goes
                    // to the catch.
                    JSONArray array=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject=array.getJSONObject(0);
                    String res=jsonObject.getString("res");
                    // Result unused; getString still throws if msg is missing, sending the reply
                    // to the catch.
                    jsonObject.getString("msg");
                    if (res.equals("success"))
                    {
                        // Cleared again because requests from onCreateView and onResume can both
                        // be in flight; without this the second reply would append to the first.
                        arrayList.clear();
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        JSONArray array2=jsonObject.getJSONArray("data");
                        // data is an array of arrays; [[a,b],[c]] yields rows a, b, c in that
                        // order.
                        for (int i=0;i<array2.length();i++)
                        {
                            JSONArray array3=array2.getJSONArray(i);
                            for (int j=0;j<array3.length();j++)
                            {
                                JSONObject object=array3.getJSONObject(j);
                                Log.d("sdbh",object.toString());
                                // In the constructor positions where MyCompleteContestFragment
                                // passes rank, team_name, total_point and win_prize, this screen
                                // passes match_id, contest_type, contestleft and cancel_status.
                                ContestModel contestModel=new ContestModel(object.getString("id"),object.getString("match_id"),object.getString("contest_type"),object.getString("total_prizepool"),object.getString("contest_size"),object.getString("contestleft"),object.getString("entry_fee"),object.getString("team_limit"),object.getString("first_rankamount"),object.getString("prizebreakuppresent"),object.getString("cancel_status"));
                                arrayList.add(contestModel);
                            }
                        }
                        // With 3 contests the second tab reads My Contests(3); with none the label
                        // is left as it was.
                        if (arrayList.size()!=0)
                        {
                            ContestsActivity.tabLayout.getTabAt(1).setText("My Contests("+arrayList.size()+")");
                        }
                        myContestAdapter=new MyContestAdapter(getActivity(),arrayList);
                        recyclerView.setAdapter(myContestAdapter);
                        myContestAdapter.notifyDataSetChanged();
                    }
                    else if (res.equalsIgnoreCase("error"))
                    {
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }
                catch (Exception e)
                {
                    // Dismissed here too, since the throw skips the dismiss at the end of the try.
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                // The call itself failed: close the dialog and show the reason; the views keep
                // their last state.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
