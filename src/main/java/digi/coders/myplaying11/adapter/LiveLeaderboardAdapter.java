/*
 * Shows a live leaderboard from MyTeamModel entries whose fields carry leaderboard data here:
 * getTeam1_name gives the avatar file, getUser_team the name, getTeam1_count the rank,
 * getTeam2_count the points and getTeam2_name the id of the owning user. The current user's row,
 * found by comparing with the user in SharedPrefManager, is tinted light yellow. Tapping any row
 * puts its model in LiveTeamPreviewActivity's static myTeamModel field and starts that activity
 * with a "from" extra of "leaderboard".
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.LiveTeamPreviewActivity;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MyTeamModel;

import java.util.List;

public class LiveLeaderboardAdapter extends RecyclerView.Adapter<LiveLeaderboardAdapter.ViewHolder>{
    private List<MyTeamModel> dataList;
    Context ctx;

    public LiveLeaderboardAdapter(Context ctx, List<MyTeamModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public LiveLeaderboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_team, parent, false);
        LiveLeaderboardAdapter.ViewHolder viewHolder = new LiveLeaderboardAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LiveLeaderboardAdapter.ViewHolder holder, int position) {
        // The ids are compared ignoring case; the else branch resets the background so a recycled
        // row loses an earlier tint.
        if(dataList.get(position).getTeam2_name().equalsIgnoreCase(SharedPrefManager.getInstance(ctx).getUser().getId()))
            holder.layout.setBackgroundResource(R.color.light_yellow);
        else
            holder.layout.setBackgroundResource(R.color.white);

        Picasso.get().load("https://www.contestapp.example/admin/upload/user/"+dataList.get(position).getTeam1_name()).placeholder(R.drawable.user_unselected).into(holder.dp);
        holder.name.setText(dataList.get(position).getUser_team());
        // LeaderboardAdapter inflates the same leaderboard_team layout without touching rank and
        // point, so this adapter sets both visible explicitly on every bind.
        holder.point.setVisibility(View.VISIBLE);
        holder.rank.setVisibility(View.VISIBLE);
        // The rank gets a "#" prefix, so a count of "3" shows as #3; the points string is shown
        // unchanged.
        holder.rank.setText("#"+dataList.get(position).getTeam1_count());
        holder.point.setText(dataList.get(position).getTeam2_count());

        // The trend indicator shows the equal icon on every row, with increase and down hidden
        // each time a row is bound.
        holder.increase.setVisibility(View.GONE);
        holder.equal.setVisibility(View.VISIBLE);
        holder.down.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row opens the preview here, not only the current user's row as in
                // LeaderboardAdapter.
                LiveTeamPreviewActivity.myTeamModel = dataList.get(position);

                final Intent intent = new Intent(ctx, LiveTeamPreviewActivity.class);
                intent.putExtra("from", "leaderboard");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name,rank,point;
        ImageView dp,increase,down,equal;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            dp = itemView.findViewById(R.id.dp);
            rank = itemView.findViewById(R.id.rank);
            point = itemView.findViewById(R.id.point);
            increase = itemView.findViewById(R.id.increase);
            down = itemView.findViewById(R.id.down);
            equal = itemView.findViewById(R.id.equal);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
