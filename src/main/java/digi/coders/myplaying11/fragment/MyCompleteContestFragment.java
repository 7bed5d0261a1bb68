/*
 * Shows the contests the signed-in user entered for the match held in
 * CompletedMatchesTab.matchesModel, as a list drawn by CompletedContestAdapter. onCreateView binds
 * the views, wires the button and starts getMyContest. getMyContest sends the user id and match id
 * through GetDataService and fills the shared arrayList when the reply arrives. The reply must be
 * a JSON array whose first object carries res, msg and, on success, data as an array of arrays of
 * contests. The list is shown for "success" and the empty layout for "error".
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
import digi.coders.myplaying11.activity.CompletedMatchesTab;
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

public class MyCompleteContestFragment extends Fragment
{
    RecyclerView recyclerView;
    /**
     * Reused across requests; getMyContest clears it before each one so a reload replaces the rows
     * rather than adding to them.
     */
    ArrayList <ContestModel> arrayList = new ArrayList<>();
    CompletedContestAdapter myContestAdapter;
    ElasticButton upcoming;
    LinearLayout  empty;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_my_complete_contest, container, false);
        upcoming=view.findViewById(R.id.upcoming);
        recyclerView=view.findViewById(R.id.recycler_view);
        empty=view.findViewById(R.id.empty);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes do not alter the list view's own size, so it need
        // not re-measure itself on each update.
        recyclerView.setHasFixedSize(true);

        // Goes to MainActivity and finishes the host activity, so Back does not return to this
        // screen.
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
        // Both ids are read when the request is built: the user from SharedPrefManager and the
        // match from the static CompletedMatchesTab.matchesModel, which must already be set when
        // this fragment is created.
        Call<JsonArray> call=getDataService.myContest(SharedPrefManager.getInstance(getActivity()).getUser().getId(), CompletedMatchesTab.matchesModel.getId());
        // Retrofit runs the request off the main thread and delivers onResponse or onFailure back
        // on it, so the views can be touched directly in the callbacks.
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                try
                {
                    // The Gson tree is written back to text and reparsed with org.json; a null
                    // body becomes the text null, which JSONArray rejects, so it lands in the
                    // catch.
                    JSONArray array=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject=array.getJSONObject(0);
                    String res=jsonObject.getString("res");
                    // The value is unused, but getString throws when msg is absent, so a reply
                    // without it ends in the catch.
                    jsonObject.getString("msg");
                    // success must match exactly while error matches in any case; any other res
                    // changes neither view.
                    if (res.equals("success"))
                    {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        JSONArray array2=jsonObject.getJSONArray("data");
                        // Flattens the nested data: [[a,b],[c]] becomes rows a, b, c in that
                        // order.
                        for (int i=0;i<array2.length();i++)
                        {
                            JSONArray array3=array2.getJSONArray(i);
                            for (int j=0;j<array3.length();j++)
                            {
                                JSONObject object=array3.getJSONObject(j);
                                ContestModel contestModel=new ContestModel(object.getString("id"),object.getString("rank"),object.getString("team_name"),object.getString("total_prizepool"),object.getString("contest_size"),object.getString("total_point"),object.getString("entry_fee"),object.getString("team_limit"),object.getString("first_rankamount"),object.getString("prizebreakuppresent"),object.getString("win_prize"));
                                arrayList.add(contestModel);
                            }
                        }
                        // Each success builds a new adapter over the same list.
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
                    // A missing key in any contest stops parsing here; rows added before it stay
                    // in arrayList but no adapter is attached.
                    Toast.makeText(getContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                // Failures of the call itself only show a toast; the views keep their last state.
                Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
