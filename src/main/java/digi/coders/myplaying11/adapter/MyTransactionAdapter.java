/*
 * Shows wallet transactions as collapsible rows. Each row shows a signed, coloured amount; tapping
 * the row or its arrow opens details with the reason, id, date and the logged-in user's team name.
 * onBindViewHolder resets each recycled row to collapsed before it attaches the two toggle
 * listeners. Both listeners flip the same detail view and update one counter shared by the whole
 * adapter.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.TransactionModel;

import java.util.List;

public class MyTransactionAdapter extends RecyclerView.Adapter<MyTransactionAdapter.ViewHolder> {
    Context ctx;
    private List<TransactionModel> dataList;

    /**
     * A single counter for the whole adapter: each expand from either control adds one and each
     * collapse subtracts one, whichever row it is in.
     */
    int count=0;

    public MyTransactionAdapter(Context ctx, List<TransactionModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_transaction_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only a case-insensitive "Credit" gets the plus sign and green; any other type, including
        // unknown ones, shows minus and red, and a null type throws at this call.
        if (dataList.get(position).getType().equalsIgnoreCase("Credit")){
            // Html.fromHtml turns the character entity into text, which is joined between the sign
            // and the raw amount string.
            holder.amt.setText("+ "+ Html.fromHtml("&#8377 ")+dataList.get(position).getTxt_amt());
            holder.amt.setTextColor(Color.GREEN);

        }
        else {
            holder.amt.setText("- "+Html.fromHtml("&#8377 ")+dataList.get(position).getTxt_amt());
            holder.amt.setTextColor(Color.RED);

        }
        holder.txt_date.setText(dataList.get(position).getData());
        holder.txt_id.setText(dataList.get(position).getTxt_id());
        holder.reason.setText(dataList.get(position).getReason());
        // Read from the saved user profile, so every row shows the same team name no matter which
        // transaction it is.
        holder.team_name.setText(SharedPrefManager.getInstance(ctx).getUser().getTeam_name());

        // Rows are recycled, so every bind starts collapsed, with the expand arrow, and does not
        // keep another row's expanded state.
        holder.detail.setVisibility(View.GONE);
        holder.more.setImageResource(R.drawable.ic_expand_more);


        // toggle this row's details based on its own state
        holder.parent.setOnClickListener(v -> {
            if (holder.detail.getVisibility()!=View.VISIBLE){
                count+=1;
                holder.detail.setVisibility(View.VISIBLE);
                holder.more.setImageResource(R.drawable.ic_expand_less);
            }
            else {
                count-=1;
                holder.detail.setVisibility(View.GONE);
                holder.more.setImageResource(R.drawable.ic_expand_more);
            }
        });

        // Repeats the row toggle so a tap on the arrow gives the same result as a tap on the row.
        holder.more.setOnClickListener(v -> {
            if (holder.detail.getVisibility()!=View.VISIBLE){
                count+=1;
                holder.detail.setVisibility(View.VISIBLE);
                holder.more.setImageResource(R.drawable.ic_expand_less);
            }
            else {
                count-=1;
                holder.detail.setVisibility(View.GONE);
                holder.more.setImageResource(R.drawable.ic_expand_more);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; each view is looked up once when the
     * holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView amt;
        TextView reason;
        TextView txt_id;
        TextView txt_date;
        TextView team_name;
        ImageView more;
        LinearLayout detail,parent;



        public ViewHolder(View itemView) {
            super(itemView);
            amt = itemView.findViewById(R.id.amt);
            reason = itemView.findViewById(R.id.reason);
            txt_id = itemView.findViewById(R.id.txt_id);
            // The date field is bound to the view with id txt_data, and onBindViewHolder fills it
            // from getData().
            txt_date = itemView.findViewById(R.id.txt_data);
            team_name = itemView.findViewById(R.id.team_name);
            more = itemView.findViewById(R.id.more);
            detail = itemView.findViewById(R.id.detail);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
