/*
 * Shows a list of the user's saved fantasy teams as cards, each with its captain, vice-captain,
 * per-side player counts and role counts, with two photos loaded by Picasso. Each card has three
 * tap targets. Edit opens CreateTeamActivity for that team. Copy first asks the server through
 * Retrofit whether the user already has a team for the current match, then opens
 * CreateTeamActivity in copy mode. A tap on the card body opens MyTeamPreviewSheet. Data reaches
 * those screens partly through public static fields on this and other classes, so each of them
 * must be set before the screen is started or shown.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.CreateTeamActivity;
import digi.coders.myplaying11.fragment.MyTeamPreviewSheet;
import digi.coders.myplaying11.fragment.MyTeamsFragment;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MyTeamModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.ViewHolder> {
    Context ctx;
    private List<MyTeamModel> dataList;
    /**
     * Class-wide, so all adapter instances share them; each card tap overwrites both with the
     * tapped row's values, and they keep the last tapped row until the next tap.
     */
    public static String team_id = "";
    public static String user_team = "";
    /**
     * Holds the result of the most recent copy check; the callback writes it and then reads it
     * straight back into the intent.
     */
    String team = "";
    FragmentManager fm;

    /**
     * The list reference is stored as given, so later changes by the caller show up here after a
     * notify call.
     */
    public MyTeamAdapter(Context ctx, List<MyTeamModel> dataList, FragmentManager fm) {
        this.ctx = ctx;
        this.fm = fm;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_team_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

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

        // Each photo URL is a fixed upload folder plus the model's file name; Picasso loads it off
        // the main thread and places it into the circle view when done.
        Picasso.get().load("https://www.fantasy-app.example/admin/upload/player/"+dataList.get(position).getCaptain_photo()).into(holder.cap_image);
        Picasso.get().load("https://www.fantasy-app.example/admin/upload/player/"+dataList.get(position).getVice_captain_photo()).into(holder.vc_image);

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model objects travel through static fields on CreateTeamActivity, not
                // through the intent, so they must be assigned before startActivity.
                CreateTeamActivity.myTeamModel = dataList.get(position);
                CreateTeamActivity.matchesModel = ContestsActivity.matchesModel;
                Intent intent = new Intent(ctx, CreateTeamActivity.class);
                intent.putExtra("match_id", MyTeamsFragment.match_id);
                intent.putExtra("team", dataList.get(position).getUser_team());
                intent.putExtra("from","edit");
                // Starting an activity from a Context that may not be an Activity requires a new
                // task flag, so this keeps startActivity working for any ctx passed in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);

            }
        });

        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                // Needs a logged-in user in SharedPrefManager and a non-null
                // ContestsActivity.matchesModel at tap time, because both are read here, outside
                // the try block.
                Call<String> call = service.checkUserTeam(SharedPrefManager.getInstance(ctx).getUser().getId(), ContestsActivity.matchesModel.getId());

                // enqueue runs the request in the background and calls back later, so the row and
                // position may no longer be on screen when the response arrives.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {

                            // A reply of "false" becomes team "0", and any other body is passed
                            // through as the team value. A null body throws here and the catch
                            // shows the error, so nothing opens.
                            if (response.body().equalsIgnoreCase("false")) {
                                team = "0";
                            } else {
                                team =response.body();
                            }

                            // Intent extras with the same key replace earlier ones, so the
                            // receiver gets the match model's id as match_id and the checked team
                            // value (for example "0" after a "false" reply) as team.
                            CreateTeamActivity.myTeamModel = dataList.get(position);
                            CreateTeamActivity.matchesModel = ContestsActivity.matchesModel;
                            Intent intent = new Intent(ctx, CreateTeamActivity.class);
                            intent.putExtra("match_id", MyTeamsFragment.match_id);
                            intent.putExtra("team", dataList.get(position).getUser_team());
                            intent.putExtra("from","copy");
                            intent.putExtra("match_id", ContestsActivity.matchesModel.getId());
                            intent.putExtra("team", team);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        } catch (Exception e) {
                            // String.valueOf turns a null message into the text "null" instead of
                            // throwing inside the catch.
                            Toast.makeText(ctx, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(ctx, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });




            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not a fresh lookup at
                // tap time.
                if (position!=RecyclerView.NO_POSITION){
                    MyTeamPreviewSheet.myTeamModel = dataList.get(position);
                    MyTeamPreviewSheet fragment = new MyTeamPreviewSheet();
                    user_team = dataList.get(position).getUser_team();
                    team_id = dataList.get(position).getTeam_id();
                    // A newly created fragment has no tag yet, so the sheet is shown with a null
                    // tag.
                    fragment.show(fm, fragment.getTag());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }




    /**
     * Non-static, so each holder keeps a reference to its adapter; every view lookup happens once
     * per holder, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView user_team;
        TextView team1_name;
        TextView team2_name;
        TextView team1_count;
        TextView team2_count;
        TextView cap_name;
        TextView vc_name;
        TextView wk_count;
        TextView bat_count;
        TextView ar_count;
        TextView bowl_count;

        CircleImageView cap_image;
        CircleImageView vc_image;

        ImageView edit,copy;

        public ViewHolder(View itemView) {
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
            edit = itemView.findViewById(R.id.edit);
            copy = itemView.findViewById(R.id.copy);
        }
    }
}
