/*
 * Loads the prize tiers of one contest when its view is created and shows them through
 * PrizeBreakupAdapter. The contest id travels in the fragment arguments set by newInstance, and
 * getPrizeBreakup reads it from there to build the request. A success reply is flattened into
 * NotiModel rows. An error reply shows its msg, and parse or network failures show the exception
 * message.
 */
package digi.coders.myplaying11.fragment;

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
import digi.coders.myplaying11.adapter.PrizeBreakupAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.NotiModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Prize Breakup tab of MyContestTab and LiveContestTab: the tiers of the contest whose id its
 * host hands in, first rank, last rank and amount of each.
 */
public class PrizeBreakupFragment extends Fragment
{
    RecyclerView recyclerView;
    PrizeBreakupAdapter prizeBreakupAdapter;
    ArrayList<NotiModel> arrayList=new ArrayList<>();

    /**
     * Use this factory rather than the plain constructor: getPrizeBreakup reads contest_id from
     * the arguments, which are null otherwise. Arguments are kept by the framework when the
     * fragment is recreated.
     */
    public static PrizeBreakupFragment newInstance(String contestId) {
        PrizeBreakupFragment fragment = new PrizeBreakupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contest_id", contestId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_prize_breakup, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Runs on every view creation, so a recreated view requests the tiers again.
        getPrizeBreakup();
        return view;
    }

    private void getPrizeBreakup()
    {
        // Cleared first so a reload replaces the tiers instead of adding them again.
        arrayList.clear();
        GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = getDataService.prizeBreakup(getArguments().getString("contest_id"));
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // A missing body is written by Gson as the text null, which JSONArray rejects,
                    // so the reply goes to the catch branch.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    // success is matched exactly and error ignoring case. msg is read only for
                    // errors, so a success reply may omit it; any other res changes nothing.
                    if (status.equals("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        // data is an array of arrays flattened in order: [[{rank_from 1, rank_to
                        // 1, amount 500}], [{rank_from 2, rank_to 5, amount 100}]] gives two rows,
                        // rank 1 for 500 and ranks 2 to 5 for 100.
                        for (int i = 0; i < jsonArray1.length(); i++)
                        {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(i);
                            for (int j = 0; j < jsonArray2.length(); j++)
                            {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                // Title and description hold the first and last rank of the tier,
                                // and date holds its amount, as PrizeBreakupAdapter reads them.
                                NotiModel notiModel = new NotiModel("", jsonObject1.getString("rank_from"), jsonObject1.getString("rank_to"), jsonObject1.getString("amount"));
                                arrayList.add(notiModel);
                            }
                        }
                        // A new adapter over the refilled list is set on each success.
                        prizeBreakupAdapter = new PrizeBreakupAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(prizeBreakupAdapter);
                        prizeBreakupAdapter.notifyDataSetChanged();
                    }
                    else if (status.equalsIgnoreCase("error")) {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
