/*
 * Lists the entries of a contest leaderboard, each held in a TransactionModel whose fields are
 * read for other purposes here: getTxt_amt gives the avatar file name, getType the display name
 * and getTxt_id the id of the owning user. The row whose id matches the user stored in
 * SharedPrefManager gets a highlighted background. Tapping that row hands its model to
 * TeamPreviewActivity through the static teamModel field and opens it; tapping any other row only
 * shows a toast.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.TeamPreviewActivity;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.TransactionModel;

import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder>{
    private List<TransactionModel> dataList;
    Context ctx;

    public LeaderboardAdapter(Context ctx, List<TransactionModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public LeaderboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_team, parent, false);
        LeaderboardAdapter.ViewHolder viewHolder = new LeaderboardAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LeaderboardAdapter.ViewHolder holder, int position) {
        // Picasso loads the avatar asynchronously and shows the placeholder drawable until the
        // image arrives.
        Picasso.get().load("https://www.contestapp.example/admin/upload/user/"+dataList.get(position).getTxt_amt()).placeholder(R.drawable.user_unselected).into(holder.dp);
        holder.name.setText(dataList.get(position).getType());

        // The ids are compared ignoring case; both branches set a background so a recycled row
        // drops a highlight left from its previous position.
        if(dataList.get(position).getTxt_id().equalsIgnoreCase(SharedPrefManager.getInstance(ctx).getUser().getId()))
            holder.layout.setBackgroundResource(R.color.dark_recycler_bg_color);
        else
            holder.layout.setBackgroundResource(R.color.white);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored user is read again when the row is tapped, so the check uses whoever
                // is signed in at click time, not at bind time.
                if (SharedPrefManager.getInstance(ctx).getUser().getId().equalsIgnoreCase(dataList.get(position).getTxt_id())) {
                    TeamPreviewActivity.teamModel = dataList.get(position);

                    final Intent intent = new Intent(ctx, TeamPreviewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
                else{
                    Toast.makeText(ctx, "Match not live yet!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView dp;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            dp = itemView.findViewById(R.id.dp);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
