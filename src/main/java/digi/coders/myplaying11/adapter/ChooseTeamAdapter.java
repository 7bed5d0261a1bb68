/*
 * Shows the user's saved teams for a match as cards so that one can be chosen. Each card lists the
 * team label, the captain and vice-captain with their photos, the player count from each side and
 * the count per role. Tapping a card writes that team's id into the static
 * ChooseTeamsActivity.team_id and moves a single selection tick to that card. The tick is driven
 * only by selectedPosition, which every bind compares with its own row.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.ChooseTeamsActivity;
import digi.coders.myplaying11.model.MyTeamModel;

import java.util.List;

public class ChooseTeamAdapter extends RecyclerView.Adapter<ChooseTeamAdapter.ViewHolder> {
    Context ctx;
    // Start outside any list position so nothing is shown as selected
    int selectedPosition=45849;

    private List<MyTeamModel> dataList;

    public ChooseTeamAdapter(Context applicationContext, List<MyTeamModel> dataList){
        this.ctx = applicationContext;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ChooseTeamAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_team_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseTeamAdapter.ViewHolder holder, final int position) {
        holder.user_team.setText(dataList.get(position).getUser_team());
        holder.cap_name.setText(dataList.get(position).getCaptain_name());
        holder.vc_name.setText(dataList.get(position).getVice_captain_name());
        holder.team1_name.setText(dataList.get(position).getTeam1_name());
        holder.team1_count.setText(dataList.get(position).getTeam1_count());
        holder.team2_count.setText(dataList.get(position).getTeam2_count());
        holder.team2_name.setText(dataList.get(position).getTeam2_name());
        holder.wk_count.setText(dataList.get(position).getWk_count());
        holder.bat_count.setText(dataList.get(position).getBat_count());
        holder.ar_count.setText(dataList.get(position).getAr_count());
        holder.bowl_count.setText(dataList.get(position).getBowl_count());
        // Both photos come from the same player upload folder used by the other adapters; no
        // placeholder is given here.
        Picasso.get().load("https://www.fantasy-league.example/admin/upload/player/"+dataList.get(position).getCaptain_photo()).into(holder.cap_image);
        Picasso.get().load("https://www.fantasy-league.example/admin/upload/player/"+dataList.get(position).getVice_captain_photo()).into(holder.vc_image);

        // The listener captures the position from the time of the bind, and the NO_POSITION guard
        // checks that value; the adapter position is not read again when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position!=RecyclerView.NO_POSITION){
                    // team_id is static, so ChooseTeamsActivity reads the choice without any
                    // callback, and a later tap replaces it.
                    ChooseTeamsActivity.team_id=dataList.get(position).getTeam_id();
                }

                // Only one row shows the tick, because every row compares itself with
                // selectedPosition on rebind. ChooseTeamsActivity clears team_id as it starts, so a
                // new adapter's list and team_id both start with no team chosen.
                selectedPosition=position;
                notifyDataSetChanged();
            }
        });

        // Runs on every bind so a recycled view does not keep a tick from another row; after a
        // tap, notifyDataSetChanged brings every visible row back here. Example: tapping row 2 and
        // then row 5 sets selectedPosition to 2 and then to 5, so only row 5 shows the tick.
        if (selectedPosition==position){
            holder.selected.setVisibility(View.VISIBLE);
        }else{
             holder.selected.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds the views of choose_team_layout, looked up once for each created row and reused on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView user_team,team1_name,team2_name,team1_count,team2_count,cap_name,vc_name,wk_count,bat_count,ar_count,bowl_count;
        CircleImageView cap_image,vc_image;
        ImageView selected;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            user_team = itemView.findViewById(R.id.user_team);
            team1_name = itemView.findViewById(R.id.team1_name);
            team2_name = itemView.findViewById(R.id.team2_name);
            team1_count = itemView.findViewById(R.id.team1_count);
            team2_count = itemView.findViewById(R.id.team2_count);
            cap_name = itemView.findViewById(R.id.cap_name);
            vc_name = itemView.findViewById(R.id.vc_name);
            wk_count = itemView.findViewById(R.id.wk_count);
            bat_count = itemView.findViewById(R.id.bat_count);
            ar_count = itemView.findViewById(R.id.ar_count);
            bowl_count = itemView.findViewById(R.id.bowl_count);
            cap_image = itemView.findViewById(R.id.cap_image);
            vc_image = itemView.findViewById(R.id.vc_image);
            selected = itemView.findViewById(R.id.selected);


        }
    }
}
