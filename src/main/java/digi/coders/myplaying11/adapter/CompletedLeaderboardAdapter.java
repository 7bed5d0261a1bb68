/*
 * Fills leaderboard rows for a completed contest from MyTeamModel entries. The code reads the team
 * fields as the user id, photo file name, team label, rank and points. The signed-in user's row,
 * found through SharedPrefManager, is highlighted, and ranks 1 to 3 get medal icons. A tap hands
 * the entry to CompletedTeamPreviewActivity through its static myTeamModel field, with the extra
 * "from" set to "leaderboard".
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
import digi.coders.myplaying11.activity.CompletedTeamPreviewActivity;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MyTeamModel;

import java.util.List;

public class CompletedLeaderboardAdapter extends RecyclerView.Adapter<CompletedLeaderboardAdapter.ViewHolder> {
    private List<MyTeamModel> dataList;
    Context ctx;

    public CompletedLeaderboardAdapter(Context ctx, List<MyTeamModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_team, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // getTeam2_name is compared with the signed-in user's id, ignoring case. A match paints
        // the row light yellow, and every other row is reset to white so a recycled row loses the
        // highlight.
        if (dataList.get(position).getTeam2_name().equalsIgnoreCase(
                SharedPrefManager.getInstance(ctx).getUser().getId()
        ))
            holder.layout.setBackgroundResource(R.color.light_yellow);
        else
            holder.layout.setBackgroundResource(R.color.white);

        // getTeam1_name supplies the user photo's file name, and the placeholder shows while the
        // photo loads.
        Picasso.get()
                .load("https://www.fantasy-league.example/admin/upload/user/" + dataList.get(position).getTeam1_name())
                .placeholder(R.drawable.user_unselected)
                .into(holder.dp);

        holder.name.setText(dataList.get(position).getUser_team());
        holder.point.setVisibility(View.VISIBLE);
        holder.rank.setVisibility(View.VISIBLE);
        // Rank comes from getTeam1_count and points from getTeam2_count, both shown as strings;
        // for example, a rank of 4 reads "#4".
        holder.rank.setText("#"+dataList.get(position).getTeam1_count());
        holder.point.setText(dataList.get(position).getTeam2_count());
        // The trend icons are fixed: every row shows only the equal icon, and no earlier rank is
        // compared here.
        holder.increase.setVisibility(View.GONE);
        holder.equal.setVisibility(View.VISIBLE);
        holder.down.setVisibility(View.GONE);

        // The rank is compared as a string, so only exactly "1", "2" or "3" selects a medal. Other
        // ranks hide all three, so a recycled row does not keep a medal.
        if (dataList.get(position).getTeam1_count().equalsIgnoreCase("1")){
            holder.fst.setVisibility(View.VISIBLE);
            holder.scd.setVisibility(View.GONE);
            holder.trd.setVisibility(View.GONE);
        }
        else if (dataList.get(position).getTeam1_count().equalsIgnoreCase("2")){
            holder.fst.setVisibility(View.GONE);
            holder.scd.setVisibility(View.VISIBLE);
            holder.trd.setVisibility(View.GONE);
        }
        else if (dataList.get(position).getTeam1_count().equalsIgnoreCase("3")){
            holder.fst.setVisibility(View.GONE);
            holder.scd.setVisibility(View.GONE);
            holder.trd.setVisibility(View.VISIBLE);
        }
        else {
            holder.fst.setVisibility(View.GONE);
            holder.scd.setVisibility(View.GONE);
            holder.trd.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The static field is set before startActivity so the preview screen finds the
                    // tapped team when it opens. No NO_POSITION check is made here, unlike the
                    // other list adapters.
                    CompletedTeamPreviewActivity.myTeamModel=dataList.get(position);
                    Intent i= new Intent(ctx,CompletedTeamPreviewActivity.class);
                    i.putExtra("from","leaderboard");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is not an Activity
                    // context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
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
        ImageView fst,scd,trd;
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

            fst = itemView.findViewById(R.id.fst);
            scd = itemView.findViewById(R.id.scd);
            trd = itemView.findViewById(R.id.trd);
        }
    }
}
