/*
 * Binds each player of a completed match's team to a square tile sized from the screen width, and
 * opens a per-player points dialog when a tile is tapped. The tile colour comes from comparing the
 * player's team name with team 1 of the static CompletedMatchesTab.matchesModel. The captain and
 * vice-captain badges come from the static ids on CompletedTeamPreviewActivity, so both fields
 * must be set before this adapter binds. A tap inflates the dialog and shows it at once, then
 * fills it later from an asynchronous playerInfo request sent with the player id and the stored
 * token. The response's nested point groups become PlayerModel rows, which PlayerInfoAdapter lists
 * inside the dialog.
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
import digi.coders.myplaying11.activity.CompletedMatchesTab;
import digi.coders.myplaying11.activity.CompletedTeamPreviewActivity;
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

public class CompleteMatchTeamPreviewAdapter extends RecyclerView.Adapter<CompleteMatchTeamPreviewAdapter.ViewHolder> {
    /**
     * Backing list of players; its size sets both the item count and the width of every tile.
     */
    private List<PlayerModel> dataList;
    Context ctx;
    /**
     * Sent with every playerInfo request made from a tile tap.
     */
    String token;

    public CompleteMatchTeamPreviewAdapter(Context ctx, List<PlayerModel> dataList , String token) {
        this.ctx = ctx;
        this.dataList = dataList;
        this.token = token;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        // Splits the screen width evenly among all players and makes each tile 20 px taller than
        // it is wide. Binding only happens for positions below dataList.size(), so the divisor is
        // at least 1. Example: a 1080 px screen and 11 players give 1080/11 = 98 px wide and 118
        // px tall, with integer division dropping the remainder.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(getScreenWidth()/dataList.size(),getScreenWidth()/dataList.size()+20);

        holder.line1.setLayoutParams(layoutParams);

        holder.name.setText(dataList.get(position).getName());
        holder.point.setVisibility(View.VISIBLE);
        holder.point.setText(dataList.get(position).getPoint());
        // A player whose team name matches team 1 of the selected match, ignoring case, gets the
        // accent colour. Every other player gets the primary colour, which also resets a recycled
        // tile.
        if (dataList.get(position).getTeam_name().equalsIgnoreCase(CompletedMatchesTab.matchesModel.getTeam1_name())){
            holder.name.setBackgroundResource(R.color.colorAccent);
        }
        else
            holder.name.setBackgroundResource(R.color.colorPrimary);

        // Captain is tested first, so an id equal to both Captain and ViceCaptain shows only the
        // captain badge. The last branch hides both badges so a recycled tile loses old ones.
        if (CompletedTeamPreviewActivity.Captain.equalsIgnoreCase(dataList.get(position).getId())){
            holder.cap.setVisibility(View.VISIBLE);
            holder.vc.setVisibility(View.GONE);
        }
        else if(CompletedTeamPreviewActivity.ViceCaptain.equalsIgnoreCase(dataList.get(position).getId())){
            holder.vc.setVisibility(View.VISIBLE);
            holder.cap.setVisibility(View.GONE);
        }
        else {
            holder.cap.setVisibility(View.GONE);
            holder.vc.setVisibility(View.GONE);
        }

        holder.line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is built from the tapped view's context, while its layout is
                    // inflated from ctx.
                    final AlertDialog dialogBuilder = new AlertDialog.Builder(v.getContext()).create();

                    LayoutInflater inflater = LayoutInflater.from(ctx);
                    View dialogView = inflater.inflate(R.layout.player_info_dialog, null);
                    final ArrayList<PlayerModel> arrayList = new ArrayList<>();

                    RecyclerView recyclerView=dialogView.findViewById(R.id.recycler_view);
                    ImageView pic=dialogView.findViewById(R.id.pic);
                    TextView credit=dialogView.findViewById(R.id.credit);
                    TextView point=dialogView.findViewById(R.id.point);
                    TextView name=dialogView.findViewById(R.id.name);
                    TextView type=dialogView.findViewById(R.id.type);

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ctx);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setFocusable(false);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setHasFixedSize(true);

                    ImageView exit=dialogView.findViewById(R.id.exit);
                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    });

                    arrayList.clear();

                    GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                    Call<JsonArray> call = service.playerInfo(dataList.get(position).getId(),token);
                    // The request runs in the background. The dialog is shown below without
                    // waiting, so its fields keep the layout's defaults until onResponse fills
                    // them.
                    call.enqueue(new Callback<JsonArray>() {
                        @Override
                        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                            try{

                                // Retrofit's Gson JsonArray is turned back into text and reparsed
                                // with org.json. Its first element carries res, playerdetilas,
                                // data and, on error, msg.
                                JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                                JSONObject jsonObject=jsonArray.getJSONObject(0);
                                String status = jsonObject.getString("res");

                                JSONObject details=jsonObject.getJSONObject("playerdetilas");

                                Picasso.get()
                                        .load("https://www.fantasy-league.example/admin/upload/player/" + details.getString("Photo"))
                                        .placeholder(R.drawable.user_unselected)
                                        .into(pic);

                                // The header fields are filled before res is checked, so they are
                                // set on both success and error. A missing key throws and ends in
                                // the catch below as a toast.
                                name.setText(details.getString("name"));
                                credit.setText(details.getString("credit _score"));
                                point.setText(details.getString("point"));
                                type.setText(details.getString("type_player"));

                                if (status.equals("success")) {

                                    // data is an array of groups, each an array of point entries.
                                    // The nested loops flatten them in order, so two groups of 3
                                    // and 2 entries give 5 rows.
                                    JSONArray data=jsonObject.getJSONArray("data");
                                    for (int i=0;i<data.length();i++){
                                        JSONArray group=data.getJSONArray(i);

                                        for (int j=0;j<group.length();j++){
                                            JSONObject entry=group.getJSONObject(j);

                                            // Only the first three constructor arguments carry
                                            // values (tittle, point_type, point); the other nine
                                            // are empty strings.
                                            PlayerModel pointRow=new PlayerModel(entry.getString("tittle"),entry.getString("point_type"),
                                                    entry.getString("point"),"","","","","","","","","");
                                            arrayList.add(pointRow);
                                        }
                                    }

                                    final PlayerInfoAdapter playerInfoAdapter = new PlayerInfoAdapter(ctx, arrayList);
                                    // The adapter is attached only after every row is added, so
                                    // the list appears complete in one step.
                                    recyclerView.setAdapter(playerInfoAdapter);
                                    playerInfoAdapter.notifyDataSetChanged();

                                }
                                else if (status.equalsIgnoreCase("error")) {
                                    String message = jsonObject.getString("msg");
                                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();

                                }
                            }catch (Exception e){
                                Toast.makeText(ctx, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonArray> call, Throwable t) {
                            Toast.makeText(ctx, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();

                        }
                    });

                    // The callback later writes into views of this same inflated layout, so the
                    // dialog shows whatever the response fills in.
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.show();

                }catch (Exception e){}

            }
        });

        Picasso.get()
                .load("https://www.fantasy-league.example/admin/upload/player/" + dataList.get(position).getPhoto())
                .placeholder(R.drawable.players)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Reads the full display width in pixels from system resources, without using the parent
     * RecyclerView's own width.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image,cap,vc;
        TextView name,point;
        RelativeLayout line1;

       public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            line1 = itemView.findViewById(R.id.line1);
            cap = itemView.findViewById(R.id.cap);
            vc = itemView.findViewById(R.id.vc);
            point = itemView.findViewById(R.id.point);
        }
    }
}
