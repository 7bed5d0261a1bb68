/*
 * Binds a list of MatchesModel rows into match cards and wires three actions on each card: opening
 * the contest screen, showing a pool tooltip, and a bottom sheet that toggles match and tournament
 * reminders. Each bind asks the server for the current time through getCurrentTime, whose reply
 * feeds countDownStart to run the card's countdown against the match date. Reminder and
 * ReminderTournament send the shared status or statustournamet flag through the same service call
 * and report the server's answer in a toast. The reminder flags, currentTime and the countdown
 * config builder are adapter fields, so every row and sheet shares them.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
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

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;
import com.tooltip.Tooltip;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MatchesModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.ViewHolder> {
    Context ctx;
    private List<MatchesModel> dataList;
    /**
     * One builder reused by every countDownStart call; each branch there sets all five show flags
     * before building, but suffixes set by one branch stay on the builder for later builds.
     */
    DynamicConfig.Builder dynamicConfigBuilder;
    /**
     * Latest server time string from a getCurrentTime reply, overwritten by each reply whatever
     * row it belongs to; countDownStart receives it as a parameter rather than reading this field.
     */
    String currentTime = "";
    String t5;
    /**
     * Shared by every row and every reminder sheet, not kept per match. Each sheet sets them to the
     * opposite of its switches' starting state; each click sends the current value and flips it.
     */
    boolean status=true;
    boolean statustournamet=true;

    /**
     * Keeps the caller's list reference, so getItemCount and every bind read whatever that list
     * holds at the time.
     */
    public MatchesAdapter(Context ctx, List<MatchesModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
        dynamicConfigBuilder = new DynamicConfig.Builder();
    }

    @NonNull
    @Override
    public MatchesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View convertView = inflater.inflate(R.layout.matches_cardview, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(MatchesAdapter.ViewHolder holder, int position) {

        // Same element as the repeated dataList.get(position) calls below; the reminder sheet's
        // click handlers capture this reference.
        MatchesModel model = dataList.get(position);


                // Starts an asynchronous request on every bind; the countdown keeps its old state
                // until the reply arrives and passes the position check.
                getCurrentTime(holder,position);


        holder.match_name.setText(dataList.get(position).getTournament_name());
        holder.team1_name.setText(dataList.get(position).getTeam1_name());
        holder.team2_name.setText(dataList.get(position).getTeam2_name());
        holder.team1_fullname.setText(dataList.get(position).getTeam1_fullname());
        holder.team2_fullname.setText(dataList.get(position).getTeam2_fullname());
        Picasso.get().load("https://www.fantasy-league.example/admin/upload/team/" + dataList.get(position).getTeam1_logo())
                .placeholder(R.drawable.logo).into(holder.team1_logo);

        Picasso.get().load("https://www.fantasy-league.example/admin/upload/team/" + dataList.get(position).getTeam2_logo())
                .placeholder(R.drawable.logo).into(holder.team2_logo);

        // Color.parseColor throws IllegalArgumentException on a string it can't parse, which ends
        // the bind at this point.
        holder.team1_color.setBackgroundColor(Color.parseColor(model.getTeam1_color()));
        holder.team2_color.setBackgroundColor(Color.parseColor(model.getTeam2_color()));
        holder.lasttiome.setText(model.getmatchDate());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

            // Only "Mega" rows show the mega block, with the pool prefixed by the rupee sign
            // decoded from the HTML entity; other rows hide the block and leave its text as it
            // was.
            if (dataList.get(position).getType().equalsIgnoreCase("Mega")) {
                holder.mega.setVisibility(View.VISIBLE);
                holder.type.setText("MEGA");
                holder.pool.setText(Html.fromHtml("&#8377") + dataList.get(position).getPool());
            } else {
                holder.mega.setVisibility(View.GONE);
            }


        // have_contest is compared as text, so any value but "true" (ignoring case) greys the
        // card, and the click handler below then does nothing.
        if (dataList.get(position).getHave_contest().equalsIgnoreCase("true")) {
            holder.show.setBackgroundResource(R.color.white);
        } else {
            holder.show.setBackgroundResource(R.color.unclick);
        }

        // The lineup label shows only when match_time reads "true".
        if (dataList.get(position).getMatch_time().equalsIgnoreCase("true")) {
            holder.lineup.setVisibility(View.VISIBLE);
        } else {
            holder.lineup.setVisibility(View.GONE);
        }


        // The chosen match is handed over through the static ContestsActivity.matchesModel field
        // before the start; FLAG_ACTIVITY_NEW_TASK lets the start work when ctx is not an
        // Activity.
        holder.show.setOnClickListener(v -> {
            if (position != RecyclerView.NO_POSITION) {
                if(dataList.get(position).getHave_contest().equalsIgnoreCase("true")) {
                    ContestsActivity.matchesModel = dataList.get(position);
                    Intent i = new Intent(ctx, ContestsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });
        // The tooltip can be cancelled by touching outside but is not dismissed by tapping it.
        holder.pool.setOnClickListener(v -> {
            Tooltip.Builder builder = new Tooltip.Builder(v,R.style.Tooltip2)
                    .setCancelable(true)
                    .setDismissOnClick(false)
                    .setCornerRadius(5)
                    .setBackgroundColor(Color.parseColor("#3F51B5"))
                    .setText("Total Price Pool for the Mega Contest");
            builder.show();
        });

        holder.reminder.setOnClickListener(v -> {
            // A new sheet and view are built on every tap, so switch states always start from the
            // model, not from an earlier sheet.
            BottomSheetDialog dialog=new BottomSheetDialog(ctx);
            // Inflated with no parent because the dialog attaches the view in setContentView.
            View view = LayoutInflater.from(ctx).inflate(R.layout.reminder_layout, null);
            TextView match_rem=view.findViewById(R.id.match_rem);
            TextView tour_rem=view.findViewById(R.id.tour_rem);
            ImageView close=view.findViewById(R.id.close);
            Switch match=view.findViewById(R.id.match);
            Switch Tournament=view.findViewById(R.id.Tournament);


            // The initial checked state comes from the model, and the flags start opposite to it,
            // so the first tap sends the state the switch turns to.
            if(model.getTeamRemider().equalsIgnoreCase("true")){
                match.setChecked(true);
            }else{
                match.setChecked(false);
            }
            if(model.getTournamentRemider().equalsIgnoreCase("true")){
                Tournament.setChecked(true);
            }else{
                Tournament.setChecked(false);
            }
            status = !match.isChecked();
            statustournamet = !Tournament.isChecked();


            // A Switch toggles itself on click; setChecked then forces it to match the flag.
            // Trace: model says "false", so the switch starts unchecked and status is true; a tap
            // checks it, Reminder sends "true", then status becomes false.
            match.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(status) {
                        match.setChecked(true);
                        // Reminder reads the status field when it builds its request, so the value
                        // sent is the one before the flip on the next line.
                        Reminder(holder.itemView,model.getId(),model.getTeam1_id(),model.getTeam2_id(),model.getTournament_name(),model.getTournament_id());
                        status=false;
                    }else if(!status){
                        match.setChecked(false);
                        Reminder(holder.itemView,model.getId(),model.getTeam1_id(),model.getTeam2_id(),model.getTournament_name(),model.getTournament_id());
                        status=true;
                    }
                }
            });

            // Same toggle as the match switch, driven by statustournamet and sent through
            // ReminderTournament.
            Tournament.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(statustournamet) {
                        Tournament.setChecked(true);
                        ReminderTournament(holder.itemView,model.getId(),model.getTeam1_id(),model.getTeam2_id(),model.getTournament_name(),model.getTournament_id());
                        statustournamet=false;
                    }else if(!statustournamet){
                        Tournament.setChecked(false);
                        ReminderTournament(holder.itemView,model.getId(),model.getTeam1_id(),model.getTeam2_id(),model.getTournament_name(),model.getTournament_id());
                        statustournamet=true;
                    }
                }
            });
            close.setOnClickListener(v1 -> dialog.dismiss());
            match_rem.setText("Match - "+model.getTeam1_name()+" vs "+model.getTeam2_name());
            tour_rem.setText("Tour - "+model.getTournament_name());
            dialog.setContentView(view);

            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so a changed list needs a notify call before the card count shown
        // changes.
        return dataList.size();
    }

    /**
     * Looks up every card view once per inflated card; mCvCountdownView is the R.id.time view and
     * lasttiome the R.id.timelast view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView match_name, lasttiome,pool,type,team1_fullname,team2_fullname;

        CircleImageView team1_logo, team2_logo;

        TextView team1_name, team2_name,lineup;
        CountdownView mCvCountdownView;
        LinearLayout team1_color, team2_color,mega;
        LinearLayout show;
        ImageView reminder;

        public ViewHolder(View itemView) {

            super(itemView);
            match_name = itemView.findViewById(R.id.match_name);
            team1_logo = itemView.findViewById(R.id.team1_logo);
            team2_logo = itemView.findViewById(R.id.team2_logo);
            team2_name = itemView.findViewById(R.id.team2_name);
            team1_name = itemView.findViewById(R.id.team1_name);
            team1_fullname = itemView.findViewById(R.id.team1_fullname);
            team2_fullname = itemView.findViewById(R.id.team2_fullname);
            mega = itemView.findViewById(R.id.mega);
            lasttiome = itemView.findViewById(R.id.timelast);
            type = itemView.findViewById(R.id.type);
            pool = itemView.findViewById(R.id.pool);
            show = itemView.findViewById(R.id.show);
            lineup = itemView.findViewById(R.id.lineup);
            mCvCountdownView = itemView.findViewById(R.id.time);
            team1_color = itemView.findViewById(R.id.team1_color);
            team2_color = itemView.findViewById(R.id.team2_color);
            reminder=itemView.findViewById(R.id.reminder);

        }
    }

    /**
     * Sends a "Match" reminder with the user id, an empty tournament id, the current status as
     * "true"/"false" and both team ids; id, tournament_name and tournament_id reach only the log.
     * A toast shows only when the reply's res is "success", with On or Off taken from
     * data[0].status; parse errors and failures show nothing.
     */
    final void Reminder(View itemView,String id,String team1_id,String team2_id,String tournament_name,String tournament_id){
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        // String.valueOf(status) is read here, while the call is built, so later flips of the
        // field don't change this request.
        Call<JsonArray> call = service.ReminderTournament(SharedPrefManager.getInstance(itemView.getContext()).getUser().getId(),"",String.valueOf(status),team1_id,team2_id,"Match" );
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                Log.d("vkhsb",SharedPrefManager.getInstance(itemView.getContext()).getUser().getId()+"  "+id+"   "+String.valueOf(status)+"  "+team1_id+"  "+team2_id+"  Match   "+String.valueOf(response.body()));
                // Gson turns the JsonArray back into text so org.json can walk it as [{res,
                // data:[{status}]}].
                String responseString = new Gson().toJson(response.body());
                try {
                    JSONArray jsonArray = new JSONArray(responseString);
                    JSONObject reply = jsonArray.getJSONObject(0);
                    if (reply.getString("res").equalsIgnoreCase("success")) {
                        JSONArray dataArray = reply.getJSONArray("data");
                        JSONObject dataObject = dataArray.getJSONObject(0);
                        if (dataObject.getString("status").equalsIgnoreCase("true")){
                            Toast.makeText(itemView.getContext(), "Reminder Match On", Toast.LENGTH_SHORT).show();

                        }else{
                            Toast.makeText(itemView.getContext(), "Reminder Match Off", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }

    /**
     * Same endpoint as Reminder, sent with the tournament id, the current statustournamet value,
     * empty team ids and type "Tournament".
     */
    final void ReminderTournament(View itemView,String id,String team1_id,String team2_id,String tournament_name,String tournament_id){
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.ReminderTournament(SharedPrefManager.getInstance(itemView.getContext()).getUser().getId(),tournament_id,String.valueOf(statustournamet),"","","Tournament" );
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {

                    // This log sits inside the try, so a null body throws here and the catch
                    // swallows it, skipping the toast.
                    Log.d("jhvguk",String.valueOf(statustournamet)+"  "+SharedPrefManager.getInstance(itemView.getContext()).getUser().getId()+"  "+id+"   "+team1_id+"  "+team2_id+"   "+tournament_name+"  "+response.body().toString());
                String responseString = new Gson().toJson(response.body());

                    JSONArray jsonArray = new JSONArray(responseString);
                    JSONObject reply = jsonArray.getJSONObject(0);
                    if (reply.getString("res").equalsIgnoreCase("success")) {
                        JSONArray dataArray = reply.getJSONArray("data");
                        JSONObject dataObject = dataArray.getJSONObject(0);
                        if (dataObject.getString("status").equalsIgnoreCase("true")) {
                            Toast.makeText(itemView.getContext(), "Reminder Tournament On", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(itemView.getContext(), "Reminder Tournament Off", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }


    /**
     * Fetches server time and, on a readable reply, starts the countdown on this holder. The
     * holder and position are the ones captured at bind time; a holder bound to another row by
     * then is left alone.
     */
    private void getCurrentTime(ViewHolder holder,int position) {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);

        Call<JsonArray> call = service.currentTime();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Example: a holder bound at position 3 and rebound to 7 before the reply gives 7
                // != 3 and returns, so another row's countdown isn't overwritten.
                if (holder.getAdapterPosition() != position) return;
                try {
                    String responseString = new Gson().toJson(response.body());


                    JSONArray jArray = new JSONArray(responseString);
                    JSONObject reply = jArray.getJSONObject(0);
                    JSONArray dataArray = reply.getJSONArray("data");
                    JSONObject dataObject = dataArray.getJSONObject(0);
                    // The server time is read from data[0].date2 in the first array element.
                    currentTime = dataObject.getString("date2");
                    // The countdown and time views are shown only once a readable server time has
                    // arrived.
                    holder.mCvCountdownView.setVisibility(View.VISIBLE);
                    holder.lasttiome.setVisibility(View.VISIBLE);
                    countDownStart(holder,position,currentTime);

                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }




    /**
     * Parses the server time and the match date with the same "dd-MM-yyyy HH:mm:ss" pattern in the
     * default time zone and starts the countdown on their difference. A parse failure leaves that
     * value at 0: a bad match date gives a negative span, a bad server time gives the full epoch
     * millis of the match date. The display is then set to the largest whole unit that is nonzero.
     */
    public void countDownStart(ViewHolder holder,int position,String cTime) {
        SimpleDateFormat sm1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long Curmili = 0;
        long milli = 0;
        try {
            Date date1 = sm1.parse(cTime);
            Curmili = date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Date dat = sm1.parse(dataList.get(position).getMatch_date());
            milli = dat.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long mainmilli = milli - Curmili;
        holder.mCvCountdownView.start(mainmilli);
        // When the countdown reaches zero, MainActivity is started as a new task.
        holder.mCvCountdownView.setOnCountdownEndListener(cv -> {
            Intent i = new Intent(ctx, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);

        });

        // Integer division truncates each step. Example: 3,599,999 ms gives 3,599 s, 59 min, 0 h,
        // 0 days, so the minutes branch shows "59m 59s Left".
        long seconds = mainmilli / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        // Example: 90,061,000 ms gives 90,061 s, 1,501 min, 25 h and 1 day, so only days show, as
        // "1 Days Left".
        if (days > 0) {
            dynamicConfigBuilder
                    .setShowDay(true)
                    .setShowHour(false)
                    .setShowMinute(false)
                    .setShowSecond(false)
                    .setShowMillisecond(false);

            dynamicConfigBuilder.setSuffixDay(" Days Left");

            dynamicConfigBuilder.setSuffixGravity(DynamicConfig.SuffixGravity.CENTER);
            holder.mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        } else if (hours > 0) {
            dynamicConfigBuilder
                    .setShowDay(false)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(false)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixHour("h");
            dynamicConfigBuilder.setSuffixMinute("m Left");
            holder.mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        } else if (minutes > 0) {
            dynamicConfigBuilder
                    .setShowDay(false)
                    .setShowHour(false)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixMinute("m");
            dynamicConfigBuilder.setSuffixSecond("s Left");
            holder.mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        } else if (seconds > 0) {
            dynamicConfigBuilder
                    .setShowDay(false)
                    .setShowHour(false)
                    .setShowMinute(false)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixSecond("s Left");
            holder.mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());


        }


    }
}
