/*
 * Shows the players of one team in a live match as a row of equal cells, and opens a detail dialog
 * with the point breakdown for a tapped player. onBindViewHolder sizes each cell from the screen
 * width and the list size. It colours the name by side and marks captain and vice-captain using
 * static fields held by other activities. A tap builds the dialog, requests player info for the
 * player id and the stored match key, and shows the dialog at once. The dialog is filled when the
 * response arrives, with the point rows handed to PlayerInfoAdapter.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.activity.LiveTeamPreviewActivity;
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

public class LiveMatchTeamPreviewAdapter extends RecyclerView.Adapter<LiveMatchTeamPreviewAdapter.ViewHolder> {
    Context ctx;
    /**
     * Players to show, used as given; its size drives both the item count and each cell's width.
     */
    private List<PlayerModel> dataList;
    /**
     * Sent with each player id in the info request so the reply is for this match.
     */
    String matchKey;

    public LiveMatchTeamPreviewAdapter(Context ctx,List<PlayerModel> dataList,String matchKey) {
        this.ctx=ctx;
        this.dataList = dataList;
        this.matchKey = matchKey;

    }

    @Override
    public LiveMatchTeamPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_view, parent, false);
        LiveMatchTeamPreviewAdapter.ViewHolder viewHolder = new LiveMatchTeamPreviewAdapter.ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final LiveMatchTeamPreviewAdapter.ViewHolder holder, final int position) {


        // Each cell gets an equal share of the full screen width, and its height is that share
        // plus 20 pixels. With a 1080-pixel screen and 4 players, 1080/4 gives 270 wide by 290
        // high. Integer division drops any remainder, so 11 players give 98 by 118.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LiveMatchTeamPreviewAdapter.getScreenWidth()/dataList.size(), LiveMatchTeamPreviewAdapter.getScreenWidth()/dataList.size()+20); // width, height
        holder.line1.setLayoutParams(params);
        holder.name.setText(dataList.get(position).getName());



        holder.point.setVisibility(View.VISIBLE);
        holder.point.setText(dataList.get(position).getPoint());



        // Players whose team name matches team 1 of the match held in LiveMatchesTab, ignoring
        // case, get the accent colour behind their name; every other player gets the primary
        // colour.
        if(dataList.get(position).getTeam_name().equalsIgnoreCase(LiveMatchesTab.matchesModel.getTeam1_name()))
        {
            holder.name.setBackgroundResource(R.color.colorAccent);
        }
        else {
            holder.name.setBackgroundResource(R.color.colorPrimary);

        }

        // Both badges are set on every bind because holders are reused. An id equal to the captain
        // id shows only the captain badge, and the vice-captain check runs only when the captain
        // check fails.
        if(LiveTeamPreviewActivity.Captain.equalsIgnoreCase(dataList.get(position).getId())){
            holder.cap.setVisibility(View.VISIBLE);
            holder.vc.setVisibility(View.GONE);
        }
        else if(LiveTeamPreviewActivity.ViceCaptain.equalsIgnoreCase(dataList.get(position).getId())){
            holder.vc.setVisibility(View.VISIBLE);
            holder.cap.setVisibility(View.GONE);

        }
        else{
            holder.cap.setVisibility(View.GONE);
            holder.vc.setVisibility(View.GONE);
        }


        // The listener captures position, so it fetches details for the player bound at that
        // moment.
        holder.line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Created before the request so the exit button and the response callback can
                    // both reach the dialog and its views.
                    final AlertDialog dialogBuilder = new AlertDialog.Builder(view.getContext()).create();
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
                    // Builds the service from the shared Retrofit instance and asks for this
                    // player's info in this match.
                    GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                    Call<JsonArray> call = service.playerInfo(dataList.get(position).getId(),matchKey);


                    // enqueue returns at once; the callbacks run later on Android's main thread,
                    // after the dialog below is already showing.
                    call.enqueue(new Callback<JsonArray>() {
                        @Override
                        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {


                            try {

                                // The Gson tree is turned back into text and reparsed with
                                // org.json. The reply must be an array whose first object carries
                                // res, playerdetilas and, on success, data.
                                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String status = jsonObject.getString("res");



                                // The header fields are filled before res is checked, so a reply
                                // without playerdetilas throws here and goes to the catch instead
                                // of showing msg.
                                JSONObject details = jsonObject.getJSONObject("playerdetilas");

                                Picasso.get().load("https://cdn.fantasyleague.example/admin/upload/player/"+ details.getString("Photo")).placeholder(R.drawable.user_unselected).into(pic);
                                name.setText(details.getString("name"));
                                credit.setText(details.getString("credit _score"));
                                point.setText(details.getString("point"));
                                type.setText(details.getString("type_player"));



                                // success is matched exactly but error ignores case; any other res
                                // value leaves the list empty and shows no message.
                                if (status.equals("success")) {

                                    {
                                        // data is an array of arrays, flattened in order into one
                                        // list: [[a, b], [c]] gives the rows a, b, c.
                                        JSONArray data = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONArray group = data.getJSONArray(i);
                                            for (int j = 0; j < group.length(); j++) {

                                                JSONObject entry = group.getJSONObject(j);
                                                // Only the title, point type and point are filled;
                                                // the other nine constructor arguments are empty
                                                // strings.
                                                PlayerModel pointRow = new PlayerModel(entry.getString("tittle"),entry.getString("point_type"),entry.getString("point"),"","","","","","","","","");
                                                arrayList.add(pointRow);
                                            }
                                        }
                                        // A new adapter is set for each response, so no earlier
                                        // rows carry over.
                                        PlayerInfoAdapter playerInfoAdapter = new PlayerInfoAdapter(ctx, arrayList);
                                        recyclerView.setAdapter(playerInfoAdapter);
                                        playerInfoAdapter.notifyDataSetChanged();
                                    }


                                } else if (status.equalsIgnoreCase("error")) {

                                    // On error, the server's msg text is shown as a short toast.
                                    String msg = jsonObject.getString("msg");
                                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();


                                }

                            } catch (Exception e) {
                                Toast.makeText(ctx, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonArray> call, Throwable t) {

                            // Network or conversion failures show their message; String.valueOf
                            // prints null when there is none.
                            Toast.makeText(ctx, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();

                        }
                    });




                    // The view is attached and the dialog shown right after enqueue, so it first
                    // appears with the layout's default content until the response fills it.
                    dialogBuilder.setView(dialogView);

                    dialogBuilder.show();


                }catch (Exception e){}
            }
        });
        // Photo is appended to the fixed upload path; the players drawable shows while loading.
        Picasso.get()
                .load("https://cdn.fantasyleague.example/admin/upload/player/" +dataList.get(position).getPhoto())
                .placeholder(R.drawable.players)
                .into(holder.image);



    }


    @Override
    public int getItemCount() {
        // With zero items onBindViewHolder is never called, so the division by size above never
        // sees zero.
        return dataList.size();
    }


    /**
     * Holds the views of one player_view cell; line1 is the whole cell, so it takes both the
     * computed size and the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView name;
        RelativeLayout line1;
        CircleImageView cap;
        CircleImageView vc;
        TextView point;

        public ViewHolder(View itemView) {
            super(itemView);


            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
            line1=itemView.findViewById(R.id.line1);
            cap=itemView.findViewById(R.id.cap);
            vc=itemView.findViewById(R.id.vc);
            point=itemView.findViewById(R.id.point);



        }
    }


    /**
     * Reads the system resources, so the result is the width of the whole display in pixels, not
     * of the RecyclerView or its parent.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
