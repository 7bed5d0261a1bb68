/*
 * Lays out player cards for a team preview, sizing each card from the screen width divided by the
 * number of players. Each card shows the player's name, colours it by whether the player's team
 * name matches the first team of ContestsActivity.matchesModel, and marks the captain or
 * vice-captain by matching the player id against TeamPreviewActivity's static Captain and
 * ViceCaptain strings. Those static fields have to be set before binding starts, as
 * onBindViewHolder reads them directly.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.TeamPreviewActivity;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.List;

public class LeaderboardPreviewAdpter extends RecyclerView.Adapter<LeaderboardPreviewAdpter.ViewHolder> {
    private List<PlayerModel> dataList;
    Context ctx;

    public LeaderboardPreviewAdpter(Context ctx, List<PlayerModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public LeaderboardPreviewAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_view, parent, false);
        LeaderboardPreviewAdpter.ViewHolder viewHolder = new LeaderboardPreviewAdpter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LeaderboardPreviewAdpter.ViewHolder holder, final int position) {

        // Each card is screen width over list size wide and 20 pixels taller than wide: on a
        // 1080-pixel screen with 4 players every card is 270 by 290. A bind only happens for an
        // existing position, so the list holds at least one player and the divisor is never zero.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getScreenWidth() / dataList.size(),
                (getScreenWidth() / dataList.size()) + 20);
        holder.line1.setLayoutParams(params);
        holder.name.setText(dataList.get(position).getName());

        // Players whose team name matches team 1, ignoring case, get the accent colour; every
        // other player gets the primary colour.
        if (dataList.get(position).getTeam_name().equalsIgnoreCase(ContestsActivity.matchesModel.getTeam1_name()))
            holder.name.setBackgroundResource(R.color.colorAccent);
        else {
            holder.name.setBackgroundResource(R.color.colorPrimary);
        }

        // Captain is checked first, so an id equal to both Captain and ViceCaptain shows only the
        // captain badge; every branch sets both badges because holders are reused.
        if (TeamPreviewActivity.Captain.equalsIgnoreCase(dataList.get(position).getId())) {
            holder.cap.setVisibility(View.VISIBLE);
            holder.vc.setVisibility(View.GONE);
        } else if (TeamPreviewActivity.ViceCaptain.equalsIgnoreCase(dataList.get(position).getId())) {
            holder.vc.setVisibility(View.VISIBLE);
            holder.cap.setVisibility(View.GONE);
        } else {
            holder.cap.setVisibility(View.GONE);
            holder.vc.setVisibility(View.GONE);
        }

        Picasso.get().load("https://www.contestapp.example/admin/upload/player/" + dataList.get(position).getPhoto()).placeholder(R.drawable.players).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Resources.getSystem() reports the whole display width in pixels, not the width of the parent
     * RecyclerView.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView point, name;
        CircleImageView image;
        RelativeLayout line1;
        CircleImageView cap, vc;

        public ViewHolder(View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.point);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            line1 = itemView.findViewById(R.id.line1);
            cap = itemView.findViewById(R.id.cap);
            vc = itemView.findViewById(R.id.vc);
        }
    }
}
