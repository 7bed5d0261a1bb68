/*
 * Shows the contests of the match held in ContestsActivity.matchesModel, fetched from the server
 * and split into six sections by contest type, each with its own RecyclerView and adapter.
 * onCreateView binds the views, starts showContests and wires the click handlers. The four sort
 * headers reorder arrayListAll, the flat list of every parsed contest, and show it alone in
 * recyclerView2 through setAppData. Each sort header keeps a boolean that flips on every tap, so
 * its taps alternate between descending and ascending order, and clear resets those booleans and
 * refetches. The bottom sheet opened from sortfee toggles chip looks and field flags, and
 * create_team asks the server about the user's team before opening CreateTeamActivity.
 */
package digi.coders.myplaying11.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.skydoves.elasticviews.ElasticButton;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.CreateTeamActivity;
import digi.coders.myplaying11.adapter.ContestsAdapter;
import digi.coders.myplaying11.adapter.FilterAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.ContestModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestsFragment extends Fragment {
    /**
     * Six section lists: recyclerView shows Mega Contest, recyclerView1 Hot Contest, recyclerView2
     * Head To Head, recyclerView3 Contests for Champions, recyclerView4 More Contests and
     * recyclerView5 Practice Contests. recyclerView2 also takes the whole sorted list when a sort
     * header is tapped.
     */
    RecyclerView recyclerView, recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5;
    /**
     * mega, hot, head, champ, more and practice are the heading containers paired with the six
     * lists above, and each is hidden while its section is empty. entry is the click target of the
     * getEntry sort, contClear holds the clear control, and empty and bottom are toggled by the
     * fetch result.
     */
    LinearLayout entry, champ, mega, more, head, practice, hot, contClear, empty, bottom;
    /**
     * sporttext, poolPrice and winnertext are both labels and click targets for the other three
     * sorts; each turns black while its sort is the active one and gray otherwise. countContest
     * shows the contest total.
     */
    TextView countContest, sporttext, winnertext, poolPrice, head_text, faceof, entrytext, clear;
    NestedScrollView data;
    /**
     * team carries the checkUserTeam answer into the CreateTeamActivity intent, and countLenth
     * holds the parsed total as text for countContest.
     */
    String match_id = "", team = "", countLenth;
    ImageView entryarrow, sportarrow, poolarrow, winnerarrow, sortfee;
    /**
     * The status* flags record which bottom-sheet chips are selected. entryStatus, sportStatus,
     * poolStatus and winningStatus hold each sort header's direction, where false means the next
     * tap sorts from high to low.
     */
    boolean statusEntry = false, statusEntry50 = false, statusEntry100 = false, statusEntry1000 = false, statusSports = false,
            statusSports2 = false, statusSports10 = false, statusSports100 = false, statusSports1000 = false, statusPool = false,
            statusPool10 = false, statusPool100 = false, statusPool1000 = false, statusPool25 = false, statusType = false,
            entryStatus = false, sportStatus = false, poolStatus = false, winningStatus = false;
    /**
     * contestsAdapter through contestsAdapter5 pair with recyclerView through recyclerView5.
     * setAppData replaces contestsAdapter2 whenever a sort runs.
     */
    ContestsAdapter contestsAdapter, contestsAdapter1, contestsAdapter2, contestsAdapter3, contestsAdapter4, contestsAdapter5;
    ContestModel contest;
    /**
     * arrayList to arrayList5 collect each section's contests by contest_type. arrayListAll
     * collects every parsed contest, including ones whose type matches no section, and the sort
     * headers reorder this list in place.
     */
    ArrayList<ContestModel> arrayList = new ArrayList<>(),
            arrayList1 = new ArrayList<>(),
            arrayList2 = new ArrayList<>(),
            arrayList3 = new ArrayList<>(),
            arrayList4 = new ArrayList<>(),
            arrayList5 = new ArrayList<>(),
            arrayListAll = new ArrayList<>(), arrayListnew = new ArrayList<>();
    /**
     * Shared by showContests and the create_team check: each shows it before its request and
     * dismisses it in the callbacks.
     */
    ProgressDialog progressDialog;
    ElasticButton create_team;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay and take no arguments.
     */
    public ContestsFragment() {
        // Required empty public constructor
    }

    /**
     * Binds every view, configures the six lists, starts the first fetch and then wires the
     * handlers. The handlers read fields such as arrayListAll that the fetch fills only later, so
     * a sort tapped before the response arrives finds the list empty and skips setAppData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contests, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView1 = view.findViewById(R.id.recycler_view1);
        recyclerView2 = view.findViewById(R.id.recycler_view2);
        recyclerView3 = view.findViewById(R.id.recycler_view3);
        recyclerView4 = view.findViewById(R.id.recycler_view4);
        recyclerView5 = view.findViewById(R.id.recycler_view5);
        // Built once and reused by both requests; with setCanceledOnTouchOutside(false), a tap
        // outside the dialog does not close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();
        create_team = view.findViewById(R.id.create_team);
        data = view.findViewById(R.id.data);
        bottom = view.findViewById(R.id.bottom);
        empty = view.findViewById(R.id.empty);
        // The content, bottom bar and empty state all start hidden. showContests reveals data and
        // bottom on a success reply, or empty on an error reply.
        data.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        sortfee = view.findViewById(R.id.sortfee);
        mega = view.findViewById(R.id.mega);
        hot = view.findViewById(R.id.hot);
        head = view.findViewById(R.id.head);
        champ = view.findViewById(R.id.champ);
        more = view.findViewById(R.id.more);
        practice = view.findViewById(R.id.practice);
        entry = view.findViewById(R.id.entry);
        entrytext = view.findViewById(R.id.entrytext);
        head_text = view.findViewById(R.id.head_text);
        poolPrice = view.findViewById(R.id.poolPrice);
        winnertext = view.findViewById(R.id.winnertext);
        sporttext = view.findViewById(R.id.sporttext);
        entryarrow = view.findViewById(R.id.entryarrow);
        sportarrow = view.findViewById(R.id.sportarrow);
        poolarrow = view.findViewById(R.id.poolarrow);
        winnerarrow = view.findViewById(R.id.winnerarrow);
        faceof = view.findViewById(R.id.faceof);
        clear = view.findViewById(R.id.clear);
        contClear = view.findViewById(R.id.contClear);
        countContest = view.findViewById(R.id.contestSize);
        // sortfee opens the filter bottom sheet; it does not sort anything itself.
        sortfee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
            }
        });
        // Each list gets its own LinearLayoutManager, because one layout manager can be attached
        // to only one RecyclerView. Nested scrolling and focus are turned off on each list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setFocusable(false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setFocusable(false);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        recyclerView3.setLayoutManager(layoutManager3);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView3.setFocusable(false);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
        recyclerView4.setLayoutManager(layoutManager4);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setNestedScrollingEnabled(false);
        recyclerView4.setFocusable(false);

        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity());
        recyclerView5.setLayoutManager(layoutManager5);
        recyclerView5.setHasFixedSize(true);
        recyclerView5.setNestedScrollingEnabled(false);
        recyclerView5.setFocusable(false);
        // showContests reads ContestsActivity.matchesModel straight away, so that static must be
        // set before this fragment builds its view.
        showContests();

        // Resets all four sort flags so the next tap on any header starts descending again. It
        // then refetches. showContests rebuilds the six section lists and, if any Head To Head
        // contests exist, binds recyclerView2 back to them, which replaces the sorted view. The Head
        // To Head heading that the sort hid is shown again.
        clear.setOnClickListener(v -> {
            contClear.setVisibility(View.GONE);
            head_text.setVisibility(View.VISIBLE);
            faceof.setVisibility(View.VISIBLE);
            sportStatus = false;
            entryStatus = false;
            winningStatus = false;
            poolStatus = false;
            winnerarrow.setVisibility(View.GONE);
            winnertext.setTextColor(Color.GRAY);
            sportarrow.setVisibility(View.GONE);
            sporttext.setTextColor(Color.GRAY);
            poolarrow.setVisibility(View.GONE);
            poolPrice.setTextColor(Color.GRAY);
            entryarrow.setVisibility(View.GONE);
            entrytext.setTextColor(Color.GRAY);
            showContests();
        });

        // Entry sort. While entryStatus is false, a tap hides all six sections and their headings,
        // shows only recyclerView2 and sorts arrayListAll by getEntry from high to low. The next
        // tap sorts from low to high and leaves the layout as the first tap set it. The flag flips
        // at the end of each branch, so taps alternate.
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // contClear appears on any header tap so the sort can be undone, and only clear
                // hides it again.
                contClear.setVisibility(View.VISIBLE);
                if (!entryStatus) {
                    recyclerView.setVisibility(View.GONE);
                    recyclerView1.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView3.setVisibility(View.GONE);
                    recyclerView4.setVisibility(View.GONE);
                    recyclerView5.setVisibility(View.GONE);
                    mega.setVisibility(View.GONE);
                    hot.setVisibility(View.GONE);
                    head.setVisibility(View.GONE);
                    champ.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    practice.setVisibility(View.GONE);
                    // bottom and empty are hidden as well. Only a successful refetch through clear
                    // shows bottom again.
                    bottom.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    head_text.setVisibility(View.GONE);
                    faceof.setVisibility(View.GONE);
                    winnerarrow.setVisibility(View.GONE);
                    winnertext.setTextColor(Color.GRAY);
                    sportarrow.setVisibility(View.GONE);
                    sporttext.setTextColor(Color.GRAY);
                    poolarrow.setVisibility(View.GONE);
                    poolPrice.setTextColor(Color.GRAY);
                    entryarrow.setVisibility(View.VISIBLE);
                    entrytext.setTextColor(Color.BLACK);
                    // arrow_down marks the high-to-low order just applied; the other branch
                    // switches the arrow to arrow_up.
                    entryarrow.setImageResource(R.drawable.arrow_down);
                    try {
                        Collections.sort(arrayListAll, new Comparator<ContestModel>() {
                            @Override
                            public int compare(ContestModel contestModel, ContestModel t1) {
                                // getEntry values are strings parsed with Integer.valueOf, and the
                                // swapped arguments put larger values first, so 10, 50 and 5
                                // become 50, 10, 5. A value that is not a whole number throws
                                // NumberFormatException, the catch below shows it as a toast, and
                                // setAppData is not reached.
                                return Integer.valueOf(t1.getEntry()).compareTo(Integer.valueOf(contestModel.getEntry()));
                            }
                        });
                        // With no contests loaded, recyclerView2 keeps whatever adapter it had,
                        // and head stays hidden from the step above.
                        if (arrayListAll.size() != 0) {
                            setAppData(arrayListAll);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString() + "", Toast.LENGTH_SHORT).show();
                    }

                    // This flag is separate from the other three headers' flags. After another
                    // header is tapped, this one continues from its own last direction, and only
                    // clear resets all four.
                    entryStatus = true;
                } else if (entryStatus) {
                    winnerarrow.setVisibility(View.GONE);
                    winnertext.setTextColor(Color.GRAY);
                    sportarrow.setVisibility(View.GONE);
                    sporttext.setTextColor(Color.GRAY);
                    poolarrow.setVisibility(View.GONE);
                    poolPrice.setTextColor(Color.GRAY);
                    entrytext.setTextColor(Color.BLACK);
                    entryarrow.setVisibility(View.VISIBLE);
                    entryarrow.setImageResource(R.drawable.arrow_up);
                    try {
                        Collections.sort(arrayListAll, new Comparator<ContestModel>() {
                            @Override
                            public int compare(ContestModel contestModel, ContestModel t1) {
                                // Natural order: 5, 50 and 10 become 5, 10, 50.
                                return Integer.valueOf(contestModel.getEntry()).compareTo(Integer.valueOf(t1.getEntry()));
                            }
                        });
                        if (arrayListAll.size() != 0) {
                            setAppData(arrayListAll);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString() + "", Toast.LENGTH_SHORT).show();
                    }
                    entryStatus = false;
                }
            }
        });

        // Same pattern as entry, keyed on getSize and sportStatus; sportarrow shows the direction.
        sporttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contClear.setVisibility(View.VISIBLE);
                if (!sportStatus) {
                    recyclerView.setVisibility(View.GONE);
                    faceof.setVisibility(View.GONE);
                    recyclerView1.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView3.setVisibility(View.GONE);
                    recyclerView4.setVisibility(View.GONE);
                    recyclerView5.setVisibility(View.GONE);
                    mega.setVisibility(View.GONE);
                    hot.setVisibility(View.GONE);
                    head.setVisibility(View.GONE);
                    champ.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    practice.setVisibility(View.GONE);
                    bottom.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    head_text.setVisibility(View.GONE);
                    sportarrow.setVisibility(View.VISIBLE);
                    sporttext.setTextColor(Color.BLACK);
                    sportarrow.setImageResource(R.drawable.arrow_down);
                    entryarrow.setVisibility(View.GONE);
                    entrytext.setTextColor(Color.GRAY);
                    poolarrow.setVisibility(View.GONE);
                    poolPrice.setTextColor(Color.GRAY);
                    winnerarrow.setVisibility(View.GONE);
                    winnertext.setTextColor(Color.GRAY);
                    try {
                        Collections.sort(arrayListAll, new Comparator<ContestModel>() {
                            @Override
                            public int compare(ContestModel contestModel, ContestModel t1) {
                                // Larger getSize values come first, each parsed as an int.
                                return Integer.valueOf(t1.getSize()).compareTo(Integer.valueOf(contestModel.getSize()));
                            }
                        });
                        if (arrayListAll.size() != 0) {
                            setAppData(arrayListAll);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString() + "", Toast.LENGTH_SHORT).show();
                    }
                    sportStatus = true;
                } else if (sportStatus) {
                    winnerarrow.setVisibility(View.GONE);
                    winnertext.setTextColor(Color.GRAY);
                    entryarrow.setVisibility(View.GONE);
                    entrytext.setTextColor(Color.GRAY);
                    poolarrow.setVisibility(View.GONE);
                    poolPrice.setTextColor(Color.GRAY);
                    sporttext.setTextColor(Color.BLACK);
                    sportarrow.setVisibility(View.VISIBLE);
                    sportarrow.setImageResource(R.drawable.arrow_up);
                    try {
                        Collections.sort(arrayListAll, new Comparator<ContestModel>() {
                            @Override
                            public int compare(ContestModel contestModel, ContestModel t1) {
                                return Integer.valueOf(contestModel.getSize()).compareTo(Integer.valueOf(t1.getSize()));
                            }
                        });
                        if (arrayListAll.size() != 0) {
                            setAppData(arrayListAll);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString() + "", Toast.LENGTH_SHORT).show();
                    }
                    sportStatus = false;
                }
            }
        });

        // Same pattern as entry, keyed on getPool and poolStatus; poolarrow shows the direction.
        poolPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contClear.setVisibility(View.VISIBLE);
                if (!poolStatus) {
                    recyclerView.setVisibility(View.GONE);
                    recyclerView1.setVisibility(View.GONE);
                    faceof.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView3.setVisibility(View.GONE);
                    recyclerView4.setVisibility(View.GONE);
                    recyclerView5.setVisibility(View.GONE);
                    mega.setVisibility(View.GONE);
                    hot.setVisibility(View.GONE);
                    head.setVisibility(View.GONE);
                    champ.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    practice.setVisibility(View.GONE);
                    bottom.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    head_text.setVisibility(View.GONE);
                    poolarrow.setVisibility(View.VISIBLE);
                    poolPrice.setTextColor(Color.BLACK);
                    poolarrow.setImageResource(R.drawable.arrow_down);
                    entryarrow.setVisibility(View.GONE);
                    entrytext.setTextColor(Color.GRAY);
                    sportarrow.setVisibility(View.GONE);
                    sporttext.setTextColor(Color.GRAY);
                    winnerarrow.setVisibility(View.GONE);
                    winnertext.setTextColor(Color.GRAY);
                    try {
                        Collections.sort(arrayListAll, new Comparator<ContestModel>() {
                            @Override
                            public int compare(ContestModel contestModel, ContestModel t1) {
                                // Larger getPool values come first; a non-numeric value ends in
                                // the toast below.
                                return Integer.valueOf(t1.getPool()).compareTo(Integer.valueOf(contestModel.getPool()));
                            }
                        });
                        if (arrayListAll.size() != 0) {
                            setAppData(arrayListAll);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString() + "", Toast.LENGTH_SHORT).show();
                    }
                    poolStatus = true;
                } else if (poolStatus) {
                    poolPrice.setTextColor(Color.BLACK);
                    poolarrow.setVisibility(View.VISIBLE);
                    poolarrow.setImageResource(R.drawable.arrow_up);
                    sportarrow.setVisibility(View.GONE);
                    sporttext.setTextColor(Color.GRAY);
                    entryarrow.setVisibility(View.GONE);
                    entrytext.setTextColor(Color.GRAY);
                    winnerarrow.setVisibility(View.GONE);
                    winnertext.setTextColor(Color.GRAY);
                    try {
                        Collections.sort(arrayListAll, new Comparator<ContestModel>() {
                            @Override
                            public int compare(ContestModel contestModel, ContestModel t1) {
                                return Integer.valueOf(contestModel.getPool()).compareTo(Integer.valueOf(t1.getPool()));
                            }
                        });
                        if (arrayListAll.size() != 0) {
                            setAppData(arrayListAll);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString() + "", Toast.LENGTH_SHORT).show();
                    }
                    poolStatus = false;
                }
            }
        });

        // Same pattern as entry, keyed on getWins and winningStatus; winnerarrow shows the
        // direction.
        winnertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contClear.setVisibility(View.VISIBLE);
                if (!winningStatus) {
                    recyclerView.setVisibility(View.GONE);
                    faceof.setVisibility(View.GONE);
                    recyclerView1.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView3.setVisibility(View.GONE);
                    recyclerView4.setVisibility(View.GONE);
                    recyclerView5.setVisibility(View.GONE);
                    mega.setVisibility(View.GONE);
                    hot.setVisibility(View.GONE);
                    head.setVisibility(View.GONE);
                    champ.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    practice.setVisibility(View.GONE);
                    bottom.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    head_text.setVisibility(View.GONE);
                    winnerarrow.setVisibility(View.VISIBLE);
                    winnertext.setTextColor(Color.BLACK);
                    winnerarrow.setImageResource(R.drawable.arrow_down);
                    entryarrow.setVisibility(View.GONE);
                    entrytext.setTextColor(Color.GRAY);
                    sportarrow.setVisibility(View.GONE);
                    sporttext.setTextColor(Color.GRAY);
                    poolarrow.setVisibility(View.GONE);
                    poolPrice.setTextColor(Color.GRAY);
                    try {
                        Collections.sort(arrayListAll, new Comparator<ContestModel>() {
                            @Override
                            public int compare(ContestModel contestModel, ContestModel t1) {
                                // Larger getWins values come first, each parsed as an int.
                                return Integer.valueOf(t1.getWins()).compareTo(Integer.valueOf(contestModel.getWins()));
                            }
                        });
                        if (arrayListAll.size() != 0) {
                            setAppData(arrayListAll);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString() + "", Toast.LENGTH_SHORT).show();
                    }
                    winningStatus = true;
                } else if (winningStatus) {
                    winnertext.setTextColor(Color.BLACK);
                    winnerarrow.setVisibility(View.VISIBLE);
                    winnerarrow.setImageResource(R.drawable.arrow_up);
                    sportarrow.setVisibility(View.GONE);
                    sporttext.setTextColor(Color.GRAY);
                    entryarrow.setVisibility(View.GONE);
                    entrytext.setTextColor(Color.GRAY);
                    poolarrow.setVisibility(View.GONE);
                    poolPrice.setTextColor(Color.GRAY);
                    try {
                        Collections.sort(arrayListAll, new Comparator<ContestModel>() {
                            @Override
                            public int compare(ContestModel contestModel, ContestModel t1) {
                                return Integer.valueOf(contestModel.getWins()).compareTo(Integer.valueOf(t1.getWins()));
                            }
                        });
                        if (arrayListAll.size() != 0) {
                            setAppData(arrayListAll);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.toString() + "", Toast.LENGTH_SHORT).show();
                    }
                    winningStatus = false;
                }
            }
        });
        // Asks the server about the user's team for this match before opening team creation. The
        // answer becomes the team extra.
        create_team.setOnClickListener(v -> {
            progressDialog.show();
            GetDataService apiService = ProductInstance.getRetrofit().create(GetDataService.class);
            // The check sends the user id from SharedPrefManager and, like the intent below,
            // ContestsActivity.matchesModel.getId().
            Call<String> call = apiService.checkUserTeam(SharedPrefManager.getInstance(getActivity()).getUser().getId(), ContestsActivity.matchesModel.getId());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A reply of "false", in any letter case, becomes team "0"; any other text
                        // is passed on as it is. A null body makes this call throw, and the catch
                        // then only dismisses the dialog, so nothing opens.
                        if (response.body().equalsIgnoreCase("false")) {
                            team = "0";
                        } else {
                            team = response.body();
                        }
                        // The match is handed over twice: as the static
                        // CreateTeamActivity.matchesModel and as the match_id extra, with from set
                        // to "create".
                        CreateTeamActivity.matchesModel = ContestsActivity.matchesModel;
                        Intent intent = new Intent(getActivity(), CreateTeamActivity.class);
                        intent.putExtra("match_id", ContestsActivity.matchesModel.getId());
                        intent.putExtra("team", team);
                        intent.putExtra("from", "create");
                        startActivity(intent);
                        // The dialog is dismissed only after startActivity has been called.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failed request only closes the dialog; no message is shown.
                    progressDialog.dismiss();

                }

            });

        });
        return view;
    }

    /**
     * Builds a new bottom sheet on each sortfee tap. With setCancelable(false), back presses and
     * outside taps do not close it, so the close image is the way out. Each chip toggles between
     * the cercal3 background with white text (selected) and circal with black text, and flips its
     * own field flag.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.bottom_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ImageView delete = dialog.findViewById(R.id.close);
        RecyclerView filterRecycler = dialog.findViewById(R.id.filterRecycler);
        // FilterAdapter fills a horizontal strip and receives only the context, no contest data
        // from this fragment.
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setAdapter(new FilterAdapter(getContext()));
        TextView clear = dialog.findViewById(R.id.clear);
        ElasticButton button = dialog.findViewById(R.id.apply);
        TextView entry10 = dialog.findViewById(R.id.entry10);
        TextView entry50 = dialog.findViewById(R.id.entry50);
        TextView entry100 = dialog.findViewById(R.id.entry100);
        TextView entry1000 = dialog.findViewById(R.id.entry1000);
        // The chip variables and their ids are named differently: pool3 is R.id.pool1, pool10 is
        // R.id.pool1000, pool100 is R.id.pool1lakh, pool1000 is R.id.pool10lakh and pool25 is
        // R.id.pool25lakh.
        TextView pool3 = dialog.findViewById(R.id.pool1);
        TextView pool10 = dialog.findViewById(R.id.pool1000);
        TextView pool100 = dialog.findViewById(R.id.pool1lakh);
        TextView pool1000 = dialog.findViewById(R.id.pool10lakh);
        TextView pool25 = dialog.findViewById(R.id.pool25lakh);
        // sport2 toggles statusSports and sport3 toggles statusSports2, so the flag suffixes do
        // not follow the chip names.
        TextView sport2 = dialog.findViewById(R.id.sport2);
        TextView sport3 = dialog.findViewById(R.id.sport3);
        TextView sport10 = dialog.findViewById(R.id.sport10);
        TextView sport100 = dialog.findViewById(R.id.sport100);
        TextView sport1000 = dialog.findViewById(R.id.sport1000);
        // Clear returns all fourteen chips to circal with black text and sets their fourteen flags
        // to false; the sort header flags are left untouched.
        clear.setOnClickListener(view1 -> {
            entry10.setBackgroundResource(R.drawable.circal);
            entry10.setTextColor(Color.BLACK);
            statusEntry = false;

            entry50.setBackgroundResource(R.drawable.circal);
            entry50.setTextColor(Color.BLACK);
            statusEntry50 = false;

            entry100.setBackgroundResource(R.drawable.circal);
            entry100.setTextColor(Color.BLACK);
            statusEntry100 = false;

            entry1000.setBackgroundResource(R.drawable.circal);
            entry1000.setTextColor(Color.BLACK);
            statusEntry1000 = false;

            // The ten pool and sport chips share the same reset, so one loop handles them.
            for (TextView chip : new TextView[]{pool3, pool10, pool100, pool1000, pool25, sport2, sport3, sport10, sport100, sport1000}) {
                chip.setBackgroundResource(R.drawable.circal);
                chip.setTextColor(Color.BLACK);
            }
            statusPool = statusPool10 = statusPool100 = statusPool1000 = statusPool25 = false;
            statusSports = statusSports2 = statusSports10 = statusSports100 = statusSports1000 = false;
        });
        // Each chip handler flips its flag: false selects the chip and true unselects it. The
        // else-if test is always the opposite of the first test, so exactly one branch runs per
        // tap.
        entry10.setOnClickListener(view1 -> {
            if (!statusEntry) {
                entry10.setBackgroundResource(R.drawable.cercal3);
                entry10.setTextColor(Color.WHITE);
                statusEntry = true;
            } else if (statusEntry) {
                entry10.setBackgroundResource(R.drawable.circal);
                entry10.setTextColor(Color.BLACK);
                statusEntry = false;
            }
        });
        entry50.setOnClickListener(view1 -> {
            if (!statusEntry50) {
                entry50.setBackgroundResource(R.drawable.cercal3);
                entry50.setTextColor(Color.WHITE);
                statusEntry50 = true;
            } else if (statusEntry50) {
                entry50.setBackgroundResource(R.drawable.circal);
                entry50.setTextColor(Color.BLACK);
                statusEntry50 = false;
            }
        });
        entry100.setOnClickListener(view1 -> {
            if (!statusEntry100) {
                entry100.setBackgroundResource(R.drawable.cercal3);
                entry100.setTextColor(Color.WHITE);
                statusEntry100 = true;
            } else if (statusEntry100) {
                entry100.setBackgroundResource(R.drawable.circal);
                entry100.setTextColor(Color.BLACK);
                statusEntry100 = false;
            }
        });
        entry1000.setOnClickListener(view1 -> {
            if (!statusEntry1000) {
                entry1000.setBackgroundResource(R.drawable.cercal3);
                entry1000.setTextColor(Color.WHITE);
                statusEntry1000 = true;
            } else if (statusEntry1000) {
                entry1000.setBackgroundResource(R.drawable.circal);
                entry1000.setTextColor(Color.BLACK);
                statusEntry1000 = false;
            }
        });
        pool3.setOnClickListener(view1 -> {
            if (!statusPool) {
                pool3.setBackgroundResource(R.drawable.cercal3);
                pool3.setTextColor(Color.WHITE);
                statusPool = true;
            } else if (statusPool) {
                pool3.setBackgroundResource(R.drawable.circal);
                pool3.setTextColor(Color.BLACK);
                statusPool = false;
            }
        });
        pool10.setOnClickListener(view1 -> {
            if (!statusPool10) {
                pool10.setBackgroundResource(R.drawable.cercal3);
                pool10.setTextColor(Color.WHITE);
                statusPool10 = true;
            } else if (statusPool10) {
                pool10.setBackgroundResource(R.drawable.circal);
                pool10.setTextColor(Color.BLACK);
                statusPool10 = false;
            }
        });
        pool100.setOnClickListener(view1 -> {
            if (!statusPool100) {
                pool100.setBackgroundResource(R.drawable.cercal3);
                pool100.setTextColor(Color.WHITE);
                statusPool100 = true;
            } else if (statusPool100) {
                pool100.setBackgroundResource(R.drawable.circal);
                pool100.setTextColor(Color.BLACK);
                statusPool100 = false;
            }
        });
        pool1000.setOnClickListener(view1 -> {
            if (!statusPool1000) {
                pool1000.setBackgroundResource(R.drawable.cercal3);
                pool1000.setTextColor(Color.WHITE);
                statusPool1000 = true;
            } else if (statusPool1000) {
                pool1000.setBackgroundResource(R.drawable.circal);
                pool1000.setTextColor(Color.BLACK);
                statusPool1000 = false;
            }
        });
        pool25.setOnClickListener(view1 -> {
            if (!statusPool25) {
                pool25.setBackgroundResource(R.drawable.cercal3);
                pool25.setTextColor(Color.WHITE);
                statusPool25 = true;
            } else if (statusPool25) {
                pool25.setBackgroundResource(R.drawable.circal);
                pool25.setTextColor(Color.BLACK);
                statusPool25 = false;
            }
        });
        // The sport chips follow the same toggle as the entry and pool chips, each with the flag
        // listed where the chips are found.
        sport2.setOnClickListener(view1 -> {
            if (!statusSports) {
                sport2.setBackgroundResource(R.drawable.cercal3);
                sport2.setTextColor(Color.WHITE);
                statusSports = true;
            } else if (statusSports) {
                sport2.setBackgroundResource(R.drawable.circal);
                sport2.setTextColor(Color.BLACK);
                statusSports = false;
            }
        });
        sport3.setOnClickListener(view1 -> {
            if (!statusSports2) {
                sport3.setBackgroundResource(R.drawable.cercal3);
                sport3.setTextColor(Color.WHITE);
                statusSports2 = true;
            } else if (statusSports2) {
                sport3.setBackgroundResource(R.drawable.circal);
                sport3.setTextColor(Color.BLACK);
                statusSports2 = false;
            }
        });
        sport10.setOnClickListener(view1 -> {
            if (!statusSports10) {
                sport10.setBackgroundResource(R.drawable.cercal3);
                sport10.setTextColor(Color.WHITE);
                statusSports10 = true;
            } else if (statusSports10) {
                sport10.setBackgroundResource(R.drawable.circal);
                sport10.setTextColor(Color.BLACK);
                statusSports10 = false;
            }
        });
        sport100.setOnClickListener(view1 -> {
            if (!statusSports100) {
                sport100.setBackgroundResource(R.drawable.cercal3);
                sport100.setTextColor(Color.WHITE);
                statusSports100 = true;
            } else if (statusSports100) {
                sport100.setBackgroundResource(R.drawable.circal);
                sport100.setTextColor(Color.BLACK);
                statusSports100 = false;
            }
        });
        sport1000.setOnClickListener(view1 -> {
            if (!statusSports1000) {
                sport1000.setBackgroundResource(R.drawable.cercal3);
                sport1000.setTextColor(Color.WHITE);
                statusSports1000 = true;
            } else if (statusSports1000) {
                sport1000.setBackgroundResource(R.drawable.circal);
                sport1000.setTextColor(Color.BLACK);
                statusSports1000 = false;
            }
        });
        // The close image is the only handler here that dismisses the sheet. The chip flags are
        // fields, so they keep their values after the sheet closes.
        delete.setOnClickListener(view1 -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Binds the given list to recyclerView2 through a new adapter, replacing the Head To Head
     * adapter, and shows both recyclerView2 and the head container. head is made visible even
     * though the sort branch just hid it, while head_text and faceof stay hidden.
     */
    private void setAppData(ArrayList<ContestModel> arrayList) {
        contestsAdapter2 = new ContestsAdapter(getActivity(), arrayList);
        recyclerView2.setAdapter(contestsAdapter2);
        recyclerView2.setVisibility(View.VISIBLE);
        head.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the contests of ContestsActivity.matchesModel and rebuilds the six sections. The
     * request is asynchronous: the lists are emptied now and refilled only in onResponse, so every
     * list is empty in between.
     */
    private void showContests() {
        progressDialog.show();
        // The lists are cleared before the request so that a refetch does not append duplicates.
        // arrayListAll is the same object that a sorted adapter may still be bound to, so each
        // adapter made so far is told its list changed.
        arrayList.clear();
        arrayList1.clear();
        arrayList2.clear();
        arrayList3.clear();
        arrayList4.clear();
        arrayList5.clear();
        arrayListAll.clear();
        if (contestsAdapter != null) contestsAdapter.notifyDataSetChanged();
        if (contestsAdapter1 != null) contestsAdapter1.notifyDataSetChanged();
        if (contestsAdapter2 != null) contestsAdapter2.notifyDataSetChanged();
        if (contestsAdapter3 != null) contestsAdapter3.notifyDataSetChanged();
        if (contestsAdapter4 != null) contestsAdapter4.notifyDataSetChanged();
        if (contestsAdapter5 != null) contestsAdapter5.notifyDataSetChanged();
        GetDataService apiService = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = apiService.showContest(ContestsActivity.matchesModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // If the fragment has been detached while the request ran, the reply is dropped
                // before any view or toast is touched.
                if (getActivity() == null) return;
                try {
                    // The Retrofit body is turned back into text with Gson and reparsed with
                    // org.json, and its first element carries res, msg and data. getString and
                    // getJSONArray throw JSONException when a key is missing; that, and any other
                    // failure, lands in the catch, which dismisses the dialog and shows the
                    // message.
                    String data = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject jObjOne = jsonArray.getJSONObject(0);
                    String res = jObjOne.getString("res");
                    String msg = jObjOne.getString("msg");
                    // Only "success" reveals data and bottom, and "error" shows msg and the empty
                    // state. Any other res shows neither, but the section block below still runs.
                    if (res.equals("success")) {
                        ContestsFragment.this.data.setVisibility(View.VISIBLE);
                        bottom.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        // "data" holds groups, each an array of contests
                        JSONArray array = jObjOne.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONArray group = array.getJSONArray(i);
                            for (int j = 0; j < group.length(); j++) {
                                JSONObject contestJson = group.getJSONObject(j);
                                // Every field is read as a string, so the sort comparators must
                                // parse numbers with Integer.valueOf.
                                contest = new ContestModel(contestJson.getString("id"),
                                        contestJson.getString("match_id"),
                                        contestJson.getString("contest_type"),
                                        contestJson.getString("total_prizepool"),
                                        contestJson.getString("contest_size"),
                                        contestJson.getString("contestleft"),
                                        contestJson.getString("entry_fee"),
                                        contestJson.getString("team_limit"),
                                        contestJson.getString("first_rankamount"),
                                        contestJson.getString("prizebreakuppresent"),
                                        contestJson.getString("cancel_status"));
                                // This is overwritten for every contest, so match_id ends up as
                                // the match of the last contest parsed. It stays "" when no
                                // contest comes back.
                                match_id = contestJson.getString("match_id");
                                arrayListAll.add(contest);
                                // countLenth is assigned only inside this loop, so after a reply
                                // with no contests countContest shows whatever the field last
                                // held.
                                countLenth = String.valueOf(arrayListAll.size());
                                // contest_type is compared case-insensitively with six fixed
                                // labels. A contest of any other type goes only into arrayListAll,
                                // so it is counted and sortable but appears in no section. The
                                // checks are separate ifs, but the labels differ, so a contest
                                // lands in at most one section.
                                if (contestJson.getString("contest_type").equalsIgnoreCase("Mega Contest")) {
                                    arrayList.add(contest);
                                }
                                if (contestJson.getString("contest_type").equalsIgnoreCase("Hot Contest")) {
                                    arrayList1.add(contest);
                                }
                                if (contestJson.getString("contest_type").equalsIgnoreCase("Head To Head")) {
                                    arrayList2.add(contest);
                                }
                                if (contestJson.getString("contest_type").equalsIgnoreCase("Contests for Champions")) {
                                    arrayList3.add(contest);
                                }
                                if (contestJson.getString("contest_type").equalsIgnoreCase("More Contests")) {
                                    arrayList4.add(contest);
                                }
                                if (contestJson.getString("contest_type").equalsIgnoreCase("Practice Contests")) {
                                    arrayList5.add(contest);
                                }
                            }
                        }
                        // Example: two groups of 3 and 2 contests give countLenth "5" and the
                        // label "5 contests".
                        countContest.setText(countLenth + " contests");
                    } else if (res.equals("error")) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        empty.setVisibility(View.VISIBLE);
                    }
                    // This block runs after success, error and any other res alike; after an
                    // error, every list is still empty from the clearing step, so every heading is
                    // hidden. An empty section hides only its heading container, and its
                    // RecyclerView keeps the visibility it had, such as GONE after a sort.
                    if (arrayList.size() == 0) {
                        mega.setVisibility(View.GONE);
                    } else {
                        // Each non-empty section gets a new adapter over its own list, and both
                        // its list and its heading are shown, which undoes the hiding done by a
                        // sort.
                        contestsAdapter = new ContestsAdapter(getActivity(), arrayList);
                        recyclerView.setAdapter(contestsAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        mega.setVisibility(View.VISIBLE);
                        contestsAdapter.notifyDataSetChanged();
                    }
                    if (arrayList1.size() == 0) {
                        hot.setVisibility(View.GONE);
                    } else {
                        contestsAdapter1 = new ContestsAdapter(getActivity(), arrayList1);
                        recyclerView1.setAdapter(contestsAdapter1);
                        recyclerView1.setVisibility(View.VISIBLE);
                        hot.setVisibility(View.VISIBLE);
                        contestsAdapter1.notifyDataSetChanged();
                    }
                    if (arrayList2.size() == 0) {
                        head.setVisibility(View.GONE);
                    } else {
                        // Rebinding recyclerView2 here replaces the sorted adapter set by
                        // setAppData, but only when Head To Head contests exist.
                        contestsAdapter2 = new ContestsAdapter(getActivity(), arrayList2);
                        recyclerView2.setAdapter(contestsAdapter2);
                        recyclerView2.setVisibility(View.VISIBLE);
                        head.setVisibility(View.VISIBLE);
                        contestsAdapter2.notifyDataSetChanged();
                    }
                    if (arrayList3.size() == 0) {
                        champ.setVisibility(View.GONE);
                    } else {
                        contestsAdapter3 = new ContestsAdapter(getActivity(), arrayList3);
                        recyclerView3.setAdapter(contestsAdapter3);
                        recyclerView3.setVisibility(View.VISIBLE);
                        champ.setVisibility(View.VISIBLE);
                        contestsAdapter3.notifyDataSetChanged();
                    }
                    if (arrayList4.size() == 0) {
                        more.setVisibility(View.GONE);
                    } else {
                        contestsAdapter4 = new ContestsAdapter(getActivity(), arrayList4);
                        recyclerView4.setAdapter(contestsAdapter4);
                        recyclerView4.setVisibility(View.VISIBLE);
                        more.setVisibility(View.VISIBLE);
                        contestsAdapter4.notifyDataSetChanged();
                    }
                    if (arrayList5.size() == 0) {
                        practice.setVisibility(View.GONE);
                    } else {
                        contestsAdapter5 = new ContestsAdapter(getActivity(), arrayList5);
                        recyclerView5.setAdapter(contestsAdapter5);
                        recyclerView5.setVisibility(View.VISIBLE);
                        practice.setVisibility(View.VISIBLE);
                        contestsAdapter5.notifyDataSetChanged();
                    }
                    // Reached only when nothing above threw; the catch below dismisses the dialog
                    // on the other path.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Retrofit reports network failures and unreadable responses here. The detached
                // check matches onResponse, then the dialog closes and the error text is shown;
                // the lists stay empty from the clearing step.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
