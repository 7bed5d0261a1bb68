/*
 * Shows a fixed strip of nine filter chips whose text comes entirely from the inflated layout,
 * since onBindViewHolder sets none. Each chip switches between two looks on tap, using its
 * holder's status flag to pick the next look; the adapter keeps no record of selections, so the
 * choices live only in the holders.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import digi.coders.myplaying11.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Filterdata> {
    Context context;
    int i;

   public FilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Filterdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_layout,parent,false);
        Filterdata viewHolder = new Filterdata(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final Filterdata holder, final int position) {

        // A tap while status is true applies cercal3 with white text and clears the flag; the next
        // tap restores circal with black text and sets it again. A new listener replaces the old
        // one on every bind.
        holder.textView.setOnClickListener(v -> {
            if(holder.status){
                holder.textView.setBackgroundResource(R.drawable.cercal3);
                holder.textView.setTextColor(Color.WHITE);

                holder.status = false;
            }
            else if(!holder.status){
                holder.textView.setBackgroundResource(R.drawable.circal);
                holder.textView.setTextColor(Color.BLACK);
                holder.status = true;
            }

        });

    }

    @Override
    public int getItemCount() {
        // The count is a constant nine and does not depend on any data.
        return 9;
    }

    public class Filterdata extends RecyclerView.ViewHolder{
        TextView textView;
        /**
         * Each chip keeps its own flag, true while it shows the unselected look, so a click reads
         * only that chip's state.
         */
        boolean status=true;
        public Filterdata(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.data);
        }
    }
}
