/*
 * Binds completed contests into rows that show spots, win percentage, prize amounts and a number
 * labelled with "#", and opens CompletedContestTab for a tapped row. The tapped ContestModel is
 * passed through the static CompletedContestTab.contestModel field. That field is set before the
 * activity starts, so the new screen can read it when it opens.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.CompletedContestTab;
import digi.coders.myplaying11.model.ContestModel;

import java.util.List;

public class CompletedContestAdapter extends RecyclerView.Adapter<CompletedContestAdapter.ViewHolder> {
    private List<ContestModel> dataList;
    Context ctx;

    public CompletedContestAdapter(Context ctx, List<ContestModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_contest_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Size and wins get fixed suffixes; for example, a size of 50 and wins of 40 read as "50
        // spots" and "40%".
        holder.spot.setText(dataList.get(position).getSize()+" spots");
        holder.wins.setText(dataList.get(position).getWins()+"%");
        // The point field shows the model's left value as given.
        holder.point.setText(dataList.get(position).getLeft());
        // "&#8377" is the HTML numeric entity for the rupee sign. It is prefixed to the pool,
        // entry, first and won amounts.
        holder.pool.setText(Html.fromHtml("&#8377")+dataList.get(position).getPool());
        holder.entry.setText(Html.fromHtml("&#8377")+dataList.get(position).getEntry());
        holder.first.setText(Html.fromHtml("&#8377")+dataList.get(position).getFirst());
        // The "#" label shows the model's match_id, and the won line below uses the cancel value
        // as its amount.
        holder.rank.setText("#"+dataList.get(position).getMatch_id());

        holder.won.setText("You Won "+Html.fromHtml("&#8377")+dataList.get( position).getCancel());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so a tap opens whatever model sat at that
                // index when the row was bound.
                if (position != RecyclerView.NO_POSITION) {
                    CompletedContestTab.contestModel=dataList.get(position);
                    Intent i= new Intent(ctx,CompletedContestTab.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is not an Activity
                    // context.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView spot,pool,entry,first,wins,won,rank,point;
       public ViewHolder(View itemView) {
            super(itemView);

            spot = itemView.findViewById(R.id.spot);
            pool = itemView.findViewById(R.id.pool);
            entry = itemView.findViewById(R.id.entry);
            point = itemView.findViewById(R.id.point);
            rank = itemView.findViewById(R.id.rank);
            first = itemView.findViewById(R.id.first);
            wins = itemView.findViewById(R.id.wins);
            won = itemView.findViewById(R.id.won);
        }
    }
}
