/*
 * Fills each upcoming-match card with its tournament name, contest and team counts, both teams'
 * names, logos and colours, and a countdown to the start time. Each bind also sends a network
 * request for the server's current time, and its reply starts that row's countdown, so a card's
 * timer appears only once the reply arrives. Tapping a card passes its model to ContestsActivity
 * through a static field and opens it. Tapping the bell opens a bottom sheet whose two switches
 * send match or tournament reminder requests. The sheets and request methods share the
 * adapter-wide toggle flags, and countdown formatting reuses one config builder for all rows.
 */
package digi.coders.myplaying11.adapter;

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

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MatchesModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyUpcomingMatchesAdapter extends RecyclerView.Adapter<MyUpcomingMatchesAdapter.ViewHolder> {
    Context ctx;
    private List<MatchesModel> dataList;
    /**
     * One builder is shared by every row. countDownStart sets all five show flags and the suffix
     * of each unit it shows on every use, so the units and suffixes one row displays never come
     * from an earlier row's settings.
     */
    DynamicConfig.Builder dynamicConfigBuilder;
    /**
     * Holds the last server time string read by getCurrentTime. Every reply overwrites it,
     * whichever row asked, and countDownStart takes the value as an argument rather than reading
     * this field.
     */
    String currentTime="";
    /**
     * These two toggle flags belong to the whole adapter, not to a row or a model. Each sheet sets
     * them opposite to its switches' starting state, and every tap of the matching switch flips one.
     */
    boolean status=true;
    boolean statustournamet=true;


    public MyUpcomingMatchesAdapter(Context ctx, List<MatchesModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
        dynamicConfigBuilder=new DynamicConfig.Builder();

    }

    /**
     * Caches the card's views, looked up once when the holder is created, so that rebinding only
     * sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView match_name;
        CircleImageView team1_logo,team2_logo;
        TextView team2_name,team1_name;
        TextView contests,teams;
        TextView team1_fullname,team2_fullname;
        CountdownView mCvCountdownView;
        TextView lineup;
        LinearLayout show,mega;
        LinearLayout team1_color,team2_color;
        ImageView reminder;
        public ViewHolder(View itemView) {
            super(itemView);

            match_name=itemView.findViewById(R.id.match_name);
            team1_logo=itemView.findViewById(R.id.team1_logo);
            team2_logo=itemView.findViewById(R.id.team2_logo);
            team2_name=itemView.findViewById(R.id.team2_name);
            team1_name=itemView.findViewById(R.id.team1_name);
            contests=itemView.findViewById(R.id.contests);
            teams=itemView.findViewById(R.id.teams);
            team1_fullname=itemView.findViewById(R.id.team1_fullname);
            team2_fullname=itemView.findViewById(R.id.team2_fullname);
            mCvCountdownView=itemView.findViewById(R.id.time);
            lineup=itemView.findViewById(R.id.lineup);
            show=itemView.findViewById(R.id.show);
            mega=itemView.findViewById(R.id.mega);
            team1_color=itemView.findViewById(R.id.team1_color);
            team2_color=itemView.findViewById(R.id.team2_color);
            reminder=itemView.findViewById(R.id.reminder);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_upcoming_matches_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // model and dataList.get(position) refer to the same entry, and both forms are used below.
        MatchesModel model=dataList.get(position);
        // Starts an asynchronous request whose reply starts this row's countdown. It runs on every
        // bind, so scrolling back to a card asks the server again.
        getCurrentTime(holder, position);
        holder.match_name.setText(dataList.get(position).getTournament_name());

        holder.contests.setText(dataList.get(position).getType()+" Contest");

        holder.teams.setText(dataList.get(position).getPool()+" Team");
        holder.team1_fullname.setText(dataList.get(position).getTeam1_fullname());
        holder.team2_fullname.setText(dataList.get(position).getTeam2_fullname());
        holder.team1_name.setText(dataList.get(position).getTeam1_name());
        holder.team2_name.setText(dataList.get(position).getTeam2_name());
        // Logos are loaded by file name from the team upload folder, and the app logo shows until
        // the download finishes.
        Picasso
                .get()
                .load("https://www.app-host.example/admin/upload/team/"+dataList.get(position).getTeam1_logo())
                .placeholder(R.drawable.logo)
                .into(holder.team1_logo);
        Picasso
                .get()
                .load("https://www.app-host.example/admin/upload/team/"+dataList.get(position).getTeam2_logo())
                .placeholder(R.drawable.logo)
                .into(holder.team2_logo);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else. That exception is not caught here and ends
        // the bind at this point.
        holder.team1_color.setBackgroundColor(Color.parseColor(model.getTeam1_color()));
        holder.team2_color.setBackgroundColor(Color.parseColor(model.getTeam2_color()));

        // The lineup label shows only when the match_time field holds the string "true", in any
        // case. The else branch is needed because a recycled holder keeps the visibility set for
        // its previous row.
        if(dataList.get(position).getMatch_time().equalsIgnoreCase("true")){
            holder.lineup.setVisibility(View.VISIBLE);

        }else {
            holder.lineup.setVisibility(View.GONE);

        }

        // The lambda captures the position at bind time, so a tap opens whichever model was at
        // that index when the row was bound.
        holder.itemView.setOnClickListener((v)->{
            if(position!=RecyclerView.NO_POSITION){
                // The chosen match travels through ContestsActivity's static field, and only the
                // "live" extra goes in the intent.
                ContestsActivity.matchesModel=dataList.get(position);
                Intent i=new Intent(ctx,ContestsActivity.class);
                i.putExtra("live","live");
                // Android requires NEW_TASK when ctx is not an Activity, for example an
                // application context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);

            }
        });

        holder.reminder.setOnClickListener((v)->{

            // A new sheet is built on every tap. Its switches belong to that sheet alone, while
            // the flags they drive are shared with every other sheet this adapter opens.
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx);
            View sheetView = LayoutInflater.from(ctx).inflate(R.layout.reminder_layout, null);
            TextView match_rem=sheetView.findViewById(R.id.match_rem);
            TextView tour_rem=sheetView.findViewById(R.id.tour_rem);
            ImageView close=sheetView.findViewById(R.id.close);
            Switch match=sheetView.findViewById(R.id.match);
            Switch Tournament=sheetView.findViewById(R.id.Tournament);
            // The initial switch states come from the model's strings, where "true" is matched in
            // any case. The flags start opposite to them, so a tap sends the state the switch takes.
            if(model.getTeamRemider().equalsIgnoreCase("true"))
            match.setChecked(true);
            else
            match.setChecked(false);

            if(model.getTournamentRemider().equalsIgnoreCase("true"))
                Tournament.setChecked(true);
            else
                Tournament.setChecked(false);
            status = !match.isChecked();
            statustournamet = !Tournament.isChecked();

            // A Switch flips its own checked state before onClick runs. setChecked then forces the
            // state that status names, so the switch and the value sent agree even if they had
            // drifted apart.
            match.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(status) {
                        match.setChecked(true);
                       // Reminder reads status before the flip below, so it sends the state the
                       // switch is forced to.
                       Reminder(holder,model.getId(),model.getTeam1_id(),model.getTeam2_id(),model.getTournament_name(),model.getTournament_id());

                        status = false;
                    }
                    else if(!status){
                        match.setChecked(false);
                        Reminder(holder,model.getId(),model.getTeam1_id(),model.getTeam2_id(),model.getTournament_name(),model.getTournament_id());

                        status = true;
                    }
                }
            });
            // Uses the same toggle scheme as the match switch, but is driven by statustournamet
            // and sends through ReminderTournament.
            Tournament.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(statustournamet) {
                        Tournament.setChecked(true);
                        ReminderTournament(holder,model.getId(),model.getTeam1_id(),model.getTeam2_id(),model.getTournament_name(),model.getTournament_id());

                        statustournamet = false;
                    }
                    else if(!statustournamet){
                        Tournament.setChecked(false);
                        ReminderTournament(holder,model.getId(),model.getTeam1_id(),model.getTeam2_id(),model.getTournament_name(),model.getTournament_id());
                        statustournamet = true;
                    }
                }
            });

            close.setOnClickListener((v1)-> bottomSheetDialog.dismiss());
            match_rem.setText("Match - "+model.getTeam1_name()+" vs "+model.getTeam2_name());
            tour_rem.setText("Tour - "+model.getTournament_name());
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
        });



    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Queues a match reminder request with the user id from SharedPrefManager, an empty tournament
     * id, the status flag as "true" or "false", both team ids and the type "Match".
     */
    final void Reminder(ViewHolder holder,String id,String team1_id,String team2_id,String tournament_name,String tournament_id){

        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.ReminderTournament(SharedPrefManager.getInstance(holder.itemView.getContext()).getUser().getId(),"", String.valueOf(status),team1_id,team2_id,"Match");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Log.d("vkhsb",SharedPrefManager.getInstance(holder.itemView.getContext()).getUser().getId()+"  "+id+"   "+status+"  "+team1_id+"  "+team2_id+"  Match   "+String.valueOf(response.body()));

                try {
                    // The Gson body is written back to JSON text and reparsed with org.json,
                    // expecting the shape [{res, data:[{status}]}]. A null body, a missing key or
                    // an empty array throws, is caught below, and shows no toast.
                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    if(jsonObject.getString("res").equalsIgnoreCase("success"))
                    {
                        JSONArray dataArray=jsonObject.getJSONArray("data");
                        JSONObject dataObject = dataArray.getJSONObject(0);
                        // The toast follows the status in the server's reply, not the local flag
                        // or the switch.
                        if(dataObject.getString("status").equalsIgnoreCase("true"))
                            Toast.makeText(holder.itemView.getContext(), "Reminder Match On", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(holder.itemView.getContext(), "Reminder Match Off", Toast.LENGTH_SHORT).show();

                    }

                }
                catch (Exception e)
                {

                }
            }

            // On a network failure nothing is shown, and the switch and flag keep their toggled
            // values.
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }


    /**
     * Handles the request and reply as Reminder does, but for the tournament. It sends the
     * tournament id and statustournamet with empty team ids and the type "Tournament".
     */
    final void ReminderTournament(ViewHolder holder,String id,String team1_id,String team2_id,String tournament_name,String tournament_id){
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.ReminderTournament(SharedPrefManager.getInstance(holder.itemView.getContext()).getUser().getId(),tournament_id, String.valueOf(statustournamet),"","","Tournament");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    // This log is inside the try, so a null body makes toString throw and the
                    // reply is dropped without a toast.
                    Log.d("jhvguk",  statustournamet+"  "+SharedPrefManager.getInstance(holder.itemView.getContext()).getUser().getId()+"  "+tournament_id+tournament_name+"  "+response.body().toString());

                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    if(jsonObject.getString("res").equalsIgnoreCase("success"))
                    {
                        JSONArray dataArray=jsonObject.getJSONArray("data");


                        JSONObject dataObject = dataArray.getJSONObject(0);
                        if(dataObject.getString("status").equalsIgnoreCase("true"))

                            Toast.makeText(holder.itemView.getContext(), "Reminder Tournament On", Toast.LENGTH_SHORT).show();
                        else
                        Toast.makeText(holder.itemView.getContext(), "Reminder Tournament Off", Toast.LENGTH_SHORT).show();


                    }
                }
                catch (Exception e)
                {

                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }

    /**
     * The countdown is measured from the server's "date2" value, not the device clock. The reply
     * is expected as [{data:[{date2}]}]. Any parse error leaves the countdown view as it was, and
     * so does a reply that comes after the holder was bound to another row.
     */
    private void getCurrentTime(ViewHolder holder, int position) {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.currentTime();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (holder.getAdapterPosition() != position) return;
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    JSONObject dataObject = dataArray.getJSONObject(0);
                    // The value goes straight on to countDownStart, and is also stored in the
                    // shared field.
                    currentTime = dataObject.getString("date2");

                        // Only this line makes the countdown visible, so if the time request fails
                        // the view keeps whatever visibility it already had.
                        holder.mCvCountdownView.setVisibility(View.VISIBLE);
                        countDownStart(holder, position, currentTime);

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {


            }
        });
    }

    /**
     * Counts down from the server time to this row's match date, parsing both with the pattern
     * dd-MM-yyyy HH:mm:ss. It then chooses which units the view shows from the time remaining.
     */
    public void countDownStart(ViewHolder holder, int position, String currentTime) {

        SimpleDateFormat sm1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Each value stays 0 when its parse fails. A bad server time makes the count run from the
        // epoch, and a bad match date makes the difference negative.
        long Curmili = 0, milli = 0;
        try{
            Date date1 = sm1.parse(currentTime);
            Curmili=date1.getTime();

        }
        catch (Exception e){
            e.printStackTrace();
        }
        try {
            Date dat = sm1.parse(dataList.get(position).getMatch_date());
            milli = dat.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        long mainmilli = milli - Curmili;
        holder.mCvCountdownView.start(mainmilli);


        // Nothing is done when the countdown reaches zero.
        holder.mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {

            }
        });
        // Each unit is a whole count by integer division of the same remaining time. For example,
        // 90,000,000 ms gives sec 90000, min 1500, hr 25 and day 1, so the day case shows "1 Days
        // Left". 5,400,000 ms gives hr 1 and day 0, so hours and minutes show.
        long sec=mainmilli/1000;
        long min=sec/60;
        long hr=min/60;
        long day=hr/24;

        // Show only the largest units of the remaining time
        if(day>0)
        {

            // The units are chosen once per bind. A card showing days keeps that format as the
            // count falls below a day, until the row is bound again.
            dynamicConfigBuilder.setShowDay(true).setShowHour(false).setShowMinute(false).setShowSecond(false).setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixDay(" Days Left");
            dynamicConfigBuilder.setSuffixGravity(DynamicConfig.SuffixGravity.CENTER);
            holder.mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());

        }
        else if(hr>0)
        {
            // Under a day the view shows hours and minutes, for example "1h 30m Left" for
            // 5,400,000 ms.
            dynamicConfigBuilder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(false).setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixHour("h");
            dynamicConfigBuilder.setSuffixMinute("m Left");
            holder.mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());

        }
        else if(min>0)
        {
            // Under an hour it shows minutes and seconds, for example "5m 20s Left".
            dynamicConfigBuilder.setShowDay(false).setShowHour(false).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixMinute("m");
            dynamicConfigBuilder.setSuffixSecond("s Left");
            holder.mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());

        }
        else if(sec>0)
        {

            // Under a minute only seconds show. If sec is 0 or negative, no branch runs and the
            // view keeps its earlier display config.
            dynamicConfigBuilder.setShowDay(false).setShowHour(false).setShowMinute(false).setShowSecond(true).setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixSecond("s Left");
            holder.mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());

        }
    }
}
