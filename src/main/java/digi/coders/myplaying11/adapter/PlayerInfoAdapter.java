/*
 * Lists player rows in a three-column layout, binding each PlayerModel straight into the columns
 * with no other logic.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.List;

public class PlayerInfoAdapter extends RecyclerView.Adapter<PlayerInfoAdapter.ViewHolder> {
    Context ctx;
    private List<PlayerModel> dataList;

    public PlayerInfoAdapter(Context ctx, List<PlayerModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    /**
     * An inner holder that finds the three column views once for each row created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView event;
        TextView actual;
        TextView point;

        public ViewHolder(View itemView) {
            super(itemView);
            event=itemView.findViewById(R.id.event);
            actual=itemView.findViewById(R.id.actual);
            point=itemView.findViewById(R.id.point);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_info_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The column names differ from the fields that fill them: event gets the model's id,
        // actual its name, and point its player type.
        holder.event.setText(dataList.get(position).getId());
        holder.actual.setText(dataList.get(position).getName());
        holder.point.setText(dataList.get(position).getType_player());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
