/*
 * Lays out one team preview as a row of player tiles that share the device width. Each tile
 * carries the name, photo, a team-coloured name strip and an optional cap or vc badge. The colour
 * and badges come from static fields of MyTeamPreviewSheet (myTeamModel, Captain, ViceCaptain),
 * which must be non-null before binding, or equalsIgnoreCase throws.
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
import digi.coders.myplaying11.fragment.MyTeamPreviewSheet;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.List;

public class PlayerViewSheetAdapter extends RecyclerView.Adapter<PlayerViewSheetAdapter.ViewHolder> {

    Context ctx;

    private List<PlayerModel> dataList;

    public PlayerViewSheetAdapter(Context ctx, List<PlayerModel> playerModelList) {
        this.ctx = ctx;
        dataList=playerModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_view, parent, false));
    }

    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each item gets an equal share of the screen width
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(getScreenWidth()/dataList.size(), getScreenWidth()/dataList.size() + 20);

        // With a 720 px screen and 5 players, each tile is 720/5 = 144 px wide and 164 px tall.
        // Integer division drops any remainder, so the row can fall a few pixels short of the full
        // width.
        holder.line1.setLayoutParams(layoutParams);
        holder.name.setText(dataList.get(position).getName());

        // A player whose team name equals myTeamModel's team 1 name, ignoring case, gets the
        // accent colour. Every other player gets the primary colour.
        if (dataList.get(position).getTeam_name().equalsIgnoreCase(MyTeamPreviewSheet.myTeamModel.getTeam1_name())){
            holder.name.setBackgroundResource(R.color.colorAccent);
        }else {
            holder.name.setBackgroundResource(R.color.colorPrimary);
        }

        // Captain wins over ViceCaptain when both hold the same id. Every branch sets both badges
        // so that reused holders drop stale ones.
        if (MyTeamPreviewSheet.Captain.equalsIgnoreCase(dataList.get(position).getId())){
            holder.cap.setVisibility(View.VISIBLE);
            holder.vc.setVisibility(View.GONE);
        }else if (MyTeamPreviewSheet.ViceCaptain.equalsIgnoreCase(dataList.get(position).getId())){
            holder.vc.setVisibility(View.VISIBLE);
            holder.cap.setVisibility(View.GONE);
        }else {
            holder.cap.setVisibility(View.GONE);
            holder.vc.setVisibility(View.GONE);
        }

        // Picasso loads the photo from the fixed upload path into the circular image and shows the
        // players drawable as a placeholder.
        Picasso.get().load("https://www.sample-host.example/AppAdmin/upload/player/"+dataList.get(position).getPhoto()).placeholder(R.drawable.players).into(holder.image);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView image, cap, vc;
        TextView name;
        RelativeLayout line1;

        /**
         * Caches the child views of the player_view layout once per holder, so binding does not
         * look them up again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            line1 = itemView.findViewById(R.id.line1);
            cap = itemView.findViewById(R.id.cap);
            vc = itemView.findViewById(R.id.vc);

        }
    }

    /**
     * Returns the whole display width from system resources, whatever the size of the sheet that
     * hosts the list.
     */
    public static int getScreenWidth() {

        return Resources.getSystem().getDisplayMetrics().widthPixels;

    }


}
