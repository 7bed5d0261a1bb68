/*
 * Shows the bowlers from the static list CreateTeamActivity.bowlers in a RecyclerView and re-sorts
 * that list when one of three header labels is tapped: points, credits or selected-by. Each
 * label's listener first sets its own arrow icon, hides the other two arrows and clears their
 * toggle flags. It then sorts the shared list in place and passes that same list to setAppData,
 * which attaches a fresh PlayersAdapter. The three boolean flags are the only state kept between
 * taps. After any tap, only the tapped label's arrow is visible.
 */
package digi.coders.myplaying11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.CreateTeamActivity;
import digi.coders.myplaying11.adapter.PlayersAdapter;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the bowlers held in CreateTeamActivity.bowlers and lets three header labels re-sort
 * them. Each label toggles: the first tap sorts high to low with a down arrow, the next tap sorts
 * low to high with an up arrow, and so on.
 */
public class BowlerFragment extends Fragment
{
    RecyclerView recyclerView;
    PlayersAdapter playersAdapter;
    TextView pointText,creditsText,selectbyText;
    ImageView points,selectby,credits;
    /**
     * Each flag holds the direction of the next tap on its label: false means the next tap sorts
     * descending, and true means ascending. A tap on one label sets the other two flags back to
     * false, so switching labels always starts with a descending sort. For example, tapping
     * points, points, then credits gives descending points, ascending points, then descending
     * credits.
     */
    boolean pointStatus=false,creditsStatus=false,selectStatus=false;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_bowler, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        pointText=view.findViewById(R.id.pointText);
        creditsText=view.findViewById(R.id.creditsText);
        points=view.findViewById(R.id.points);
        selectbyText=view.findViewById(R.id.selectbyText);
        selectby=view.findViewById(R.id.selectby);
        credits=view.findViewById(R.id.credits);

        // The list is vertical. With nested scrolling turned off, the RecyclerView does not pass
        // nested scroll events up to a parent.
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        pointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This is the descending branch. The two hidden arrows are reset to the down icon,
                // so they match the descending state their cleared flags now stand for.
                if (!pointStatus)
                {
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_down);
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    creditsStatus=false;
                    selectStatus=false;
                    try 
                    {
                        // Sorts the shared bowlers in place, so anything else holding that same
                        // list sees the new order. Points are parsed as whole numbers, so a value
                        // such as "12.5" makes Integer.valueOf throw, which ends in the toast
                        // below.
                        Collections.sort(CreateTeamActivity.bowlers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Putting rhs before lhs puts the highest points first: points
                                // "30", "10", "20" become 30, 20, 10. Comparing boxed Integers
                                // also avoids the overflow that subtracting the two values could
                                // hit.
                                return Integer.valueOf(rhs.getPoint()).compareTo(Integer.valueOf(lhs.getPoint()));
                            }
                        });
                        // An empty list skips the rebuild, so the adapter already attached stays
                        // in place.
                        if (CreateTeamActivity.bowlers.size()!=0)
                            setAppData(CreateTeamActivity.bowlers);
                    } 
                    catch (Exception e) 
                    {
                        Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // This is set after the try, so the flag flips even when the sort threw. The
                    // next tap then runs the other direction either way.
                    pointStatus=true;
                }
                else if (pointStatus)
                {
                    // This branch runs only when pointStatus is true, that is, right after a
                    // descending points sort. The up arrow replaces the down arrow.
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_up);
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    creditsStatus=false;
                    selectStatus=false;
                    try 
                    {
                        Collections.sort(CreateTeamActivity.bowlers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Putting lhs first gives ascending order: 30, 20, 10 becomes 10,
                                // 20, 30.
                                return Integer.valueOf(lhs.getPoint()).compareTo(Integer.valueOf(rhs.getPoint()));
                            }
                        });
                        if (CreateTeamActivity.bowlers.size()!=0)
                            setAppData(CreateTeamActivity.bowlers);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Setting the flag back to false makes a third tap sort descending again.
                    pointStatus=false;
                }
            }
        });

        creditsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike points, credits are parsed as Double, so a fractional value such as "8.5"
                // sorts without error. A null or non-numeric credit still throws and ends in the
                // toast.
                if (!creditsStatus)
                {
                    credits.setVisibility(View.VISIBLE);
                    credits.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus=false;
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    selectStatus=false;
                    try
                    {
                        Collections.sort(CreateTeamActivity.bowlers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Credits of 9.5, 8.0 and 8.5 come out as 9.5, 8.5, 8.0 here.
                                Double credit_score=Double.valueOf(lhs.getCredit_score());
                                Double credit_score1=Double.valueOf(rhs.getCredit_score());
                                //Descending Order
                                return credit_score1.compareTo(credit_score);
                            }
                        });
                        if (CreateTeamActivity.bowlers.size()!=0)
                            setAppData(CreateTeamActivity.bowlers);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // As with points, this is set after the try, so it flips whether or not the
                    // sort succeeded.
                    creditsStatus=true;
                }
                else if (creditsStatus)
                {
                    // On the second tap the other two labels get the same reset, but now with the
                    // up arrow and ascending credits.
                    credits.setVisibility(View.VISIBLE);
                    credits.setImageResource(R.drawable.arrow_up);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus=false;
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    selectStatus=false;
                    try
                    {
                        Collections.sort(CreateTeamActivity.bowlers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Credits of 9.5, 8.0 and 8.5 come out as 8.0, 8.5, 9.5 here.
                                Double credit_score=Double.valueOf(lhs.getCredit_score());
                                Double credit_score1=Double.valueOf(rhs.getCredit_score());
                                //Ascending Order
                                return credit_score.compareTo(credit_score1);
                            }
                        });
                        if (CreateTeamActivity.bowlers.size()!=0)
                            setAppData(CreateTeamActivity.bowlers);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    creditsStatus=false;
                }
            }
        });

        selectbyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected-by label works like credits: values are parsed as Double, the first
                // tap sorts descending and the next tap ascending.
                if (!selectStatus)
                {
                    selectby.setVisibility(View.VISIBLE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus=false;
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    creditsStatus=false;
                    try
                    {
                        Collections.sort(CreateTeamActivity.bowlers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // select_by_points of "40.5", "12" and "75" give 75, 40.5, 12
                                // here, and 12, 40.5, 75 on the next tap.
                                Double select_by_points=Double.valueOf(lhs.getselect_by_points());
                                Double select_by_points1=Double.valueOf(rhs.getselect_by_points());
                                //Descending Order
                                return select_by_points1.compareTo(select_by_points);
                            }
                        });
                        if (CreateTeamActivity.bowlers.size()!=0)
                            setAppData(CreateTeamActivity.bowlers);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Set after the try, the flag flips even when a value failed to parse.
                    selectStatus=true;
                }
                else if (selectStatus)
                {
                    selectby.setVisibility(View.VISIBLE);
                    selectby.setImageResource(R.drawable.arrow_up);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus=false;
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    creditsStatus=false;
                    try
                    {
                        Collections.sort(CreateTeamActivity.bowlers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double select_by_points=Double.valueOf(lhs.getselect_by_points());
                                Double select_by_points1=Double.valueOf(rhs.getselect_by_points());
                                //Ascending Order
                                return select_by_points.compareTo(select_by_points1);
                            }
                        });
                        if (CreateTeamActivity.bowlers.size()!=0)
                            setAppData(CreateTeamActivity.bowlers);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    selectStatus=false;
                }
            }
        });

        // The first display shows bowlers in whatever order it already holds. Nothing is sorted
        // until a label is tapped.
        playersAdapter=new PlayersAdapter(getActivity(),CreateTeamActivity.bowlers,CreateTeamActivity.createTeamActivity,4);
        // The adapter wraps the same list object that the listeners sort. setAppData later passes
        // the same activity and 4 again, so the only thing that differs between adapters is the
        // list order.
        recyclerView.setAdapter(playersAdapter);
        // Calling this right after setAdapter asks for a full rebind of the new adapter's rows.
        playersAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Rebuilds the adapter over the given list after a sort. Every caller passes bowlers
     * itself, which was just sorted in place, so the new adapter shows the new order.
     */
    private void setAppData(ArrayList<PlayerModel> arrayList)
    {
        // Each sort throws away the previous adapter and attaches a new one, instead of notifying
        // the existing adapter.
        playersAdapter=new PlayersAdapter(getActivity(),arrayList,CreateTeamActivity.createTeamActivity,4);
        recyclerView.setAdapter(playersAdapter);
        playersAdapter.notifyDataSetChanged();
    }
}
