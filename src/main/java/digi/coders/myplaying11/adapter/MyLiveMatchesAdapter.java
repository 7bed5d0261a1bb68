/*
 * Binds MatchesModel entries into match cards that show both teams' names, logos and colours, plus
 * a review or live label chosen by the match status. Tapping a card stores its model in the static
 * LiveMatchesTab.matchesModel and opens that screen. Tapping the reminder icon opens a bottom
 * sheet with a match switch and a tournament switch. Each tap flips an adapter-wide flag and calls
 * Reminder or ReminderTournament, which read that flag to send an on/off value to the reminder
 * endpoint and then show a toast based on the server's reply.
 */
package digi.coders.myplaying11.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MatchesModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLiveMatchesAdapter extends RecyclerView.Adapter<MyLiveMatchesAdapter.ViewHolder> {

    Context ctx;
    private List<MatchesModel> dataList;
    /**
     * These flags belong to the adapter, not to a match, so one flag is shared by every row and
     * every sheet. Each sheet sets them opposite to its switches' starting state.
     */
    boolean status = true;
    boolean statustournamet = true;

    public MyLiveMatchesAdapter(Context ctx, List<MatchesModel> dataList){
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_match_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The model is captured once as final, so the card click, the sheet and both switch
        // handlers all use the object bound at this position.
        final MatchesModel model = dataList.get(position);

        holder.match_name.setText(model.getTournament_name());
        // The contests line uses the model's type and the teams line uses its pool; for example, a
        // type of "3" shows "3 Contests".
        holder.contests.setText(model.getType() + " Contests");
        holder.teams.setText(model.getPool() + " Teams");
        holder.team1_fullname.setText(model.getTeam1_fullname());
        holder.team2_fullname.setText(model.getTeam2_fullname());
        holder.team1_name.setText(model.getTeam1_name());
        holder.team2_name.setText(model.getTeam2_name());

        // Logos are loaded by file name from the server's team upload folder, and the app logo is
        // shown while each image loads.
        Picasso.get()
                .load("https://www.fantasy-app.example/admin/upload/team/"+model.getTeam1_logo())
                .placeholder(R.drawable.logo)
                .into(holder.team1_logo);
        Picasso.get()
                .load("https://www.fantasy-app.example/admin/upload/team/"+model.getTeam2_logo())
                .placeholder(R.drawable.logo)
                .into(holder.team2_logo);

        // Color.parseColor needs a string such as "#1E88E5"; any value it cannot parse throws
        // IllegalArgumentException and stops this bind.
        holder.team1_color.setBackgroundColor(Color.parseColor(model.getTeam1_color()));
        holder.team2_color.setBackgroundColor(Color.parseColor(model.getTeam2_color()));

        // A status of "remark", in any case, shows the review label and hides live; any other
        // status shows live instead.
        if (model.getStatus().equalsIgnoreCase("remark")){
            holder.review.setVisibility(View.VISIBLE);
            holder.live.setVisibility(View.GONE);
        } else{
            holder.review.setVisibility(View.GONE);
            holder.live.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position!= RecyclerView.NO_POSITION){
                    LiveMatchesTab.matchesModel = model;
                    Intent i = new Intent(ctx, LiveMatchesTab.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });

        // Each tap inflates a new sheet with new switches, so the only state that carries over
        // between sheets is the two adapter flags.
        holder.reminder.setOnClickListener(v -> {
            final BottomSheetDialog dialog = new BottomSheetDialog(ctx);
            View view = LayoutInflater.from(ctx).inflate(R.layout.reminder_layout,null);
            TextView match_rem, tour_rem;
            ImageView close;
            Switch match, Tournament;

            match_rem = view.findViewById(R.id.match_rem);
            tour_rem = view.findViewById(R.id.tour_rem);
            close = view.findViewById(R.id.close);
            match = view.findViewById(R.id.match);
            Tournament = view.findViewById(R.id.Tournament);

            // The initial switch states come from the model, and the adapter flags start opposite
            // to them, so the first tap sends the state the switch turns to.
            if (model.getMatch_time().equalsIgnoreCase("true")){
                match.setChecked(true);
            }else{
                match.setChecked(false);
            }

            if (model.getTeamRemider().equalsIgnoreCase("true")){
                Tournament.setChecked(true);
            }else{
                Tournament.setChecked(false);
            }
            // Worked example: if match_time is "true", the switch starts checked and status
            // becomes false. The first tap then takes the else branch, unchecks the switch, sends
            // "false", and sets status back to true.
            status = !match.isChecked();
            statustournamet = !Tournament.isChecked();

            // A Switch toggles itself before its OnClickListener runs, so this handler then sets
            // the checked state from the flag rather than trusting the toggle.
            match.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status){
                        match.setChecked(true);
                        // Reminder reads status while it still holds the value from before the
                        // flip, so the flag must be flipped after the call. Swapping these two
                        // steps would send the opposite value.
                        Reminder(holder.itemView, model.getId(), model.getTeam1_id(), model.getTeam2_id(), model.getTournament_name(), model.getTournament_id());
                        status = false;
                    }else if (!status){
                        match.setChecked(false);
                        Reminder(holder.itemView, model.getId(), model.getTeam1_id(), model.getTeam2_id(), model.getTournament_name(), model.getTournament_id());
                        status = true;
                    }
                }
            });

            Tournament.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statustournamet){
                        Tournament.setChecked(true);
                        // Works the same as the match switch, but ReminderTournament reads
                        // statustournamet before that flag is flipped.
                        ReminderTournament(holder.itemView, model.getId(), model.getTeam1_id(), model.getTeam2_id(), model.getTournament_name(), model.getTournament_id());
                        statustournamet = false;
                    }else if (!statustournamet){
                        Tournament.setChecked(false);
                        ReminderTournament(holder.itemView, model.getId(), model.getTeam1_id(), model.getTeam2_id(), model.getTournament_name(), model.getTournament_id());
                        statustournamet = true;
                    }
                }
            });

            // Closing only dismisses the sheet; each switch tap has already sent its own request.
            close.setOnClickListener(v1 -> dialog.dismiss());

            // The labels name the match as "Match - A vs B" and the tournament as "Tour - name",
            // using the model's short team names.
            match_rem.setText("Match - "+model.getTeam1_name() + " vs "+model.getTeam2_name());
            tour_rem.setText("Tour - "+model.getTournament_name());

            dialog.setContentView(view);
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Sends a "Match" reminder to the ReminderTournament endpoint. The request carries the current
     * user's id from SharedPrefManager, an empty tournament id, the status flag as "true" or
     * "false", and the two team ids. The call is queued asynchronously, and the toast reflects the
     * server's data[0].status rather than the switch.
     */
    final void Reminder(final View itemView, final String id, final String team1_id, final String team2_id, final String tournament_name, final String tournament_id) {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.ReminderTournament(SharedPrefManager.getInstance(itemView.getContext()).getUser().getId(), "",
                String.valueOf(status), team1_id, team2_id,"Match");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Log.d("vkhsb", SharedPrefManager.getInstance(itemView.getContext()).getUser().getId() + "  "+ id + "   " + String.valueOf(status) +"  "+ team1_id +"  "+ team2_id + "  "+ "Match   "+ String.valueOf(response.body()));
                try {
                    // The Gson body is serialized back to text and reparsed with org.json,
                    // expecting a shape like [{"res":"success","data":[{"status":"true"}]}]. A
                    // null body, an empty array or a missing key throws, the catch swallows it,
                    // and no toast appears.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // When res is anything other than "success", no toast is shown.
                    if (jsonObject.getString("res").equalsIgnoreCase("success")){
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray.getJSONObject(0).getString("status").equalsIgnoreCase("true")){
                            Toast.makeText(itemView.getContext(), "Reminder Match On", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(itemView.getContext(), "Reminder Match Off", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception xe) {

                }
            }

            // On a network failure nothing is shown, and the switch keeps the state the tap gave
            // it.
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a "Tournament" reminder to the same endpoint, carrying the user's id, the tournament
     * id and the statustournamet flag, with both team ids left empty. The reply is parsed the same
     * way as in Reminder, and a failed parse also shows no toast.
     */
    final void ReminderTournament(final View itemView, final String id, final String team1_id, final String team2_id, final String tournament_name, final String tournament_id) {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.ReminderTournament(SharedPrefManager.getInstance(itemView.getContext()).getUser().getId(), tournament_id,
                String.valueOf(statustournamet), "", "","Tournament");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("res").equalsIgnoreCase("success")){
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray.getJSONObject(0).getString("status").equalsIgnoreCase("true")){
                            Toast.makeText(itemView.getContext(), "Reminder Tournament On", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(itemView.getContext(), "Reminder Tournament Off", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception xe) {

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }

    /**
     * Looks up the card's views once when a layout is inflated, so recycled cards are rebound
     * without repeating the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView match_name, contests, teams, team1_name,  review, live, team1_fullname, team2_fullname, team2_name;
        de.hdodenhof.circleimageview.CircleImageView team1_logo, team2_logo;
        LinearLayout team1_color, team2_color;
        ImageView reminder;

        public ViewHolder(View itemView) {
            super(itemView);

            match_name = itemView.findViewById(R.id.match_name);
            team1_logo = itemView.findViewById(R.id.team1_logo);
            team2_logo = itemView.findViewById(R.id.team2_logo);
            team2_name = itemView.findViewById(R.id.team2_name);
            team1_name = itemView.findViewById(R.id.team1_name);
            contests = itemView.findViewById(R.id.contests);
            teams = itemView.findViewById(R.id.teams);
            review = itemView.findViewById(R.id.review);
            live = itemView.findViewById(R.id.live);
            team1_fullname = itemView.findViewById(R.id.team1_fullname);
            team2_fullname = itemView.findViewById(R.id.team2_fullname);
            team1_color = itemView.findViewById(R.id.team1_color);
            team2_color = itemView.findViewById(R.id.team2_color);
            reminder = itemView.findViewById(R.id.reminder);
        }
    }
}
