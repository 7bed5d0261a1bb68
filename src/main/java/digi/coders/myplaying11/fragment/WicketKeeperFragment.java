/*
 * Lists the wicket-keeper players for team creation and lets the user sort them by points, credit
 * or selection figure. The list is the static CreateTeamActivity.wicketKeepers, which the adapter
 * also reads. Each of the three header labels acts as a toggle: the first click sorts that key
 * high-to-low, the next click low-to-high, and clicking a different label resets the other two
 * toggles. The three boolean flags hold this toggle state. Each one-key sort is followed by
 * setAppData, which rebuilds the adapter on the same list.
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

public class WicketKeeperFragment extends Fragment {


    RecyclerView recyclerView;
    PlayersAdapter playersAdapter;


    /**
     * Clickable header labels that start a sort; the matching image views show the arrow for the
     * active key.
     */
    TextView pointText, creditsText, selectbyText;
    ImageView points, credits, selectby;


    public WicketKeeperFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wicket_keeper, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        pointText = view.findViewById(R.id.pointText);
        creditsText = view.findViewById(R.id.creditsText);
        selectbyText = view.findViewById(R.id.selectbyText);
        selectby = view.findViewById(R.id.selectby);
        points = view.findViewById(R.id.points);
        credits = view.findViewById(R.id.credits);

        // Nested scrolling and focus are turned off on the list, and its size is fixed, so the
        // list scrolls with its parent rather than on its own.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        // Points toggle. When pointStatus is false the list is sorted highest first; otherwise it
        // is sorted lowest first. Either way only the points arrow stays visible, and the credit
        // and select-by states are cleared so their next click starts high-to-low.
        pointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pointStatus) {
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_down);
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    creditsStatus = false;
                    selectStatus = false;

                    try {
                        // Sorting reorders CreateTeamActivity.wicketKeepers in place. Every screen
                        // holding that same list sees the new order, not just this fragment.
                        Collections.sort(CreateTeamActivity.wicketKeepers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Compares rhs to lhs, giving descending order. Points 40, 10 and
                                // 25 become 40, 25, 10.
                                return Integer.valueOf(rhs.getPoint()).compareTo(Integer.valueOf(lhs.getPoint()));
                            }
                        });
                        // An empty list skips the adapter rebuild, and the adapter set in
                        // onCreateView stays in place.
                        if (CreateTeamActivity.wicketKeepers.size() != 0) {
                            setAppData(CreateTeamActivity.wicketKeepers);
                        }
                    } catch (Exception e) {
                        // An exception thrown while sorting skips setAppData. The flag below still
                        // flips, so the next click tries the opposite direction.
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    pointStatus = true;
                } else if (pointStatus) {
                    // Second click on points shows the up arrow and sorts ascending, so 40, 10, 25
                    // becomes 10, 25, 40. It then clears pointStatus, so the third click sorts
                    // descending again.
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_up);
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    creditsStatus = false;
                    selectStatus = false;

                    try {
                        Collections.sort(CreateTeamActivity.wicketKeepers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                return Integer.valueOf(lhs.getPoint()).compareTo(Integer.valueOf(rhs.getPoint()));
                            }
                        });
                        if (CreateTeamActivity.wicketKeepers.size() != 0) {
                            setAppData(CreateTeamActivity.wicketKeepers);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    pointStatus = false;
                }
            }
        });

        // Credit toggle, with the same two-state pattern as points. Credits are compared as Double
        // values, so for example 9.5 sorts below 10.0 by number rather than by text.
        creditsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!creditsStatus) {
                    credits.setVisibility(View.VISIBLE);
                    credits.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus = false;
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    selectStatus = false;

                    try {
                        Collections.sort(CreateTeamActivity.wicketKeepers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double left = Double.valueOf(lhs.getCredit_score());
                                Double right = Double.valueOf(rhs.getCredit_score());
                                // Highest credit first.
                                return right.compareTo(left);
                            }
                        });
                        if (CreateTeamActivity.wicketKeepers.size() != 0) {
                            setAppData(CreateTeamActivity.wicketKeepers);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    creditsStatus = true;
                } else if (creditsStatus) {
                    // Second click on credit shows the up arrow and sorts lowest credit first. It
                    // then resets creditsStatus, so the following click returns to highest first.
                    credits.setVisibility(View.VISIBLE);
                    credits.setImageResource(R.drawable.arrow_up);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus = false;
                    selectby.setVisibility(View.GONE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    selectStatus = false;

                    try {
                        Collections.sort(CreateTeamActivity.wicketKeepers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double left = Double.valueOf(lhs.getCredit_score());
                                Double right = Double.valueOf(rhs.getCredit_score());
                                // Lowest credit first.
                                return left.compareTo(right);
                            }
                        });
                        if (CreateTeamActivity.wicketKeepers.size() != 0) {
                            setAppData(CreateTeamActivity.wicketKeepers);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    creditsStatus = false;
                }
            }
        });


        // Select-by toggle. It orders players by the value from getselect_by_points, compared as a
        // Double, and follows the same down-then-up alternation as the other two keys.
        selectbyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectStatus) {
                    selectby.setVisibility(View.VISIBLE);
                    selectby.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus = false;
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    creditsStatus = false;

                    try {
                        Collections.sort(CreateTeamActivity.wicketKeepers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double p1 = Double.valueOf(lhs.getselect_by_points());
                                Double p2 = Double.valueOf(rhs.getselect_by_points());
                                // p2 before p1 means descending, so selection figures 12.5, 60.0
                                // and 30.0 become 60.0, 30.0, 12.5.
                                return p2.compareTo(p1);
                            }
                        });
                        if (CreateTeamActivity.wicketKeepers.size() != 0) {
                            setAppData(CreateTeamActivity.wicketKeepers);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    selectStatus = true;
                } else if (selectStatus) {
                    selectby.setVisibility(View.VISIBLE);
                    selectby.setImageResource(R.drawable.arrow_up);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus = false;
                    credits.setVisibility(View.GONE);
                    credits.setImageResource(R.drawable.arrow_down);
                    creditsStatus = false;

                    try {
                        Collections.sort(CreateTeamActivity.wicketKeepers, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double p1 = Double.valueOf(lhs.getselect_by_points());
                                Double p2 = Double.valueOf(rhs.getselect_by_points());
                                // p1 before p2 gives ascending order, so the same figures become
                                // 12.5, 30.0, 60.0.
                                return p1.compareTo(p2);
                            }
                        });
                        if (CreateTeamActivity.wicketKeepers.size() != 0) {
                            setAppData(CreateTeamActivity.wicketKeepers);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    selectStatus = false;
                }
            }
        });


        // The first adapter shows the shared list in its current order, which may already reflect
        // a sort made elsewhere on the same list.
        playersAdapter = new PlayersAdapter(getActivity(), CreateTeamActivity.wicketKeepers, CreateTeamActivity.createTeamActivity, 1);
        recyclerView.setAdapter(playersAdapter);
        playersAdapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Replaces the adapter with a new one over the given list. Every caller passes
     * CreateTeamActivity.wicketKeepers, already sorted in place, so the new adapter shows the
     * order the sort just produced.
     */
    private void setAppData(ArrayList<PlayerModel> arrayList) {
        playersAdapter = new PlayersAdapter(getActivity(), arrayList, CreateTeamActivity.createTeamActivity, 1);
        recyclerView.setAdapter(playersAdapter);
        playersAdapter.notifyDataSetChanged();
    }



    /**
     * Toggle state for the three sort keys. At most one is true after any click, and each starts
     * false, so the first click on any label sorts high-to-low.
     */
    boolean pointStatus = false;
    boolean creditsStatus = false;
    boolean selectStatus = false;
}
