/*
 * Binds a list of ContestModel entries to contest cards in a RecyclerView. onCreateViewHolder
 * inflates the card once per holder, ViewHolder caches its child views, and onBindViewHolder fills
 * them from the entry at the given position. Numeric fields arrive as strings; size and left are
 * parsed to ints to drive the fill bar and to choose between the full and not-full panels. Tapping
 * a card stores the chosen entry in MyContestTab's static contestModel field before starting that
 * activity, so the field is already set when the activity opens.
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

import androidx.recyclerview.widget.RecyclerView;

import com.tooltip.Tooltip;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.MyContestTab;
import digi.coders.myplaying11.model.ContestModel;

import java.util.List;

public class ContestsAdapter extends RecyclerView.Adapter<ContestsAdapter.ViewHolder> {
    private List<ContestModel> dataList;
    Context ctx;

    public ContestsAdapter(Context ctx, List<ContestModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public ContestsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_cardview, parent, false);
        ContestsAdapter.ViewHolder viewHolder = new ContestsAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ContestsAdapter.ViewHolder holder, int position) {
        holder.spot.setText(dataList.get(position).getSize() + " spots");
        holder.wins.setText(dataList.get(position).getWins() + "%");
        holder.left.setText(dataList.get(position).getLeft() + " spots left");
        // Html.fromHtml turns the character reference into a currency sign, which prefixes the raw
        // pool string.
        holder.pool.setText(Html.fromHtml("&#8377") + dataList.get(position).getPool());
        // A first-prize string of "0" shows CHAMPION instead of an amount; any other value is
        // shown as-is after the currency sign.
        if(dataList.get(position).getFirst().equalsIgnoreCase("0"))
            holder.first.setText("CHAMPION");
        else{
            holder.first.setText(Html.fromHtml("&#8377") + dataList.get(position).getFirst());
        }
        // Integer.parseInt throws NumberFormatException unless size and left are plain integer
        // strings. The bar counts filled spots: with size 100 and left 30, max is 100 and progress
        // is 70.
        int size = Integer.parseInt(dataList.get(position).getSize());
        int progress = Integer.parseInt(dataList.get(position).getLeft());
        progress = size - progress;
        holder.pBar.setMax(size);
        holder.pBar.setProgress(progress);
        // Zero spots left shows the full panel and hides the not-full one; each branch sets both
        // views because a recycled holder keeps the visibility from its previous row.
        if(Integer.parseInt(dataList.get(position).getLeft()) == 0){
            holder.full.setVisibility(View.VISIBLE);
            holder.not_full.setVisibility(View.GONE);
        }else{
            holder.not_full.setVisibility(View.VISIBLE);
            holder.full.setVisibility(View.GONE);
        }
        // An entry fee of "0" shows FREE; otherwise the fee follows the currency sign.
        if(dataList.get(position).getEntry().equalsIgnoreCase("0"))
            holder.entry.setText("FREE");
        else
            holder.entry.setText(Html.fromHtml("&#8377") + dataList.get(position).getEntry());
        // Only the string "true", in any case, shows the cancel marker, and tapping it shows a
        // dismissable tooltip anchored on that marker. The else branch hides the marker so a
        // recycled row does not keep it.
        if(dataList.get(position).getCancel().equalsIgnoreCase("true")){
            holder.cancel.setVisibility(View.VISIBLE);
            holder.cancel.setOnClickListener(view -> {
                new Tooltip.Builder(holder.cancel)
                        .setText("This match can be canceled")
                        .setCancelable(true)
                        .setBackgroundColor(ctx.getResources().getColor(R.color.black))
                        .setTextColor(ctx.getResources().getColor(R.color.white))
                        .setDismissOnClick(true)
                        .show();
            });
        }else
            holder.cancel.setVisibility(View.GONE);
        // "1" shows the single-entry label; any other value is inserted into the text, so "3"
        // gives "Upto 3 Entries".
        if(dataList.get(position).getTeams().equalsIgnoreCase("1"))
            holder.teams.setText("Single Team Entry");
        else
            holder.teams.setText("Upto " + dataList.get(position).getTeams() + " Entries");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position passed at bind time; NO_POSITION is -1, so
                // this check stops a get at index -1.
                if (position != RecyclerView.NO_POSITION) {
                    MyContestTab.contestModel = dataList.get(position);

                    Intent intent = new Intent(ctx, MyContestTab.class);
                    intent.putExtra("from", "contest");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when ctx is not an
                    // Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView spot,pool,entry,teams,left,first,wins,cancel,full;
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
