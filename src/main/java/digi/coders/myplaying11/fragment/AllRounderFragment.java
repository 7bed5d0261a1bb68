/*
 * Builds the batsman-free all-rounder list screen: onCreateView inflates the layout, wires the
 * points, credits and selected-by header labels to click handlers, and attaches a PlayersAdapter
 * over the static CreateTeamActivity.allRounders list. Each handler sorts that shared list in
 * place by one key, highest first on the first tap and lowest first on the next, then calls
 * setAppData to attach a fresh adapter so the rows redraw. Three boolean flags carry the toggle
 * state between taps, and each handler clears the other two, so switching to a new header always
 * starts with a descending sort. Errors from a sort or rebuild are caught inside each handler and
 * shown as a toast.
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
 * Lists all-rounders from the shared CreateTeamActivity.allRounders. Three header labels re-sort
 * that list, and only the arrow of the header used last is shown.
 */
public class AllRounderFragment extends Fragment {

    /**
     * Receives a LinearLayoutManager in onCreateView and then a new adapter from setAppData after
     * each sort of a non-empty list.
     */
    RecyclerView recyclerView;
    ArrayList<PlayerModel> arrayList = new ArrayList<>();
    PlayersAdapter playersAdapter;
    TextView pointText,creditsText,selectbyText;
    /**
     * Per-header toggle flags: false means the next tap on that header sorts descending, true
     * means it sorts ascending. They start false, so the first tap on any header is descending.
     * They live in this fragment instance, while the order they describe lives in the static list.
     */
    boolean pointStatus =false ,creditsStatus=false,selectStatus=false;
    /**
     * Arrow images beside the headers; arrow_down marks a descending sort and arrow_up an
     * ascending one. Hidden arrows are also set back to arrow_down.
     */
    ImageView credits,points,selectby;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_all_rounder, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        pointText = view.findViewById(R.id.pointText);
        creditsText = view.findViewById(R.id.creditsText);
        points = view.findViewById(R.id.points);
        credits = view.findViewById(R.id.credits);
        selectbyText = view.findViewById(R.id.selectbyText);
        selectby = view.findViewById(R.id.selectby);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter content changes never alter its own size, so it can skip
        // measuring itself again when rows change.
        recyclerView.setHasFixedSize(true);
        // Turns off the list's own nested scrolling so an enclosing scrolling parent handles the
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        // Points header: each tap alternates between descending and ascending by points, driven by
        // pointStatus.
        pointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pointStatus is false: sort highest points first. Example with points 40, 55, 30:
                // this tap gives 55, 40, 30 and sets the flag; the next tap gives 30, 40, 55 and
                // clears it.
                if (!pointStatus) {
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_down);
                    // Hides the other two arrows and clears their flags below, so a later tap on
                    // credits or selected-by starts descending instead of continuing an old
                    // toggle.
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    creditsStatus = false;
                    selectStatus=false;
                    try {
                        // Sorts the static list in place, so anything else holding
                        // CreateTeamActivity.allRounders sees the new order. Collections.sort is
                        // stable, so players with equal points keep the order left by the previous
                        // sort.
                        Collections.sort(CreateTeamActivity.allRounders, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // rhs is compared first to get descending order; Integer.compareTo
                                // yields the sign without subtracting, so extreme values cannot
                                // overflow.
                                return Integer.valueOf(rhs.getPoint()).compareTo(Integer.valueOf(lhs.getPoint()));

                            }

                        });

                        // On an empty list the rebuild is skipped and the adapter from
                        // onCreateView stays attached; sorting an empty list itself does nothing.
                        if (CreateTeamActivity.allRounders.size() != 0) {
                            setAppData(CreateTeamActivity.allRounders);
                        }
                    } catch (Exception e) {
                        // Any exception from the sort or the rebuild lands here and is shown as a
                        // short toast of its toString text. The flag below is still changed, so
                        // the next tap flips direction either way.
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    pointStatus = true;
                } else if (pointStatus) {
                    // Second tap in a row: the same hiding and flag clearing as above, but the
                    // arrow becomes arrow_up and the order becomes lowest points first.
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_up);
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    creditsStatus = false;
                    selectStatus = false;
                    try {
                        Collections.sort(CreateTeamActivity.allRounders, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // lhs compared first gives ascending points, the reverse of the
                                // first tap.
                                return Integer.valueOf(lhs.getPoint()).compareTo(Integer.valueOf(rhs.getPoint()));
                            }
                        });

                        if (CreateTeamActivity.allRounders.size() != 0) {
                            setAppData(CreateTeamActivity.allRounders);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Clearing the flag makes the next points tap sort descending again, so taps
                    // alternate down, up, down.
                    pointStatus = false;

                }
            }
        });

        // Credits header: the same toggle pattern as points, keyed on getCredit_score and tracked
        // by creditsStatus.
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
                        Collections.sort(CreateTeamActivity.allRounders, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Both values are boxed as Double so compareTo can order them;
                                // Double.compareTo treats 0.0 as greater than -0.0 and NaN as
                                // greater than every other value, which keeps the order
                                // consistent.
                                Double L = Double.valueOf(lhs.getCredit_score());
                                Double R = Double.valueOf(rhs.getCredit_score());
                                // R before L gives highest credit first, for example 9.5, 8.0,
                                // 7.5.
                                return R.compareTo(L);
                            }
                        });

                        if (CreateTeamActivity.allRounders.size() != 0) {
                            setAppData(CreateTeamActivity.allRounders);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    creditsStatus = true;
                }else if(creditsStatus){
                    credits.setVisibility(View.VISIBLE);
                    credits.setImageResource(R.drawable.arrow_up);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus =false;
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    selectStatus=false;
                    try {
                        Collections.sort(CreateTeamActivity.allRounders, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double L = Double.valueOf(lhs.getCredit_score());
                                Double R = Double.valueOf(rhs.getCredit_score());
                                // L before R gives lowest credit first, for example 7.5, 8.0, 9.5.
                                return L.compareTo(R);
                            }
                        });

                        if (CreateTeamActivity.allRounders.size() != 0) {
                            setAppData(CreateTeamActivity.allRounders);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    creditsStatus = false;
                }
            }
        });

        // Selected-by header: the same toggle, keyed on getselect_by_points and tracked by
        // selectStatus. Because every handler clears the other two flags, at most one of the three
        // flags is true at any time.
        selectbyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        Collections.sort(CreateTeamActivity.allRounders, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double L = Double.valueOf(lhs.getselect_by_points());
                                Double R = Double.valueOf(rhs.getselect_by_points());
                                // Descending by selected-by value: for example 12.5, 40.0, 3.0
                                // become 40.0, 12.5, 3.0.
                                return R.compareTo(L);
                            }
                        });

                        if (CreateTeamActivity.allRounders.size() != 0) {
                            setAppData(CreateTeamActivity.allRounders);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    selectStatus = true;
                }else if(selectStatus){
                    selectby.setVisibility(View.VISIBLE);
                    selectby.setImageResource(R.drawable.arrow_up);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus =false;
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    creditsStatus=false;
                    try {
                        Collections.sort(CreateTeamActivity.allRounders, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double L = Double.valueOf(lhs.getselect_by_points());
                                Double R = Double.valueOf(rhs.getselect_by_points());
                                // Ascending; the next selected-by tap returns to descending.
                                return L.compareTo(R);
                            }
                        });

                        if (CreateTeamActivity.allRounders.size() != 0) {
                            setAppData(CreateTeamActivity.allRounders);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    selectStatus = false;
                }
            }
        });

        // Shows allRounders in whatever order it already has. The 3 here must match the one in
        // setAppData, so that a rebuilt adapter gets the same arguments as the first one.
        playersAdapter = new PlayersAdapter(getActivity(), CreateTeamActivity.allRounders,CreateTeamActivity.createTeamActivity,3);
        // Attached before any tap, so the first view shows whatever order the static list already
        // holds. A new instance of this fragment starts with all flags false even if the list is
        // still sorted from an earlier tap, so its first tap on any header sorts descending.
        recyclerView.setAdapter(playersAdapter);
        playersAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Rebuilds instead of notifying: a new PlayersAdapter over the given list replaces the current
     * one, which is dropped. Every caller passes the same static list the first adapter already
     * holds, after sorting it in place.
     */
    private void setAppData(ArrayList<PlayerModel> playerModelArrayList) {
        playersAdapter = new PlayersAdapter(getActivity(), playerModelArrayList,CreateTeamActivity.createTeamActivity,3);
        recyclerView.setAdapter(playersAdapter);
        playersAdapter.notifyDataSetChanged();
    }

}
