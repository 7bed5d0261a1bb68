/*
 * Binds a list of ContestModel entries into rows of my_live_contest_layout, showing each contest's
 * spots, win percentage, money amounts and rank, and opens LiveContestTab when a row is tapped.
 * The tapped model is handed over through the static LiveContestTab.contestModel field, which is
 * set just before the activity starts. The adapter keeps the caller's list reference, so the
 * caller must notify the adapter after changing that list.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.LiveContestTab;
import digi.coders.myplaying11.model.ContestModel;

import java.util.List;

public class MyLiveContestAdapter extends RecyclerView.Adapter<MyLiveContestAdapter.ViewHolder> {

    private List<ContestModel> dataList;
    Context ctx;

    public MyLiveContestAdapter(Context ctx, List<ContestModel> dataList){
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyLiveContestAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_live_contest_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.spot.setText(dataList.get(position).getSize());
        holder.wins.setText(dataList.get(position).getWins()+"%");
        // Each money amount is the character the HTML entity renders to, followed by the model's
        // raw value. For example, a pool of "500" shows that sign followed by 500.
        holder.pool.setText(Html.fromHtml("&#8377")+dataList.get(position).getPool());
        holder.entry.setText(Html.fromHtml("&#8377")+dataList.get(position).getEntry());
        holder.first.setText(Html.fromHtml("&#8377")+dataList.get(position).getFirst());
        holder.team_name.setText(dataList.get(position).getType());
        holder.point.setText(dataList.get(position).getLeft());
        // The rank text is "#" followed by the model's match id, so a match id of "12" shows
        // "#12".
        holder.rank.setText("#"+dataList.get(position).getMatch_id());


        // Only a teams value of "1", in any case, hides the m view; any other value shows it. A
        // null teams value would throw here, so the model must supply a string.
        if (dataList.get(position).getTeams().equalsIgnoreCase("1")){
            holder.m.setVisibility(View.GONE);
        }else{
            holder.m.setVisibility(View.VISIBLE);
        }

        // Only the string "true", in any case, shows the cancel label; every other value hides it.
        if (dataList.get(position).getCancel().equalsIgnoreCase("true")){
            holder.cancel.setVisibility(View.VISIBLE);
        }else {
            holder.cancel.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position!=RecyclerView.NO_POSITION){
                    // The selected model goes through this static field rather than the Intent,
                    // and it is assigned before startActivity is called.
                    LiveContestTab.contestModel = dataList.get(position);
                    Intent i = new Intent(ctx, LiveContestTab.class);
                    // NEW_TASK lets startActivity run when ctx is not an Activity context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row reuses them
     * without calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView team_name, point, rank;
        TextView spot, pool, entry, first, wins, cancel, m;

        public ViewHolder(final View itemView) {
            super(itemView);

            spot = itemView.findViewById(R.id.spot);
            pool = itemView.findViewById(R.id.pool);
            entry = itemView.findViewById(R.id.entry);
            first = itemView.findViewById(R.id.first);
            wins = itemView.findViewById(R.id.wins);
            cancel = itemView.findViewById(R.id.cancel);
            team_name = itemView.findViewById(R.id.team_name);
            point = itemView.findViewById(R.id.point);
            rank = itemView.findViewById(R.id.rank);
            m = itemView.findViewById(R.id.m);
        }
    }
}
