/*
 * Fills a list of prize rows from NotiModel entries. Title and description are read as a rank
 * range, and getDate() is read as the prize amount.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.model.NotiModel;

import java.util.List;

public class PrizeBreakupAdapter extends RecyclerView.Adapter<PrizeBreakupAdapter.ViewHolder> {
    Context ctx;
    private List<NotiModel> dataList;

    public PrizeBreakupAdapter(Context context, List<NotiModel> dataList) {
        this.ctx = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.prize_breakup_layout, parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When both ends match, ignoring case, a single rank is shown: title "1" and description
        // "1" give "#1", while "2" and "5" give "#2 - 5".
        if (dataList.get(position).getTitle().equalsIgnoreCase(dataList.get(position).getDescription())){
            holder.rank.setText("#" + dataList.get(position).getTitle());
        }
        else
            holder.rank.setText("#" + dataList.get(position).getTitle() + " - " + dataList.get(position).getDescription());

        // Html.fromHtml turns the numeric character reference into its character. Joining it with
        // + keeps only plain text, and the amount from getDate() follows.
        holder.prize.setText(Html.fromHtml("&#8377") + dataList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView rank, prize;
        public ViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.rank);
            prize = itemView.findViewById(R.id.prize);
        }
    }
}
