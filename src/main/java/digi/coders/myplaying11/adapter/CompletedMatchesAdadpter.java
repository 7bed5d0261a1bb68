/*
 * Shows completed matches as cards with the tournament name, contest and team counts, both teams'
 * names and logos, and colour strips, and opens CompletedMatchesTab on tap. The tapped
 * MatchesModel goes into the static CompletedMatchesTab.matchesModel before the activity starts.
 * CompleteMatchTeamPreviewAdapter later reads that same field to colour the players of team 1.
 * Cards are bound one at a time from the final dataList, and the holder caches each card's views
 * so binding only sets text, images and colours.
 */
package digi.coders.myplaying11.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.CompletedMatchesTab;
import digi.coders.myplaying11.model.MatchesModel;

import java.util.List;

public class CompletedMatchesAdadpter extends RecyclerView.Adapter<CompletedMatchesAdadpter.ViewHolder> {
    private final List<MatchesModel> dataList;
    Context ctx;

    public CompletedMatchesAdadpter(Context ctx, List<MatchesModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_matches_cardview, parent
                , false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MatchesModel model = dataList.get(position);

        holder.match_name.setText(dataList.get(position).getTournament_name());
        // getType fills the contest count and getPool the team count, each followed by a fixed
        // word; for example, 3 and 2 read as "3 Contest" and "2 Team".
        holder.contests.setText(dataList.get(position).getType() + " Contest");
        holder.teams.setText(dataList.get(position).getPool() + " Team");
        holder.team1_fullname.setText(dataList.get(position).getTeam1_fullname());
        holder.team2_fullname.setText(dataList.get(position).getTeam2_fullname());
        holder.team1_name.setText(dataList.get(position).getTeam1_name());
        holder.team2_name.setText(dataList.get(position).getTeam2_name());
        // Logos load asynchronously by file name, with the app logo as placeholder while they
        // load.
        Picasso.get()
                .load("https://www.fantasy-league.example/admin/upload/team/" + dataList.get(position).getTeam1_logo())
                .placeholder(R.drawable.logo)
                .into(holder.team1_logo);
        Picasso.get()
                .load("https://www.fantasy-league.example/admin/upload/team/" + dataList.get(position).getTeam2_logo())
                .placeholder(R.drawable.logo)
                .into(holder.team2_logo);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // colour fields must hold forms such as "#RRGGBB".
        holder.team1_color.setBackgroundColor(Color.parseColor(model.getTeam1_color()));
        holder.team2_color.setBackgroundColor(Color.parseColor(model.getTeam2_color()));


        // The lambda captures the position from bind time, and the NO_POSITION check skips the -1
        // value.
        holder.itemView.setOnClickListener(v -> {
            if (position != RecyclerView.NO_POSITION) {
                CompletedMatchesTab.matchesModel = dataList.get(position);
                Intent i = new Intent(ctx, CompletedMatchesTab.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is not an Activity
                // context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * As a static nested class, the holder keeps no reference to the adapter; it looks up the
     * card's views once for each inflated card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView match_name;
        CircleImageView team1_logo, team2_logo;
        TextView team2_name, team1_name, contests, teams, team1_fullname, team2_fullname;
        LinearLayout team1_color, team2_color;

        public ViewHolder(View itemView) {
            super(itemView);

            match_name = itemView.findViewById(R.id.match_name);
            team1_logo = itemView.findViewById(R.id.team1_logo);
            team2_logo = itemView.findViewById(R.id.team2_logo);
            team2_name = itemView.findViewById(R.id.team2_name);
            team1_name = itemView.findViewById(R.id.team1_name);
            contests = itemView.findViewById(R.id.contests);
            teams = itemView.findViewById(R.id.teams);
            team1_fullname = itemView.findViewById(R.id.team1_fullname);
            team2_fullname = itemView.findViewById(R.id.team2_fullname);
            team1_color = itemView.findViewById(R.id.team1_color);
            team2_color = itemView.findViewById(R.id.team2_color);

        }


    }

}
