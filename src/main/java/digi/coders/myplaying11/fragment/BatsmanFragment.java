/*
 * Builds the batsman list screen by showing the static CreateTeamActivity.batsmen list through a
 * PlayersAdapter and letting three header labels reorder it. A tap on points, credits or
 * selected-by sorts the shared list in place, descending on the first tap and ascending on the
 * next, and then setAppData attaches a new adapter so the rows are bound again. The flags
 * pointStatus, creditsStatus and selectStatus hold each header's toggle between taps. Each handler
 * resets the other two flags and arrows, so only one header carries a direction at a time.
 * Failures inside a handler are caught there and reported with a toast.
 */
package digi.coders.myplaying11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Lists batsmen from the shared CreateTeamActivity.batsmen. Tapping a header label re-sorts
 * that list, and only the arrow of the header used last stays visible.
 */
public class BatsmanFragment extends Fragment {

    /**
     * Set up once in onCreateView; after that only its adapter is replaced, by setAppData.
     */
    RecyclerView recyclerView;
    PlayersAdapter playersAdapter;
    TextView pointText,creditsText,selectbyText;
    /**
     * Toggle state for the three headers: false means the next tap sorts that key descending, true
     * means ascending. All start false, and every handler sets its own flag and clears the other
     * two, so no two are ever true together.
     */
    boolean pointStatus =false ,creditsStatus=false,selectStatus=false;
    /**
     * Direction markers: arrow_down for a descending sort, arrow_up for an ascending one. The
     * arrows of the headers not tapped are set to GONE and reset to arrow_down.
     */
    ImageView credits,points,selectby;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_batsman, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        pointText = view.findViewById(R.id.pointText);
        creditsText = view.findViewById(R.id.creditsText);
        selectbyText = view.findViewById(R.id.selectbyText);
        selectby = view.findViewById(R.id.selectby);
        points = view.findViewById(R.id.points);
        credits = view.findViewById(R.id.credits);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Lets RecyclerView skip measuring itself again when rows change, since its own size does
        // not depend on the adapter content.
        recyclerView.setHasFixedSize(true);
        // Hands scrolling to an enclosing scrolling parent instead of the list's own nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        // Points header: taps alternate between highest and lowest points first, based on
        // pointStatus.
        pointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap, or first after using another header: descending. Example with points
                // 62, 18, 45: the result is 62, 45, 18, and pointStatus becomes true.
                if (!pointStatus) {
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_down);
                    // The other arrows are hidden and their flags cleared, so the next credits or
                    // selected-by tap begins descending.
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    creditsStatus = false;
                    selectStatus=false;
                    try {
                        // Sorting happens in place on a static list, so every holder of
                        // CreateTeamActivity.batsmen sees the new order. Collections.sort is
                        // stable, so ties on points keep the order from the previous sort.
                        Collections.sort(CreateTeamActivity.batsmen, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Putting rhs first reverses natural order to get descending;
                                // Integer.compareTo avoids subtraction, so large values cannot
                                // overflow.
                                return Integer.valueOf(rhs.getPoint()).compareTo(Integer.valueOf(lhs.getPoint()));

                            }

                        });

                        // An empty list keeps the adapter set in onCreateView; only the rebuild is
                        // skipped.
                        if (CreateTeamActivity.batsmen.size() != 0) {
                            setAppData(CreateTeamActivity.batsmen);
                        }
                    } catch (Exception e) {
                        // Catches any exception from sorting or rebuilding and shows its toString
                        // text in a short toast. The flag is set after the try, so it changes even
                        // when this path runs.
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    pointStatus = true;
                } else if (pointStatus) {
                    // Repeat tap: arrow_up and ascending order, so 62, 45, 18 becomes 18, 45, 62.
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_up);
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    creditsStatus = false;
                    selectStatus = false;
                    try {
                        Collections.sort(CreateTeamActivity.batsmen, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // lhs first keeps natural ascending order.
                                return Integer.valueOf(lhs.getPoint()).compareTo(Integer.valueOf(rhs.getPoint()));
                            }
                        });

                        if (CreateTeamActivity.batsmen.size() != 0) {
                            setAppData(CreateTeamActivity.batsmen);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // With the flag cleared, the next points tap sorts descending again.
                    pointStatus = false;
                }
            }
        });

        // Credits header: the same alternating pattern as points, using getCredit_score and
        // creditsStatus.
        creditsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!creditsStatus){
                    credits.setVisibility(View.VISIBLE);
                    credits.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus =false;
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    selectStatus=false;
                    try {
                        Collections.sort(CreateTeamActivity.batsmen, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Wrapped as Double for compareTo, which orders -0.0 below 0.0 and
                                // NaN above every number, so the comparison stays consistent.
                                Double L = Double.valueOf(lhs.getCredit_score());
                                Double R = Double.valueOf(rhs.getCredit_score());
                                // R compared to L puts the highest credit first, for example 10.0,
                                // 9.0, 8.5.
                                return R.compareTo(L);
                            }
                        });

                        if (CreateTeamActivity.batsmen.size() != 0) {
                            setAppData(CreateTeamActivity.batsmen);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Marks credits as sorted descending, so the next credits tap goes ascending.
                    creditsStatus = true;
                }else if(creditsStatus){
                    // Second credits tap: arrow_up and lowest credit first.
                    credits.setVisibility(View.VISIBLE);
                    credits.setImageResource(R.drawable.arrow_up);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus =false;
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    selectStatus=false;
                    try {
                        Collections.sort(CreateTeamActivity.batsmen, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double L = Double.valueOf(lhs.getCredit_score());
                                Double R = Double.valueOf(rhs.getCredit_score());
                                // L compared to R gives ascending credit, for example 8.5, 9.0,
                                // 10.0.
                                return L.compareTo(R);
                            }
                        });

                        if (CreateTeamActivity.batsmen.size() != 0) {
                            setAppData(CreateTeamActivity.batsmen);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    creditsStatus = false;
                }
            }
        });

        // Selected-by header: the same toggle again, using getselect_by_points and selectStatus.
        selectbyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: highest selected-by value first, and the other two headers are reset.
                if(!selectStatus){
                    selectby.setVisibility(View.VISIBLE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus =false;
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    creditsStatus=false;
                    try {
                        Collections.sort(CreateTeamActivity.batsmen, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double L = Double.valueOf(lhs.getselect_by_points());
                                Double R = Double.valueOf(rhs.getselect_by_points());
                                // Descending: for example 5.0, 33.5, 21.0 become 33.5, 21.0, 5.0.
                                return R.compareTo(L);
                            }
                        });

                        if (CreateTeamActivity.batsmen.size() != 0) {
                            setAppData(CreateTeamActivity.batsmen);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    selectStatus = true;
                }else if(selectStatus){
                    // Second tap: arrow_up and ascending order by selected-by value.
                    selectby.setVisibility(View.VISIBLE);
                    selectby.setImageResource(R.drawable.arrow_up);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus =false;
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    creditsStatus=false;
                    try {
                        Collections.sort(CreateTeamActivity.batsmen, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double L = Double.valueOf(lhs.getselect_by_points());
                                Double R = Double.valueOf(rhs.getselect_by_points());
                                // Ascending: for example 5.0, 21.0, 33.5.
                                return L.compareTo(R);
                            }
                        });

                        if (CreateTeamActivity.batsmen.size() != 0) {
                            setAppData(CreateTeamActivity.batsmen);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Clearing the flag sends the next selected-by tap back to descending.
                    selectStatus = false;
                }
            }
        });


        // Shows batsmen in its current order. The 2 must stay equal to the one in setAppData,
        // so that every rebuilt adapter is built like this one.
        playersAdapter = new PlayersAdapter(getActivity(), CreateTeamActivity.batsmen,CreateTeamActivity.createTeamActivity,2);
        // Shows the list in the order it already has, which may come from a sort done by an
        // earlier instance of this fragment; the new instance's flags are still all false.
        recyclerView.setAdapter(playersAdapter);
        playersAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Replaces the adapter instead of notifying the old one: each call builds a new PlayersAdapter
     * over the given list and drops the previous one. Every caller passes the static batsmen list,
     * already sorted in place.
     */
    private void setAppData(ArrayList<PlayerModel> playerModelArrayList) {
        playersAdapter = new PlayersAdapter(getActivity(), playerModelArrayList,CreateTeamActivity.createTeamActivity,2);
        recyclerView.setAdapter(playersAdapter);
        playersAdapter.notifyDataSetChanged();
    }

}
