/*
 * Shows a team preview. Each player cell is sized so all players fit side by side across the
 * screen width, coloured by which of the two teams the player belongs to, badged as captain or
 * vice-captain, and given the player's photo. The team and the captain choices are read from
 * static fields of TeamPreviewBottomSheet and CapVcAdapter, so those fields must be set before
 * this adapter binds.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.fragment.TeamPreviewBottomSheet;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.List;

public class PlayerPreviewAdapter extends RecyclerView.Adapter<PlayerPreviewAdapter.ViewHolder> {
    Context ctx;
    private List<PlayerModel> dataList;

    public PlayerPreviewAdapter(Context ctx, List<PlayerModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image,cap,vc;
        TextView name;
        RelativeLayout line1;

        public ViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
            line1=itemView.findViewById(R.id.line1);
            cap=itemView.findViewById(R.id.cap);
            vc=itemView.findViewById(R.id.vc);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Each cell is the screen width divided by the player count and is 20 px taller than it is
        // wide. For example, 1080 px and 11 players give a cell 98 px wide and 118 px tall after
        // integer division. Binding never happens on an empty list, so this division never runs
        // with a count of zero.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(getScreenWidth()/dataList.size(),
                getScreenWidth()/dataList.size()+20);
        holder.line1.setLayoutParams(layoutParams);
        holder.name.setText(dataList.get(position).getName());
        // Players whose team name matches the preview's team1 name, in any case, get the accent
        // colour, and all others get the primary colour.
        if(dataList.get(position).getTeam_name().equalsIgnoreCase(TeamPreviewBottomSheet.myTeamModel.getTeam1_name()))
        {
            holder.name.setBackgroundResource(R.color.colorAccent);
        }
        else {
            holder.name.setBackgroundResource(R.color.colorPrimary);

        }

        // Captain is tested first, so if one id matched both stored ids only the captain badge
        // would show. Both badges are reset in the other case because holders are recycled.
        if(CapVcAdapter.sc.equalsIgnoreCase(dataList.get(position).getId()))
        {
            holder.cap.setVisibility(View.VISIBLE);
            holder.vc.setVisibility(View.GONE);

        }
        else if(CapVcAdapter.svc.equalsIgnoreCase(dataList.get(position).getId()))
        {
            holder.vc.setVisibility(View.VISIBLE);
            holder.cap.setVisibility(View.GONE);

        }
        else {
            holder.cap.setVisibility(View.GONE);
            holder.vc.setVisibility(View.GONE);
        }

        // Photos load by file name from the player upload folder, with the players drawable as the
        // placeholder.
        Picasso
                .get()
                .load("https://www.app-host.example/admin/upload/player/"+dataList.get(position).getPhoto())
                .placeholder(R.drawable.players)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Uses the whole display's width from system resources rather than the list's own width, so
     * padding or a narrower parent is not taken into account.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

}
