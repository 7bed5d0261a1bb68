/*
 * Lists the user's teams for a finished match and opens a preview of the team that is tapped. Each
 * row shows the team label, the captain and vice-captain names and photos, and the count per role.
 * The tapped MyTeamModel reaches CompletedTeamPreviewActivity through that activity's static
 * myTeamModel field rather than through the Intent. The field is therefore written before
 * startActivity is called.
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
import digi.coders.myplaying11.activity.CompletedTeamPreviewActivity;
import digi.coders.myplaying11.model.MyTeamModel;

import java.util.List;

public class CompleteMatchTeamAdapter extends RecyclerView.Adapter<CompleteMatchTeamAdapter.ViewHolder> {
    Context ctx;

    private List<MyTeamModel> dataList;

    public CompleteMatchTeamAdapter(Context applicationContext, List<MyTeamModel> dataList){
        this.ctx = applicationContext;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CompleteMatchTeamAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows reuse the live_match_team_layout, so this list looks the same as the live-match
        // team list.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_match_team_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompleteMatchTeamAdapter.ViewHolder holder, final int position) {
        holder.user_team.setText(dataList.get(position).getUser_team());
        holder.total_point.setText(dataList.get(position).getTeam1_name());
        holder.cap_name.setText(dataList.get(position).getCaptain_name());
        holder.vc_name.setText(dataList.get(position).getVice_captain_name());
        holder.wk_count.setText(dataList.get(position).getWk_count());
        holder.bat_count.setText(dataList.get(position).getBat_count());
        holder.ar_count.setText(dataList.get(position).getAr_count());
        holder.bowl_count.setText(dataList.get(position).getBowl_count());
        // Photo file names are added to the shared player upload-folder URL; no placeholder is set
        // while they load.
        Picasso.get().load("https://www.fantasy-league.example/admin/upload/player/"+dataList.get(position).getCaptain_photo()).into(holder.cap_image);
        Picasso.get().load("https://www.fantasy-league.example/admin/upload/player/"+dataList.get(position).getVice_captain_photo()).into(holder.vc_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position!=RecyclerView.NO_POSITION){
                    // Set before the activity starts so the preview finds this team when it opens.
                    // The "from" extra carries "myteam" for the preview to read.
                    CompletedTeamPreviewActivity.myTeamModel=dataList.get(position);
                    Intent intent = new Intent(ctx, CompletedTeamPreviewActivity.class);
                    intent.putExtra("from","myteam");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity, such as the application context named by the constructor
                    // parameter.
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


    /**
     * Views are looked up once for each created row and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView user_team,cap_name,vc_name,wk_count,bat_count,ar_count,bowl_count,total_point;
        CircleImageView cap_image,vc_image;
        public ViewHolder(@NonNull View itemView) {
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
