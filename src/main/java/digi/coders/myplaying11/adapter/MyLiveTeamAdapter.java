/*
 * Binds MyTeamModel entries into team cards that show the team label, the captain and vice-captain
 * names and photos, and counts of players per role. Tapping a card opens LiveTeamPreviewActivity.
 * The chosen model is passed through the static LiveTeamPreviewActivity.myTeamModel field, and the
 * Intent carries "from" set to "myteam". The adapter keeps the caller's list reference, so changes
 * to that list need an adapter notification before they show.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.LiveTeamPreviewActivity;
import digi.coders.myplaying11.model.MyTeamModel;

import java.util.List;

public class MyLiveTeamAdapter extends RecyclerView.Adapter<MyLiveTeamAdapter.ViewHolder> {

    private List<MyTeamModel> dataList;
    Context ctx;

    public MyLiveTeamAdapter(Context ctx, List<MyTeamModel> dataList){
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_match_team_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.user_team.setText(dataList.get(position).getUser_team());
        // The total_point view is filled with the model's team1 name.
        holder.total_point.setText(dataList.get(position).getTeam1_name());
        holder.cap_name.setText(dataList.get(position).getCaptain_name());
        holder.vc_name.setText(dataList.get(position).getVice_captain_name());
        holder.wk_count.setText(dataList.get(position).getWk_count());
        holder.bat_count.setText(dataList.get(position).getBat_count());
        holder.ar_count.setText(dataList.get(position).getAr_count());
        holder.bowl_count.setText(dataList.get(position).getBowl_count());

        Picasso.get()
                .load("https://www.fantasy-app.example/admin/upload/player/"+dataList.get(position).getCaptain_photo())
                .into(holder.cap_image);
        Picasso.get()
                .load("https://www.fantasy-app.example/admin/upload/player/"+dataList.get(position).getVice_captain_photo())
                .into(holder.vc_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, and the tap is ignored
                // only when it equals NO_POSITION.
                if (position!=RecyclerView.NO_POSITION) {
                    // The model goes through this static field, which is set before the activity
                    // starts, while the Intent carries only the "from" marker.
                    LiveTeamPreviewActivity.myTeamModel = dataList.get(position);
                    Intent i = new Intent(ctx, LiveTeamPreviewActivity.class);
                    i.putExtra("from", "myteam");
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
     * Holds the card's text and image views, looked up once per inflated layout so
     * onBindViewHolder can fill them directly on every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView user_team, cap_name, vc_name, wk_count, bat_count, ar_count, bowl_count, total_point;
        CircleImageView cap_image, vc_image;

        public ViewHolder(View itemView) {
            super(itemView);

            user_team = itemView.findViewById(R.id.user_team);
            cap_name = itemView.findViewById(R.id.cap_name);
            vc_name = itemView.findViewById(R.id.vc_name);
            wk_count = itemView.findViewById(R.id.wk_count);
            bat_count = itemView.findViewById(R.id.bat_count);
            ar_count = itemView.findViewById(R.id.ar_count);
            bowl_count = itemView.findViewById(R.id.bowl_count);
            cap_image = itemView.findViewById(R.id.cap_image);
            vc_image = itemView.findViewById(R.id.vc_image);
            total_point = itemView.findViewById(R.id.total_point);
        }
    }
}
