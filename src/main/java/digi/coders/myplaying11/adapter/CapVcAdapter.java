/*
 * Lists the players of a team so the user can pick one captain and one vice-captain. Each row
 * shows the name, points, team, role badge and two pick percentages, with a C button and a VC
 * button. Choices are kept in two places: public static id strings that other code can read after
 * this screen, and per-adapter row positions that decide which buttons look selected when rows are
 * rebound. A tap updates both, then notifyDataSetChanged rebinds every row from the positions.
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

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.List;

public class CapVcAdapter extends RecyclerView.Adapter<CapVcAdapter.ViewHolder> {
    Context ctx;
    private List<PlayerModel> dataList;
    /**
     * Static, so all adapters share one value. The literal "cid" or "vcid" means no pick has been
     * made, because a tap stores a player id in its place.
     */
    public static String c_id="cid";
    public static String vc_id="vcid";
    /**
     * These hold the last ids tapped. Like c_id and vc_id, they are cleared when a player switches
     * role.
     */
    public static String sc="";
    public static String svc="";
    // Start outside any list position so nothing is shown as selected
    int selectedCapPosition = 2135;
    int selectedVcPosition = 25150;
    /**
     * Set to 1 when the captain button was tapped last and to 2 for vice-captain; the starting
     * value matches neither, so neither override block in onBindViewHolder applies before the
     * first tap.
     */
    int selectionType = 436;

    public CapVcAdapter(Context applicationContext, List<PlayerModel> dataList){
        this.ctx = applicationContext;
        this.dataList = dataList;
    }
    @NonNull
    @Override
    public CapVcAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_caption_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CapVcAdapter.ViewHolder holder, final int position) {
        holder.name.setText(dataList.get(position).getName().trim());
        holder.point.setText(dataList.get(position).getPoint() + " pts");
        holder.team.setText(dataList.get(position).getTeam_name());
        holder.capt.setText(dataList.get(position).getselect_by_captain()+"%");
        holder.vicet.setText(dataList.get(position).getselect_by_voicecaptain()+"%");

        // The photo file name is added to a fixed upload-folder URL, and the players drawable
        // shows while the image loads.
        Picasso.get().load("https://www.fantasy-league.example/admin/upload/player/"+dataList.get(position).getPhoto()).placeholder(R.drawable.players).into(holder.image);

        // Role text maps to a short badge and is matched in any case; any other value sets no
        // badge text.
        if (dataList.get(position).getType_player().equalsIgnoreCase("Wicket Keeper")) {
            holder.type.setText("WK");
        } else if (dataList.get(position).getType_player().equalsIgnoreCase("Batsman")) {
            holder.type.setText("BAT");

        } else if (dataList.get(position).getType_player().equalsIgnoreCase("All Rounder")) {
            holder.type.setText("AL");

        } else if (dataList.get(position).getType_player().equalsIgnoreCase("Bowler")) {
            holder.type.setText("BL");

        }


        // The listener captures this bind's position and holder. notifyDataSetChanged rebinds all
        // rows, so the icons set inside the listener are set again from the position fields below.
        holder.cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One player cannot hold both roles, so making the current vice-captain the
                // captain clears vc_id and the vice-captain's row.
                if (dataList.get(position).getId().equals(vc_id)){
                    vc_id = "vcid";
                    svc = "";
                    selectedVcPosition = 25150;
                    holder.vc.setImageResource(R.drawable.vc);
                    holder.cap.setImageResource(R.drawable.c_sel);
                    c_id=dataList.get(position).getId();
                }else{
                    holder.cap.setImageResource(R.drawable.c_sel);
                    c_id=dataList.get(position).getId();
                }


                // Example: row 3 is vice-captain and its C is tapped. vc_id and svc are cleared,
                // selectedVcPosition moves outside the list, selectedCapPosition becomes 3, and
                // the rebind shows row 3 with only the C badge.
                selectedCapPosition = position;
                selectionType = 1;
                notifyDataSetChanged();
                sc=dataList.get(position).getId();

            }
        });

        holder.vc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Mirror of the captain tap: picking the current captain as vice-captain clears
                // c_id, sc and the captain position.
                if (dataList.get(position).getId().equals(c_id)){
                    c_id = "cid";
                    sc = "";
                    selectedCapPosition = 2135;
                    holder.cap.setImageResource(R.drawable.c);
                    holder.vc.setImageResource(R.drawable.vc_sel);
                    vc_id=dataList.get(position).getId();

                }else{
                    holder.vc.setImageResource(R.drawable.vc_sel);
                    vc_id=dataList.get(position).getId();

                }


                selectedVcPosition = position;
                selectionType = 2;
                notifyDataSetChanged();
                svc=dataList.get(position).getId();
            }
        });

        // These checks set both icons on every bind, which also resets recycled rows that last
        // showed another player's selection.
        if (selectedCapPosition==position){
            holder.cap.setImageResource(R.drawable.c_sel);
        }else{
            holder.cap.setImageResource(R.drawable.c);
        }

        if (selectedVcPosition==position){
            holder.vc.setImageResource(R.drawable.vc_sel);
        }else{
            holder.vc.setImageResource(R.drawable.vc);
        }



        // When both positions point at one row, the role tapped last wins. A switch of role on a
        // row clears the other position, so that row shows only the badge of its new role.
        if ((selectedCapPosition==position && selectedVcPosition==selectedCapPosition) && selectionType == 1){
            holder.cap.setImageResource(R.drawable.c_sel);
            holder.vc.setImageResource(R.drawable.vc);

        }


        if ((selectedVcPosition==position && selectedCapPosition==selectedVcPosition) && selectionType == 2){
            holder.cap.setImageResource(R.drawable.c);
            holder.vc.setImageResource(R.drawable.vc_sel);

        }



    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds the views of choose_caption_layout; capt and vicet show the captain and vice-captain
     * pick values with a "%" sign.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name,type,point,team,capt,vicet;
        ImageView cap,vc;
        CircleImageView image;
        TextView viceText;
        MaterialCardView caption , vice;
        TextView captionText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            type = itemView.findViewById(R.id.type);
            point = itemView.findViewById(R.id.point);
            team = itemView.findViewById(R.id.team);
            cap = itemView.findViewById(R.id.cap);
            vc = itemView.findViewById(R.id.vc);
            vicet = itemView.findViewById(R.id.viceCap);
            capt = itemView.findViewById(R.id.Cap);


        }
    }
}
