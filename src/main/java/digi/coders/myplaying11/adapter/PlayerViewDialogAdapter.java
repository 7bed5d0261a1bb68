/*
 * Shows each player in the list as a tile whose size divides the device width evenly, with the
 * player's name, photo and badges. onBindViewHolder reads static state held elsewhere:
 * ContestsActivity.matchesModel supplies team 1's name, and CapVcAdapter.sc and svc pick the ids
 * that get the cap or vc badge. All of these must be set before the list binds.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.List;

public class PlayerViewDialogAdapter extends RecyclerView.Adapter<PlayerViewDialogAdapter.ViewHolder> {

    Context ctx;

    private List<PlayerModel> dataList;

    public PlayerViewDialogAdapter(Context ctx, List<PlayerModel> playerModelList) {
        this.ctx = ctx;
        dataList=playerModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_view, parent, false));
    }

    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each item gets an equal share of the screen width
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(PlayerViewDialogAdapter.getScreenWidth()/dataList.size(), PlayerViewDialogAdapter.getScreenWidth()/dataList.size() + 20);

        // Each tile is the screen width divided by the item count, and 20 px taller than it is
        // wide, so a 1080 px screen with 4 players gives tiles of 270 by 290. A zero divisor
        // cannot reach this line because RecyclerView binds nothing when getItemCount returns 0.
        holder.line1.setLayoutParams(layoutParams);
        holder.name.setText(dataList.get(position).getName());

        // The name background is set in both branches so that a recycled holder never keeps the
        // previous player's colour; the team names are compared ignoring case.
        if (dataList.get(position).getTeam_name().equalsIgnoreCase(ContestsActivity.matchesModel.getTeam1_name())){
            holder.name.setBackgroundResource(R.color.colorAccent);
        }else {
            holder.name.setBackgroundResource(R.color.colorPrimary);
        }

        // sc is checked first, so an id that matches both sc and svc shows only the cap badge.
        // Both badges are set in every branch because holders are reused.
        if (CapVcAdapter.sc.equalsIgnoreCase(dataList.get(position).getId())){
            holder.cap.setVisibility(View.VISIBLE);
            holder.vc.setVisibility(View.GONE);
        }else if (CapVcAdapter.svc.equalsIgnoreCase(dataList.get(position).getId())){
            holder.vc.setVisibility(View.VISIBLE);
            holder.cap.setVisibility(View.GONE);
        }else {
            holder.cap.setVisibility(View.GONE);
            holder.vc.setVisibility(View.GONE);
        }

        // The photo file name is appended to a fixed upload path, and the players drawable shows
        // until the image loads.
        Picasso.get().load("https://www.sample-host.example/AppAdmin/upload/player/"+dataList.get(position).getPhoto()).placeholder(R.drawable.players).into(holder.image);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView image, cap, vc;
        TextView name;
        RelativeLayout line1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            line1 = itemView.findViewById(R.id.line1);
            cap = itemView.findViewById(R.id.cap);
            vc = itemView.findViewById(R.id.vc);

        }
    }

    /**
     * Uses the system display metrics, so this is the full device width in pixels, not the width
     * of the RecyclerView.
     */
    public static int getScreenWidth() {

        return Resources.getSystem().getDisplayMetrics().widthPixels;

    }


}
