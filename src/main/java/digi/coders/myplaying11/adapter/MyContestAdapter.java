/*
 * Binds the user's ContestModel rows into contest cards showing spots, win share, prize amounts,
 * an optional cancel label and a fill bar. The fill bar and the full or not-full block come from
 * the size and left counts parsed as integers. Tapping a card hands the contest to MyContestTab
 * and opens it.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.MyContestTab;
import digi.coders.myplaying11.model.ContestModel;

import java.util.List;

public class MyContestAdapter extends RecyclerView.Adapter<MyContestAdapter.ViewHolder> {
    Context ctx;
    private List<ContestModel> dataList;

    /**
     * Keeps the caller's list reference; getItemCount and each bind read it directly.
     */
    public MyContestAdapter(Context ctx, List<ContestModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public MyContestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.contests_cardview, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(MyContestAdapter.ViewHolder holder, int position) {
        holder.spot.setText(dataList.get(position).getSize() + " spots");
        holder.wins.setText(dataList.get(position).getWins() + "%");
        holder.left.setText(dataList.get(position).getLeft() + " spots left");
        // Html.fromHtml decodes the entity to the rupee sign placed before each amount.
        holder.pool.setText(Html.fromHtml("&#8377") + dataList.get(position).getPool());
        holder.entry.setText(Html.fromHtml("&#8377") + dataList.get(position).getEntry());
        holder.first.setText(Html.fromHtml("&#8377") + dataList.get(position).getFirst());

        holder.teams.setText("Upto " + dataList.get(position).getTeams() + " Entries");


        // The cancel label shows only when the cancel value reads "true", ignoring case.
        if (dataList.get(position).getCancel().equalsIgnoreCase("true")) {
            holder.cancel.setVisibility(View.VISIBLE);
        } else {
            holder.cancel.setVisibility(View.GONE);
        }

        // Integer.parseInt throws NumberFormatException on a non-numeric size or left value, which
        // ends the bind here.
        int size = Integer.parseInt(dataList.get(position).getSize());
        int spotsLeft = Integer.parseInt(dataList.get(position).getLeft());

        // Example: size 100 with 25 left gives filled 75, so the bar shows 75 of 100.
        int filled = size - spotsLeft;
        holder.pBar.setMax(size);
        holder.pBar.setProgress(filled);

        // Exactly zero left shows the full block; any other count, negative included, shows the
        // not-full block.
        if (spotsLeft == 0) {
            holder.full.setVisibility(View.VISIBLE);
            holder.not_full.setVisibility(View.GONE);
        } else {
            holder.not_full.setVisibility(View.VISIBLE);
            holder.full.setVisibility(View.GONE);
        }


        // The contest is handed over through the static MyContestTab.contestModel field, with
        // "from" set to "mycontest"; NEW_TASK lets the start work when ctx is not an Activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != RecyclerView.NO_POSITION) {

                    MyContestTab.contestModel = dataList.get(position);
                    Intent i = new Intent(ctx, MyContestTab.class);
                    i.putExtra("from", "mycontest");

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

        TextView spot, pool, entry, teams, left, first, wins, full, cancel;
        ProgressBar pBar;
        LinearLayout not_full;

        public ViewHolder(View itemView) {

            super(itemView);
            spot = itemView.findViewById(R.id.spot);
            pool = itemView.findViewById(R.id.pool);
            entry = itemView.findViewById(R.id.entry);
            teams = itemView.findViewById(R.id.teams);
            left = itemView.findViewById(R.id.left);
            first = itemView.findViewById(R.id.first);
            wins = itemView.findViewById(R.id.wins);
            cancel = itemView.findViewById(R.id.cancel);
            pBar = itemView.findViewById(R.id.pBar);
            not_full = itemView.findViewById(R.id.not_full);
            full = itemView.findViewById(R.id.full);
        }
    }
}
