/*
 * Lists players of a live match as rows with photo, name, points, a role-and-team label and a
 * highlight, and shows a detail dialog when a row is tapped. onBindViewHolder reads everything
 * from the PlayerModel at that position. A tap sends the player id and the stored match key to the
 * playerInfo service and shows the dialog at once. When the reply comes back it fills the dialog's
 * header and point breakdown. The point rows are flattened into a new list shown by
 * PlayerInfoAdapter.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePlayerStatsAdapter extends RecyclerView.Adapter<LivePlayerStatsAdapter.ViewHolder> {
    Context ctx;
    /**
     * Rows to show; getItemCount and every bind read this list directly.
     */
    private List<PlayerModel> dataList;
    /**
     * Passed with each player id so the info request is scoped to this match.
     */
    String matchKey;

    public LivePlayerStatsAdapter(Context ctx, List<PlayerModel> dataList, String matchKey) {
        this.ctx=ctx;
        this.dataList = dataList;
        this.matchKey = matchKey;

    }

    @Override
    public LivePlayerStatsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.player_state_layout,parent,false);
        LivePlayerStatsAdapter.ViewHolder viewHolder=new LivePlayerStatsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LivePlayerStatsAdapter.ViewHolder holder, final int position) {

        // Photo is appended to the fixed upload path, and user_unselected shows while the image
        // loads.
        Picasso.get().load("https://cdn.fantasyleague.example/admin/upload/player/"+ dataList.get(position).getPhoto() ).placeholder(R.drawable.user_unselected).into(holder.dp);
        holder.name.setText(dataList.get(position).getName());
        holder.point.setText(dataList.get(position).getPoint());



        // The role becomes a short prefix before the team name, ignoring case: Bowler with team
        // name Rivals gives BOWL/Rivals. A role outside these four leaves type_name with whatever
        // the layout or an earlier bind of a reused holder put there.
        if(dataList.get(position).getType_player().equalsIgnoreCase("Wicket Keeper"))
        {
            holder.type_name .setText("WK/"+dataList.get(position).getTeam_name());
        }
        else if(dataList.get(position).getType_player().equalsIgnoreCase("Bowler"))
        {
            holder.type_name.setText("BOWL/"+dataList.get(position).getTeam_name());

        }
       else if(dataList.get(position).getType_player().equalsIgnoreCase("Batsman"))
        {
            holder.type_name.setText("BAT/"+dataList.get(position).getTeam_name());

        }
        else if(dataList.get(position).getType_player().equalsIgnoreCase("All Rounder"))
        {
            holder.type_name.setText("AR/"+dataList.get(position).getTeam_name());

        }
        // The credit score field is read as a flag here: only the text true, in any case, gives
        // the light yellow background, and anything else gets the dark one. Both branches set it,
        // so reused rows never keep an old colour.
        if(dataList.get(position).getCredit_score().equalsIgnoreCase("true"))
        {
          holder.layout.setBackgroundResource(R.color.light_yellow);
        }
        else{
            holder.layout.setBackgroundResource(R.color.dark_recycler_bg_color);
        }


        // The tap covers the whole row and uses the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Created first so the exit button and the response callback can both refer to
                    // it.
                    final AlertDialog dialogBuilder = new AlertDialog.Builder(ctx).create();
                    LayoutInflater inflater = LayoutInflater.from(ctx);
                    View dialogView = inflater.inflate(R.layout.player_info_dialog, null);


                    ArrayList<PlayerModel> arrayList= new ArrayList<>();
                    RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
                    ImageView pic = dialogView.findViewById(R.id.pic);

                    TextView credit = dialogView.findViewById(R.id.credit);
                    TextView point = dialogView.findViewById(R.id.point);
                    TextView name = dialogView.findViewById(R.id.name);
                    TextView type = dialogView.findViewById(R.id.type);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ctx);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setFocusable(false);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setHasFixedSize(true);


                    ImageView exit = dialogView.findViewById(R.id.exit);
                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBuilder.dismiss();
                        }
                    });

                    arrayList.clear();
                    GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                    // Requests detail for this player in this match through the shared Retrofit
                    // instance.
                    Call<JsonArray> call = service.playerInfo(dataList.get(position).getId(),matchKey);


                    // The callbacks run later on the main thread; by then the dialog below is
                    // already showing.
                    call.enqueue(new Callback<JsonArray>() {
                        @Override
                        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {


                            try {

                                // A null body serialises to "null", which JSONArray rejects; that
                                // and any missing key end in the catch below, which shows the
                                // error in a toast.
                                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                                // Only the first object of the reply array is read.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String status = jsonObject.getString("res");



                                // Header fields are filled before res is checked, so they are
                                // required even in an error reply; a missing key sends control to
                                // the catch.
                                JSONObject details = jsonObject.getJSONObject("playerdetilas");

                                Picasso.get().load("https://cdn.fantasyleague.example/admin/upload/player/"+ details.getString("Photo")).placeholder(R.drawable.user_unselected).into(pic);
                                name.setText(details.getString("name"));
                                credit.setText(details.getString("credit _score"));
                                point.setText(details.getString("point"));
                                type.setText(details.getString("type_player"));



                                // success must match exactly while error ignores case; other
                                // values leave the list empty with no toast.
                                if (status.equals("success")) {

                                    {
                                        // Each element of data is itself an array, and both levels
                                        // are walked in order into one flat list, so [[a], [b, c]]
                                        // yields a, b, c.
                                        JSONArray data = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONArray group = data.getJSONArray(i);
                                            for (int j = 0; j < group.length(); j++) {

                                                JSONObject entry = group.getJSONObject(j);
                                                // The three values go into the first three
                                                // constructor arguments; the remaining nine are
                                                // empty strings.
                                                PlayerModel pointRow = new PlayerModel(entry.getString("tittle"),entry.getString("point_type"),entry.getString("point"),"","","","","","","","","");
                                                arrayList.add(pointRow);
                                            }
                                        }
                                        // A fresh adapter is set per reply, so rows never pile up
                                        // across taps.
                                        PlayerInfoAdapter playerInfoAdapter = new PlayerInfoAdapter(ctx, arrayList);
                                        recyclerView.setAdapter(playerInfoAdapter);
                                        playerInfoAdapter.notifyDataSetChanged();
                                    }


                                } else if (status.equalsIgnoreCase("error")) {

                                    String msg = jsonObject.getString("msg");
                                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();


                                }

                            } catch (Exception e) {
                                // String.valueOf keeps the toast working when the exception has no
                                // message, showing null instead.
                                Toast.makeText(ctx, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonArray> call, Throwable t) {

                            Toast.makeText(ctx, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();

                        }
                    });




                    // Shown right after enqueue, so the dialog appears with the layout defaults
                    // until onResponse fills it. If it is dismissed first, the callback still
                    // writes into its views.
                    dialogBuilder.setView(dialogView);

                    dialogBuilder.show();


                }catch (Exception e){}

            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the list at call time, so the row count always follows the current size of the
        // list passed in.
        return dataList.size();
    }


    /**
     * Caches the row's views; layout is the row container whose background carries the highlight.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView dp;
        TextView name, point, type_name;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.player_name);
            dp=itemView.findViewById(R.id.photo);
            point=itemView.findViewById(R.id.point);
            type_name=itemView.findViewById(R.id.type_name);
            layout=itemView.findViewById(R.id.layout);



        }
    }

}
