/*
 * Lists one role's players and lets the user add or drop them from a team of at most eleven,
 * reading and writing static selection state held on CreateTeamActivity. type fixes the role for
 * every row and picks which of the lists wk, bat, ar or blw a row is checked against, added to and
 * removed from. Adding passes four checks in order: team size, a credit probe, the onClickButton
 * callback and a per-role cap. Removing deletes from the role list, lowers the counters and then
 * reports to onClickButton with code 1. After every change the four tab labels are rebuilt from
 * the role counters, and the visibility of a row's add icon records whether that row is selected.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.CreateTeamActivity;
import digi.coders.myplaying11.activity.PlayerLastPerformanceActivity;
import digi.coders.myplaying11.helper.RefreshLayout;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.List;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.ViewHolder> {
    /**
     * Used to show every toast and to start the performance screen from a photo tap.
     */
    Context ctx;
    RefreshLayout refreshLayout;
    private List<PlayerModel> dataList;
    /**
     * Role of all rows here: 1 WK, 2 BAT, 3 AR, 4 BOWL, going by the tab labels and cap messages.
     * Any other value skips every role branch below.
     */
    int type;
    /**
     * Built once from the constructor's context and reused for every row this adapter inflates.
     */
    private final LayoutInflater layoutInflater;

    public PlayersAdapter(Context context, List<PlayerModel> dataList, RefreshLayout refreshLayout, int type) {
        this.ctx = context;
        this.dataList = dataList;
        this.refreshLayout = refreshLayout;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.player_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Turning off recycling keeps this holder tied to one position. The listeners below
        // capture both position and holder, so a reused holder would act on the wrong player. The
        // cost is one inflation per row.
        holder.setIsRecyclable(false);

        holder.player_name.setText(dataList.get(position).getName());
        holder.type_name.setText(dataList.get(position).getTeam_name());
        // A getselect_by_points() value of "45" shows as "Sel by 45%".
        holder.select.setText("Sel by " + dataList.get(position).getselect_by_points() + "%");
        holder.point.setText(dataList.get(position).getPoint());
        holder.credit.setText(dataList.get(position).getCredit_score());
        // The photo file name is appended to a fixed upload folder. Picasso shows the players
        // drawable while the image loads.
        Picasso.get().load("https://www.fantasy-cricket.example/panel/upload/player/" + dataList.get(position).getPhoto()).placeholder(R.drawable.players).into(holder.photo);

        Log.d("shdgssd", dataList.get(position).getCredit_score());

        // The intent carries no extras. FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is
        // not an Activity context.
        holder.photo.setOnClickListener(view -> {
            Intent intent = new Intent(ctx, PlayerLastPerformanceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        });

        // The row is marked selected if its id matches any entry in this role's list, ignoring
        // case. Each non-matching entry before the match resets the row to unselected. The match
        // then overrides that and breaks, so the end state depends only on whether some entry
        // matches. Example: wk ids [7, 12] and row id 12: j=0 sets the white card, j=1 sets the
        // selected card and stops. With an empty role list the loop never runs, and the row keeps
        // its inflated look.
        if (type == 1) {
            for (int j = 0; j < CreateTeamActivity.wk.size(); j++) {
                if (CreateTeamActivity.wk.get(j).getId().equalsIgnoreCase(dataList.get(position).getId())) {
                    holder.card.setBackgroundResource(R.drawable.player_select_bg);
                    holder.add.setVisibility(View.GONE);
                    holder.remove.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.card.setBackgroundResource(R.drawable.team_progress_bg_white);
                    holder.remove.setVisibility(View.GONE);
                    holder.add.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 2) {
            for (int j = 0; j < CreateTeamActivity.bat.size(); j++) {
                if (CreateTeamActivity.bat.get(j).getId().equalsIgnoreCase(dataList.get(position).getId())) {
                    holder.card.setBackgroundResource(R.drawable.player_select_bg);
                    holder.add.setVisibility(View.GONE);
                    holder.remove.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.card.setBackgroundResource(R.drawable.team_progress_bg_white);
                    holder.remove.setVisibility(View.GONE);
                    holder.add.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 3) {
            for (int j = 0; j < CreateTeamActivity.ar.size(); j++) {
                if (CreateTeamActivity.ar.get(j).getId().equalsIgnoreCase(dataList.get(position).getId())) {
                    holder.card.setBackgroundResource(R.drawable.player_select_bg);
                    holder.add.setVisibility(View.GONE);
                    holder.remove.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.card.setBackgroundResource(R.drawable.team_progress_bg_white);
                    holder.remove.setVisibility(View.GONE);
                    holder.add.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 4) {
            for (int j = 0; j < CreateTeamActivity.blw.size(); j++) {
                if (CreateTeamActivity.blw.get(j).getId().equalsIgnoreCase(dataList.get(position).getId())) {
                    holder.card.setBackgroundResource(R.drawable.player_select_bg);
                    holder.add.setVisibility(View.GONE);
                    holder.remove.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.card.setBackgroundResource(R.drawable.team_progress_bg_white);
                    holder.remove.setVisibility(View.GONE);
                    holder.add.setVisibility(View.VISIBLE);
                }
            }
        }

        // The lineup badge shows when getLineup() is "true" in any letter case.
        if (dataList.get(position).getLineup().equalsIgnoreCase("true")) {
            holder.lineup.setVisibility(View.VISIBLE);
        } else {
            holder.lineup.setVisibility(View.GONE);
        }


        // Add icon. The row's credit is subtracted from creditScore and the result is tested, then
        // the credit is added back on both branches. creditScore is therefore the same after this
        // handler as before; the step only checks that the player fits. Example: creditScore 8.5
        // and credit "9" gives -0.5, so "Credit Limit Exceed" shows and the score returns to 8.5.
        // With 9.0 the result is 0, which passes. A credit string that is not a number makes
        // parseDouble throw NumberFormatException.
        holder.add.setOnClickListener(v -> {
            // total_team_count is the current team size. At 11 only the "Max Players Selected"
            // toast runs.
            if (CreateTeamActivity.total_team_count < 11) {
                CreateTeamActivity.creditScore -= Double.parseDouble(dataList.get(position).getCredit_score());

                if (CreateTeamActivity.creditScore >= 0) {
                    CreateTeamActivity.creditScore += Double.parseDouble(dataList.get(position).getCredit_score());

                    // onClick(0, player) runs before the role cap is checked, so it is called even
                    // when the role is already full. Its boolean result alone decides between
                    // adding and showing the refusal messages below.
                    if (CreateTeamActivity.onClickButton.onClick(0, dataList.get(position))) {
                        if (type == 1) {
                            if (CreateTeamActivity.count_wk < 4) {
                                // The player is inserted at index count_wk rather than appended,
                                // so count_wk must not exceed wk.size(); otherwise List.add throws
                                // IndexOutOfBoundsException. The count rises before addButton so
                                // the tab label shows the new total, e.g. WK(1) becomes WK(2).
                                CreateTeamActivity.wk.add(CreateTeamActivity.count_wk, dataList.get(position));
                                CreateTeamActivity.count_wk++;
                                addButton(holder);
                            } else {
                                Toast.makeText(ctx, "Max WK", Toast.LENGTH_SHORT).show();
                            }

                        } else if (type == 2) {
                            // Caps are 6 for batters, 4 for all-rounders and 6 for bowlers. Each
                            // branch uses the same insert-then-count order as the WK branch.
                            if (CreateTeamActivity.count_bat < 6) {
                                CreateTeamActivity.bat.add(CreateTeamActivity.count_bat, dataList.get(position));
                                CreateTeamActivity.count_bat++;
                                addButton(holder);
                            } else
                                Toast.makeText(ctx, "Max BAT", Toast.LENGTH_SHORT).show();

                        } else if (type == 3) {

                            if (CreateTeamActivity.count_ar < 4) {
                                CreateTeamActivity.ar.add(CreateTeamActivity.count_ar, dataList.get(position));
                                CreateTeamActivity.count_ar++;
                                addButton(holder);
                            } else
                                Toast.makeText(ctx, "Max AR", Toast.LENGTH_SHORT).show();

                        } else if (type == 4) {

                            if (CreateTeamActivity.count_blw < 6) {
                                CreateTeamActivity.blw.add(CreateTeamActivity.count_blw, dataList.get(position));
                                CreateTeamActivity.count_blw++;
                                addButton(holder);
                            } else Toast.makeText(ctx, "Max BOWL", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        // When onClickButton refuses, a cap message is shown only for the tab
                        // currently selected, and only if that tab's role is already full. The
                        // team limit message can show as well when team_limit_reached is 1.
                        if (CreateTeamActivity.tabLayout.getTabAt(0).isSelected() && CreateTeamActivity.count_wk > 3)
                            Toast.makeText(ctx, "Max 4 WK", Toast.LENGTH_SHORT).show();
                        else if (CreateTeamActivity.tabLayout.getTabAt(1).isSelected() && CreateTeamActivity.count_bat > 5)
                            Toast.makeText(ctx, "Max 6 BAT", Toast.LENGTH_SHORT).show();
                        else if (CreateTeamActivity.tabLayout.getTabAt(2).isSelected() && CreateTeamActivity.count_ar > 3)
                            Toast.makeText(ctx, "Max 4 AR", Toast.LENGTH_SHORT).show();
                        else if (CreateTeamActivity.tabLayout.getTabAt(3).isSelected() && CreateTeamActivity.count_blw > 5)
                            Toast.makeText(ctx, "Max 6 BOWL", Toast.LENGTH_SHORT).show();

                        if (CreateTeamActivity.team_limit_reached == 1)
                            Toast.makeText(ctx, "Max 7 players from one team", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ctx, "Credit Limit Exceed", Toast.LENGTH_SHORT).show();
                    CreateTeamActivity.creditScore += Double.parseDouble(dataList.get(position).getCredit_score());
                }
            } else {
                Toast.makeText(ctx, "Max Players Selected", Toast.LENGTH_SHORT).show();
            }
        });

        // The id to remove comes from CreateTeamActivity.wicketKeepers, batsmen, allRounders or
        // bowlers at this row's position, not from dataList. That list must therefore hold the
        // same player at the same index. The last matching entry wins. If nothing matches, pos
        // stays 0 and the first entry is removed. An empty list makes remove(0) throw.
        holder.remove.setOnClickListener(v -> {
            int pos;
            if (type == 1) {
                String wk_id;
                PlayerModel wk_playerModel = CreateTeamActivity.wicketKeepers.get(position);
                wk_id = wk_playerModel.getId();
                pos = 0;

                for (int i = 0; i < CreateTeamActivity.wk.size(); i++) {
                    if (wk_id.equalsIgnoreCase(CreateTeamActivity.wk.get(i).getId())) {
                        pos = i;
                    }
                }

                // The counter and the list shrink together. This keeps the next add's insert index
                // count_wk within the list's size.
                CreateTeamActivity.count_wk--;
                CreateTeamActivity.wk.remove(pos);
            } else if (type == 2) {

                String bat_id;
                PlayerModel bat_playerModel = CreateTeamActivity.batsmen.get(position);
                bat_id = bat_playerModel.getId();
                pos = 0;

                for (int i = 0; i < CreateTeamActivity.bat.size(); i++) {
                    if (bat_id.equalsIgnoreCase(CreateTeamActivity.bat.get(i).getId())) {
                        pos = i;
                    }
                }
                CreateTeamActivity.count_bat--;
                CreateTeamActivity.bat.remove(pos);
            } else if (type == 3) {

                String ar_id;
                PlayerModel ar_playerModel = CreateTeamActivity.allRounders.get(position);
                ar_id = ar_playerModel.getId();
                pos = 0;

                for (int i = 0; i < CreateTeamActivity.ar.size(); i++) {
                    if (ar_id.equalsIgnoreCase(CreateTeamActivity.ar.get(i).getId())) {
                        pos = i;
                    }
                }
                CreateTeamActivity.count_ar--;
                CreateTeamActivity.ar.remove(pos);
            } else if (type == 4) {

                String blw_id;
                PlayerModel blw_playerModel = CreateTeamActivity.bowlers.get(position);
                blw_id = blw_playerModel.getId();
                pos = 0;

                for (int i = 0; i < CreateTeamActivity.blw.size(); i++) {
                    if (blw_id.equalsIgnoreCase(CreateTeamActivity.blw.get(i).getId())) {
                        pos = i;
                    }
                }
                CreateTeamActivity.count_blw--;
                CreateTeamActivity.blw.remove(pos);
            }

            // The row reverts to unselected at once, without waiting for the callback.
            holder.card.setBackgroundResource(R.drawable.team_progress_bg_white);
            holder.remove.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);

            // Team size drops by one on every remove, whatever the role.
            CreateTeamActivity.total_team_count--;

            // Labels are rebuilt from all four counters. For example, removing one of three
            // batters turns BAT(3) into BAT(2). getTabAt must find tabs 0 to 3.
            CreateTeamActivity.tabLayout.getTabAt(0).setText("WK(" + CreateTeamActivity.count_wk + ")");
            CreateTeamActivity.tabLayout.getTabAt(1).setText("BAT(" + CreateTeamActivity.count_bat + ")");
            CreateTeamActivity.tabLayout.getTabAt(2).setText("AR(" + CreateTeamActivity.count_ar + ")");
            CreateTeamActivity.tabLayout.getTabAt(3).setText("BOWL(" + CreateTeamActivity.count_blw + ")");


            // The callback receives code 1 with this row's player only after all local state has
            // changed. Its return value is ignored here.
            CreateTeamActivity.onClickButton.onClick(1, dataList.get(position));
        });

        // A tap anywhere on the row toggles selection. If the add icon is visible, the row runs
        // the same steps as the add icon; otherwise it runs the same steps as the remove icon.
        // Icon visibility is the only selection state this listener reads, so it must stay in step
        // with the role lists.
        holder.itemView.setOnClickListener(view -> {
            if (holder.add.getVisibility() == View.VISIBLE) {
                if (CreateTeamActivity.total_team_count < 11) {
                    CreateTeamActivity.creditScore -= Double.parseDouble(dataList.get(position).getCredit_score());

                    if (CreateTeamActivity.creditScore >= 0) {
                        CreateTeamActivity.creditScore += Double.parseDouble(dataList.get(position).getCredit_score());

                        // Same callback gate, caps and order as the add icon handler.
                        if (CreateTeamActivity.onClickButton.onClick(0, dataList.get(position))) {
                            if (type == 1) {
                                if (CreateTeamActivity.count_wk < 4) {
                                    CreateTeamActivity.wk.add(CreateTeamActivity.count_wk, dataList.get(position));
                                    CreateTeamActivity.count_wk++;
                                    addButton(holder);
                                } else {
                                    Toast.makeText(ctx, "Max WK", Toast.LENGTH_SHORT).show();
                                }

                            } else if (type == 2) {
                                if (CreateTeamActivity.count_bat < 6) {
                                    CreateTeamActivity.bat.add(CreateTeamActivity.count_bat, dataList.get(position));
                                    CreateTeamActivity.count_bat++;
                                    addButton(holder);
                                } else
                                    Toast.makeText(ctx, "Max BAT", Toast.LENGTH_SHORT).show();

                            } else if (type == 3) {

                                if (CreateTeamActivity.count_ar < 4) {
                                    CreateTeamActivity.ar.add(CreateTeamActivity.count_ar, dataList.get(position));
                                    CreateTeamActivity.count_ar++;
                                    addButton(holder);
                                } else
                                    Toast.makeText(ctx, "Max AR", Toast.LENGTH_SHORT).show();

                            } else if (type == 4) {

                                if (CreateTeamActivity.count_blw < 6) {
                                    CreateTeamActivity.blw.add(CreateTeamActivity.count_blw, dataList.get(position));
                                    CreateTeamActivity.count_blw++;
                                    addButton(holder);
                                } else Toast.makeText(ctx, "Max BOWL", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // Same per-tab cap messages as the add icon's refusal branch.
                            if (CreateTeamActivity.tabLayout.getTabAt(0).isSelected() && CreateTeamActivity.count_wk > 3)
                                Toast.makeText(ctx, "Max 4 WK", Toast.LENGTH_SHORT).show();
                            else if (CreateTeamActivity.tabLayout.getTabAt(1).isSelected() && CreateTeamActivity.count_bat > 5)
                                Toast.makeText(ctx, "Max 6 BAT", Toast.LENGTH_SHORT).show();
                            else if (CreateTeamActivity.tabLayout.getTabAt(2).isSelected() && CreateTeamActivity.count_ar > 3)
                                Toast.makeText(ctx, "Max 4 AR", Toast.LENGTH_SHORT).show();
                            else if (CreateTeamActivity.tabLayout.getTabAt(3).isSelected() && CreateTeamActivity.count_blw > 5)
                                Toast.makeText(ctx, "Max 6 BOWL", Toast.LENGTH_SHORT).show();

                            if (CreateTeamActivity.team_limit_reached == 1)
                                Toast.makeText(ctx, "Max 7 players from one team", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ctx, "Credit Limit Exceed", Toast.LENGTH_SHORT).show();
                        CreateTeamActivity.creditScore += Double.parseDouble(dataList.get(position).getCredit_score());
                    }
                } else {
                    Toast.makeText(ctx, "Max Players Selected", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Mirrors the remove icon handler step for step, so a change to one needs the same
                // change here.
                int pos;
                if (type == 1) {
                    String wk_id;
                    PlayerModel wk_playerModel = CreateTeamActivity.wicketKeepers.get(position);
                    wk_id = wk_playerModel.getId();
                    pos = 0;

                    for (int i = 0; i < CreateTeamActivity.wk.size(); i++) {
                        if (wk_id.equalsIgnoreCase(CreateTeamActivity.wk.get(i).getId())) {
                            pos = i;
                        }
                    }

                    CreateTeamActivity.count_wk--;
                    CreateTeamActivity.wk.remove(pos);
                } else if (type == 2) {

                    String bat_id;
                    PlayerModel bat_playerModel = CreateTeamActivity.batsmen.get(position);
                    bat_id = bat_playerModel.getId();
                    pos = 0;

                    for (int i = 0; i < CreateTeamActivity.bat.size(); i++) {
                        if (bat_id.equalsIgnoreCase(CreateTeamActivity.bat.get(i).getId())) {
                            pos = i;
                        }
                    }

                    CreateTeamActivity.count_bat--;
                    CreateTeamActivity.bat.remove(pos);
                } else if (type == 3) {

                    String ar_id;
                    PlayerModel ar_playerModel = CreateTeamActivity.allRounders.get(position);
                    ar_id = ar_playerModel.getId();
                    pos = 0;

                    for (int i = 0; i < CreateTeamActivity.ar.size(); i++) {
                        if (ar_id.equalsIgnoreCase(CreateTeamActivity.ar.get(i).getId())) {
                            pos = i;
                        }
                    }

                    CreateTeamActivity.count_ar--;
                    CreateTeamActivity.ar.remove(pos);
                } else if (type == 4) {

                    String blw_id;
                    PlayerModel blw_playerModel = CreateTeamActivity.bowlers.get(position);
                    blw_id = blw_playerModel.getId();
                    pos = 0;

                    for (int i = 0; i < CreateTeamActivity.blw.size(); i++) {
                        if (blw_id.equalsIgnoreCase(CreateTeamActivity.blw.get(i).getId())) {
                            pos = i;
                        }
                    }

                    CreateTeamActivity.count_blw--;
                    CreateTeamActivity.blw.remove(pos);
                }

                holder.card.setBackgroundResource(R.drawable.team_progress_bg_white);
                holder.remove.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);

                // As with the remove icon, the team size drops whatever the role.
                CreateTeamActivity.total_team_count--;

                CreateTeamActivity.tabLayout.getTabAt(0).setText("WK(" + CreateTeamActivity.count_wk + ")");
                CreateTeamActivity.tabLayout.getTabAt(1).setText("BAT(" + CreateTeamActivity.count_bat + ")");
                CreateTeamActivity.tabLayout.getTabAt(2).setText("AR(" + CreateTeamActivity.count_ar + ")");
                CreateTeamActivity.tabLayout.getTabAt(3).setText("BOWL(" + CreateTeamActivity.count_blw + ")");


                // Called last, after the lists, counters and labels are updated; its result is
                // unused.
                CreateTeamActivity.onClickButton.onClick(1, dataList.get(position));
            }
        });

        // Unlike the lineup check, this uses case-sensitive equals, so only exactly "true" shows
        // the last-match badge.
        if (dataList.get(position).getLastplaying_status().equals("true")) {
            holder.played_last_match.setVisibility(View.VISIBLE);
        } else {
            holder.played_last_match.setVisibility(View.GONE);
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never hands one position's holder
        // to another. onCreateViewHolder ignores viewType and inflates the same layout for all
        // rows.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count reads dataList directly, so changes to that list must be followed by a
        // notify call on this adapter.
        return dataList.size();
    }

    /**
     * Holds the views of one player_selection row. Each view is looked up once, when the holder is
     * built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView player_name, type_name, point, credit, select, lineup;
        CircleImageView photo;
        LinearLayout card;
        ImageView add, remove;
        TextView played_last_match;

        public ViewHolder(View itemView) {
            super(itemView);
            lineup = itemView.findViewById(R.id.lineup);
            photo = itemView.findViewById(R.id.photo);
            player_name = itemView.findViewById(R.id.player_name);
            type_name = itemView.findViewById(R.id.type_name);
            point = itemView.findViewById(R.id.point);
            credit = itemView.findViewById(R.id.credit);
            add = itemView.findViewById(R.id.add);
            card = itemView.findViewById(R.id.card);
            remove = itemView.findViewById(R.id.remove);
            select = itemView.findViewById(R.id.select);
            played_last_match = itemView.findViewById(R.id.played_last_match);
        }
    }

    /**
     * Marks a row selected and refreshes all four tab counts. Callers raise the role counter first
     * so the label includes the player just added.
     */
    public void addButton(ViewHolder holder) {
        holder.card.setBackgroundResource(R.drawable.player_select_bg);
        holder.add.setVisibility(View.GONE);
        holder.remove.setVisibility(View.VISIBLE);

        CreateTeamActivity.tabLayout.getTabAt(0).setText("WK(" + CreateTeamActivity.count_wk + ")");
        CreateTeamActivity.tabLayout.getTabAt(1).setText("BAT(" + CreateTeamActivity.count_bat + ")");
        CreateTeamActivity.tabLayout.getTabAt(2).setText("AR(" + CreateTeamActivity.count_ar + ")");
        CreateTeamActivity.tabLayout.getTabAt(3).setText("BOWL(" + CreateTeamActivity.count_blw + ")");
    }
}
