/*
 * Shows one saved fantasy team in an expanding bottom sheet, with a horizontal row for each role.
 * While the dialog is being built, the four static role lists are cleared and the team-preview
 * request is sent, keyed by user id, the match held by ContestsActivity and the team id held by
 * MyTeamAdapter. The response is a nested array of players. Each player is sorted into a list by
 * its type and checked for the captain and vice-captain marks, and then one adapter is bound to
 * each row. onStart relies on the behavior field set in onCreateDialog to expand the sheet fully.
 */
package digi.coders.myplaying11.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.adapter.MyTeamAdapter;
import digi.coders.myplaying11.adapter.PlayerViewSheetAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MyTeamModel;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamPreviewSheet extends BottomSheetDialogFragment {

    RecyclerView recycler_wk,recycler_bat,recycler_al,recycler_bowl;
    PlayerViewSheetAdapter playerViewDialogAdapter;
    public static MyTeamModel myTeamModel;
    /**
     * Static lists shared across instances; they are emptied each time the dialog is built, before
     * the new response fills them.
     */
    public static ArrayList<PlayerModel> wicketKeepers=new ArrayList<>();
    public static ArrayList<PlayerModel> batsmen=new ArrayList<>();
    public static ArrayList<PlayerModel> allRounders=new ArrayList<>();
    public static ArrayList<PlayerModel> bowlers=new ArrayList<>();
    /**
     * Ids of the players that the last response marked as captain and vice captain.
     */
    public static String Captain="";
    public static String ViceCaptain="";
    /**
     * Assigned in onCreateDialog and read in onStart, which the dialog lifecycle always calls
     * later.
     */
    private BottomSheetBehavior mBehavior;
    TextView user_team_count;

    public MyTeamPreviewSheet() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because the superclass builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.fragment_my_team_preview_sheet, null);
        dialog.setContentView(view);

        // The sheet container is the parent that setContentView wraps around the view, so the view
        // must be set first or getParent has no container to return.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);


        recycler_wk=view.findViewById(R.id.recycle_wk);
        recycler_bat=view.findViewById(R.id.recycle_bat);
        recycler_al=view.findViewById(R.id.recycle_al);
        recycler_bowl=view.findViewById(R.id.recycle_bowl);
        user_team_count = view.findViewById(R.id.user_team_count);
        ImageView close = view.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The team label comes from the static value that MyTeamAdapter holds.
        user_team_count.setText(MyTeamAdapter.user_team);


        // A LayoutManager can be attached to only one RecyclerView, so each role row gets its own
        // horizontal instance.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_wk.setLayoutManager(mLayoutManager);
        recycler_wk.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_bat.setLayoutManager(mLayoutManager1);
        recycler_bat.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_al.setLayoutManager(mLayoutManager2);
        recycler_al.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_bowl.setLayoutManager(mLayoutManager3);
        recycler_bowl.setHasFixedSize(true);



        // Emptied before the request, so players from a team opened earlier never mix into this
        // one.
        wicketKeepers.clear();
        batsmen.clear();
        allRounders.clear();
        bowlers.clear();
          GetDataService service=ProductInstance.getRetrofit().create(GetDataService.class);

        Call<JsonArray> call=service.myTeamPreview(SharedPrefManager.getInstance(getActivity()).getUser().getId(),ContestsActivity.matchesModel.getId(),MyTeamAdapter.team_id);

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {



                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));

                    Log.d("sdfghb",SharedPrefManager.getInstance(getActivity()).getUser().getId()+"  "+ContestsActivity.matchesModel.getId()
                            +"  "+MyTeamAdapter.team_id+response.body().toString());
                    JSONObject jb=jsonArray.getJSONObject(0);

                    String res=jb.getString("res");

                    if(res.equals("success"))
                    {

                        // data holds one inner array per group; the nested loops flatten them, and
                        // the role comes only from type_player, not from the group.
                        JSONArray jsonArray1 = jb.getJSONArray("data");

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONArray jsonArray2=jsonArray1.getJSONArray(i);

                            for (int j = 0; j <jsonArray2.length() ; j++) {

                                JSONObject jsonObject1=jsonArray2.getJSONObject(j);

                                // The keys must match the server exactly, including "credit
                                // _score" with its space and "Photo" with a capital. A missing key
                                // jumps to the catch, leaving the lists partly filled and no
                                // adapters set.
                                PlayerModel model=new PlayerModel(jsonObject1.getString("id"),jsonObject1.getString("name"),jsonObject1.getString("type_player"),jsonObject1.getString("credit _score"),
                                        jsonObject1.getString("point"),jsonObject1.getString("Photo"),jsonObject1.getString("team_shortname"),"","",
                                        jsonObject1.getString("select_by_points"),jsonObject1.getString("select_by_voicecaptain"),jsonObject1.getString("select_by_captain"));

                                // Matching ignores case; a type outside these four is left out of
                                // every row but is still checked for the captain marks.
                                if(jsonObject1.getString("type_player").equalsIgnoreCase("Wicket Keeper"))
                                {
                                    wicketKeepers.add(model);
                                }else if(jsonObject1.getString("type_player").equalsIgnoreCase("Batsman"))
                                {
                                    batsmen.add(model);
                                }else if(jsonObject1.getString("type_player").equalsIgnoreCase("All Rounder"))
                                {
                                    allRounders.add(model);
                                }else if(jsonObject1.getString("type_player").equalsIgnoreCase("Bowler"))
                                {
                                    bowlers.add(model);
                                }

                                // Captain and ViceCaptain change only on a "Yes", so a response
                                // that marks no one keeps the ids from the previous preview.
                                if(jsonObject1.getString("captain").equalsIgnoreCase("Yes"))
                                {
                                    Captain=model.getId();
                                }
                                if(jsonObject1.getString("vicecaptain").equalsIgnoreCase("Yes"))
                                {
                                  ViceCaptain=model.getId();

                                }
                            }
                        }

                        // The one adapter field is reused; each RecyclerView keeps a reference to
                        // its own adapter, so reassigning the field does not affect the rows
                        // already bound.
                        playerViewDialogAdapter=new PlayerViewSheetAdapter(getActivity(),wicketKeepers);
                        recycler_wk.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter=new PlayerViewSheetAdapter(getActivity(),batsmen);
                        recycler_bat.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter=new PlayerViewSheetAdapter(getActivity(),allRounders);
                        recycler_al.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();

                        playerViewDialogAdapter=new PlayerViewSheetAdapter(getActivity(),bowlers);
                        recycler_bowl.setAdapter(playerViewDialogAdapter);
                        playerViewDialogAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Catches JSON errors and also the null-pointer failure from logging a null
                    // body.
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();

            }
        });

        return dialog;
    }

    /**
     * Each time the sheet starts it opens fully expanded, not at the automatic peek height set
     * when it was built.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

}
