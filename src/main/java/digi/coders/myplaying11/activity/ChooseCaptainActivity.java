/*
 * Lets the user pick a captain and vice-captain from the squad held in CreateTeamActivity's static
 * role lists, then saves the team through a Retrofit call. onCreate merges the wicket-keeper,
 * batter, all-rounder and bowler lists into one local list, builds a comma-joined id string from
 * it, and hands that list to CapVcAdapter. CapVcAdapter's static c_id and vc_id fields hold the
 * picks, with "cid" and "vcid" meaning nothing is picked yet. Four header labels re-sort the list
 * in place, and a separate request for server time drives a countdown to the match start. A
 * successful save resets the shared CreateTeamActivity state and the pick markers before opening
 * ContestsActivity.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.skydoves.elasticviews.ElasticButton;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.CapVcAdapter;
import digi.coders.myplaying11.fragment.FragmentBottomSheetDialogFull;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.PlayerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseCaptainActivity extends AppCompatActivity {

    ElasticButton team_preview;
    CapVcAdapter capVcAdapter;
    RecyclerView recyclerView;
    ElasticButton proceed;
    ImageView pts;
    /**
     * Merged squad shown by the adapter and reordered in place by the sort handlers. The 11 is
     * only the starting capacity, not a limit on how many players it holds.
     */
    ArrayList<PlayerModel> arrayList = new ArrayList<>(11);
    /**
     * Comma-joined player ids, built once in onCreate in merge order. Later sorts reorder
     * arrayList but do not rebuild this string, so the ids keep the role order.
     */
    String player_id = "";
    ProgressDialog progressDialog;
    ImageView back;
    /**
     * Team name sent with the save request, chosen in onCreate from the value of from.
     */
    String team_Name = "";
    String from = "";
    CountdownView mCvCountdownView;
    DynamicConfig.Builder dynamicConfigBuilder;

    TextView pointText, typeText, vicecaptainText, captainText;
    ImageView points, type, vicecaptain, captain;
    /**
     * Each flag is true when its column was last sorted in descending order. Tapping any column
     * clears the other three, so the next tap on one of those starts descending again.
     */
    boolean typeStatus = false, pointStatus = false, viceStatus = false, captainStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_captain);

        team_preview = findViewById(R.id.team_preview);
        recyclerView = findViewById(R.id.recycler_view);
        proceed = findViewById(R.id.proceed);
        back = findViewById(R.id.back);
        mCvCountdownView = findViewById(R.id.time);
        pts = findViewById(R.id.pts);
        points = findViewById(R.id.point);
        pointText = findViewById(R.id.pointText);
        type = findViewById(R.id.type);
        captain = findViewById(R.id.captain);
        vicecaptain = findViewById(R.id.vicecaptain);
        typeText = findViewById(R.id.typeText);
        vicecaptainText = findViewById(R.id.vicecaptainText);
        captainText = findViewById(R.id.captainText);


        // A LinearLayoutManager built with only a context lays the player rows out vertically.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        dynamicConfigBuilder = new DynamicConfig.Builder();

        // The launching intent must carry "from", because later code calls a method on it directly.
        // Values other than "create", "edit" or "copy" leave team_Name empty.
        from = getIntent().getStringExtra("from");

        // Opens WebViewActivity with a "link" and a "title" extra to show the points-system page.
        pts.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasy-app.example/PointSystem?flag");
            intent.putExtra("title", "POINT SYSTEM");
            startActivity(intent);
        });

        // Clears the local list and resets the static pick markers before leaving. Because c_id
        // and vc_id are static, picks would otherwise carry into the next visit to this screen.
        // The CreateTeamActivity role lists are left as they are, so the earlier selection is
        // still there on return.
        back.setOnClickListener(view -> {
            arrayList.clear();
            CapVcAdapter.c_id = "cid";
            CapVcAdapter.vc_id = "vcid";
            finish();
        });

        // "create" and "copy" build the same name: the user's stored team name plus "(T", the team
        // count and ")". For example, a stored name "Kings" with count 3 gives "Kings(T3)". "edit"
        // keeps the name of the team being edited.
        if (from.equalsIgnoreCase("create")) {
            team_Name = SharedPrefManager.getInstance(getApplicationContext()).getUser().getTeam_name() + "(T" + CreateTeamActivity.user_team_count + ")";
        } else if (from.equalsIgnoreCase("edit")) {
            team_Name = CreateTeamActivity.user_team_Name;
        } else if (from.equalsIgnoreCase("copy")) {
            team_Name = SharedPrefManager.getInstance(getApplicationContext()).getUser().getTeam_name() + "(T" + CreateTeamActivity.user_team_count + ")";
        }

        // Empties the list first so it holds only the current contents of the four role lists.
        arrayList.clear();
        // Players are appended in the order wicket-keepers, batters, all-rounders, bowlers. This
        // order sets the first display order and the order of ids in player_id.
        for (int i = 0; i < CreateTeamActivity.wk.size(); i++) {
            arrayList.add(CreateTeamActivity.wk.get(i));
        }
        for (int i = 0; i < CreateTeamActivity.bat.size(); i++) {
            arrayList.add(CreateTeamActivity.bat.get(i));
        }
        for (int i = 0; i < CreateTeamActivity.ar.size(); i++) {
            arrayList.add(CreateTeamActivity.ar.get(i));
        }

        for (int i = 0; i < CreateTeamActivity.blw.size(); i++) {
            arrayList.add(CreateTeamActivity.blw.get(i));
        }


        // The first id is taken as is and each later id is prefixed with a comma. For example, ids
        // 5, 9 and 12 give "5,9,12". With an empty list, player_id stays "".
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == 0) {
                player_id = arrayList.get(i).getId();
            } else {
                player_id = player_id + "," + arrayList.get(i).getId();
            }
        }

        // The dialog must exist before getCurrentTime runs, because that method shows it and its
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();
        // Starts the server-time request. The countdown is configured only inside that request's
        // callback.
        getCurrentTime();

        // The adapter receives the same list object that the sort handlers reorder.
        capVcAdapter = new CapVcAdapter(getApplicationContext(), arrayList);
        recyclerView.setAdapter(capVcAdapter);
        capVcAdapter.notifyDataSetChanged();

        // Shows the team preview in a full bottom-sheet dialog.
        team_preview.setOnClickListener(view -> {
            FragmentBottomSheetDialogFull fragment = new FragmentBottomSheetDialogFull();
            fragment.show(getSupportFragmentManager(), fragment.getTag());
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captain is checked before the vice-captain. With neither picked, the user
                // sees "Choose Captain". The save request is sent only when both markers have been
                // replaced by real ids.
                if (!CapVcAdapter.c_id.equalsIgnoreCase("cid")) {
                    if (!CapVcAdapter.vc_id.equalsIgnoreCase("vcid")) {
                        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                        // Sends the user id, the match id kept in CreateTeamActivity, the joined
                        // player ids, both picks and the team name.
                        Call<JsonArray> call = service.userPlayer(
                                SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                                CreateTeamActivity.match_id,
                                player_id,
                                CapVcAdapter.c_id,
                                CapVcAdapter.vc_id,
                                team_Name
                        );
                        call.enqueue(new Callback<JsonArray>() {
                            @Override
                            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                                try {
                                    // The Gson body is re-serialized and parsed with org.json. The
                                    // first element must be an object with "res" and "msg". An
                                    // empty array or a missing key throws JSONException, and its
                                    // message is shown as a toast.
                                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                                    Log.d("sdkgfshdbk", response.body().toString());
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    String status = jsonObject.getString("res");
                                    String msg = jsonObject.getString("msg");
                                    // "success" resets the shared state and moves on, and "error"
                                    // shows the server's message. Any other "res" value does
                                    // nothing, and the user stays on this screen.
                                    if (status.equals("success")) {
                                        Toast.makeText(getApplicationContext(), "Team Saved", Toast.LENGTH_SHORT).show();

                                        // Empties the local list and the static role lists, which
                                        // another team build would otherwise inherit.
                                        arrayList.clear();
                                        CreateTeamActivity.wk.clear();
                                        CreateTeamActivity.bat.clear();
                                        CreateTeamActivity.ar.clear();
                                        CreateTeamActivity.blw.clear();

                                        // Also clears the per-role source lists and resets every
                                        // role and team counter to zero. The credit budget goes
                                        // back to 100.0, so the next team starts from scratch.
                                        CreateTeamActivity.wicketKeepers.clear();
                                        CreateTeamActivity.batsmen.clear();
                                        CreateTeamActivity.allRounders.clear();
                                        CreateTeamActivity.bowlers.clear();
                                        CreateTeamActivity.count_wk = 0;
                                        CreateTeamActivity.count_bat = 0;
                                        CreateTeamActivity.count_ar = 0;
                                        CreateTeamActivity.count_blw = 0;
                                        CreateTeamActivity.total_team_count = 0;
                                        CreateTeamActivity.total_team1_count = 0;
                                        CreateTeamActivity.total_team2_count = 0;
                                        CreateTeamActivity.creditScore = 100.0;

                                        // Resets the static picks to their unset markers so the
                                        // next team starts with no captain or vice-captain.
                                        CapVcAdapter.c_id = "cid";
                                        CapVcAdapter.vc_id = "vcid";

                                        Intent intent = new Intent(ChooseCaptainActivity.this, ContestsActivity.class);
                                        // The match is handed over through a static field that is
                                        // set before startActivity, so ContestsActivity can read
                                        // it when it starts.
                                        ContestsActivity.matchesModel = CreateTeamActivity.matchesModel;
                                        startActivity(intent);
                                        // Finishing removes this screen, so going back from
                                        // ContestsActivity does not return to an already-saved
                                        // team.
                                        finish();
                                    } else if (status.equals("error")) {
                                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonArray> call, Throwable t) {
                                // On a network failure the picks and lists are kept, so tapping
                                // proceed again retries with the same data.
                                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "Choose vice captain", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Captain", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sorts by player type as text, so the order is alphabetical, not numeric. The first tap
        // sorts descending and sets typeStatus, the next tap sorts ascending and clears it. The
        // other three arrows are hidden and their flags cleared.
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type.setVisibility(View.VISIBLE);
                if (!typeStatus) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.arrow_down);
                    points.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    captain.setImageResource(R.drawable.arrow_down);
                    captain.setVisibility(View.GONE);
                    vicecaptain.setImageResource(R.drawable.arrow_down);
                    vicecaptain.setVisibility(View.GONE);
                    pointStatus = false;
                    captainStatus = false;
                    viceStatus = false;
                    try {
                        // Collections.sort reorders arrayList in place, and it is the same list
                        // the adapter is given. Any exception during the sort is caught below and
                        // shown as a toast.
                        Collections.sort(arrayList, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                return String.valueOf(rhs.getType_player()).compareTo(String.valueOf(lhs.getType_player()));
                            }
                        });
                        // An empty list skips rebuilding the adapter.
                        if (arrayList.size() != 0) {
                            setAppData(arrayList);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    typeStatus = true;
                } else if (typeStatus) {
                    points.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    pointStatus = false;
                    captain.setImageResource(R.drawable.arrow_down);
                    captain.setVisibility(View.GONE);
                    vicecaptain.setImageResource(R.drawable.arrow_down);
                    vicecaptain.setVisibility(View.GONE);
                    captainStatus = false;
                    viceStatus = false;
                    try {
                        Collections.sort(arrayList, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // lhs before rhs gives ascending type order, the reverse of the
                                // first-tap comparator.
                                return String.valueOf(lhs.getType_player()).compareTo(String.valueOf(rhs.getType_player()));
                            }
                        });
                        if (arrayList.size() != 0) {
                            setAppData(arrayList);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    typeStatus = false;
                }
            }
        });

        // Sorts by points, highest first on the first tap, then lowest first. The points arrow
        // stays visible and switches to arrow_up for the ascending pass. Values go through
        // Integer.valueOf, and any exception raised during the sort ends in the catch, which shows
        // it as a toast.
        pointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type.setVisibility(View.VISIBLE);
                if (!pointStatus) {
                    points.setVisibility(View.VISIBLE);
                    points.setImageResource(R.drawable.arrow_down);
                    type.setImageResource(R.drawable.arrow_down);
                    type.setVisibility(View.GONE);
                    typeStatus = false;
                    captain.setImageResource(R.drawable.arrow_down);
                    captain.setVisibility(View.GONE);
                    vicecaptain.setImageResource(R.drawable.arrow_down);
                    vicecaptain.setVisibility(View.GONE);
                    captainStatus = false;
                    viceStatus = false;
                    try {
                        Collections.sort(arrayList, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // rhs compared to lhs gives descending order. For example, points
                                // 40, 75 and 12 come out as 75, 40, 12.
                                return Integer.valueOf(rhs.getPoint()).compareTo(Integer.valueOf(lhs.getPoint()));
                            }
                        });
                        if (arrayList.size() != 0) {
                            setAppData(arrayList);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    pointStatus = true;
                } else if (pointStatus) {
                    type.setImageResource(R.drawable.arrow_down);
                    type.setVisibility(View.GONE);
                    typeStatus = false;
                    points.setVisibility(View.VISIBLE);
                    // arrow_up marks the ascending pass. The descending pass sets arrow_down.
                    points.setImageResource(R.drawable.arrow_up);
                    captain.setImageResource(R.drawable.arrow_down);
                    captain.setVisibility(View.GONE);
                    vicecaptain.setImageResource(R.drawable.arrow_down);
                    vicecaptain.setVisibility(View.GONE);
                    captainStatus = false;
                    viceStatus = false;
                    try {
                        Collections.sort(arrayList, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                return Integer.valueOf(lhs.getPoint()).compareTo(Integer.valueOf(rhs.getPoint()));
                            }
                        });
                        if (arrayList.size() != 0) {
                            setAppData(arrayList);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    pointStatus = false;
                }
            }
        });

        // Sorts by captain selection share, compared as Double values so the order is numeric:
        // "9.5" ranks below "10.2", which plain text comparison would reverse. The first tap puts
        // the highest share first and shows arrow_down, the second reverses it and shows arrow_up.
        captainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captain.setVisibility(View.VISIBLE);
                if (!captainStatus) {
                    captain.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus = false;
                    type.setImageResource(R.drawable.arrow_down);
                    type.setVisibility(View.GONE);
                    typeStatus = false;
                    vicecaptain.setImageResource(R.drawable.arrow_down);
                    vicecaptain.setVisibility(View.GONE);
                    viceStatus = false;
                    try {
                        Collections.sort(arrayList, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Each comparison parses the share with Double.valueOf. A value it
                                // cannot parse throws, and the catch below shows the error as a
                                // toast.
                                Double lhsShare = Double.valueOf(lhs.getselect_by_captain());
                                Double rhsShare = Double.valueOf(rhs.getselect_by_captain());
                                return rhsShare.compareTo(lhsShare);
                            }
                        });
                        if (arrayList.size() != 0) {
                            setAppData(arrayList);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    captainStatus = true;
                } else if (captainStatus) {
                    captain.setImageResource(R.drawable.arrow_up);
                    captain.setVisibility(View.VISIBLE);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus = false;
                    type.setImageResource(R.drawable.arrow_down);
                    type.setVisibility(View.GONE);
                    typeStatus = false;
                    vicecaptain.setImageResource(R.drawable.arrow_down);
                    vicecaptain.setVisibility(View.GONE);
                    viceStatus = false;
                    try {
                        Collections.sort(arrayList, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double lhsShare = Double.valueOf(lhs.getselect_by_captain());
                                Double rhsShare = Double.valueOf(rhs.getselect_by_captain());
                                return lhsShare.compareTo(rhsShare);
                            }
                        });
                        if (arrayList.size() != 0) {
                            setAppData(arrayList);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    captainStatus = false;
                }
            }
        });

        // Same two-step toggle as the captain column, but on the vice-captain selection share. The
        // first tap puts the highest share first with arrow_down, the second puts the lowest first
        // with arrow_up.
        vicecaptainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vicecaptain.setVisibility(View.VISIBLE);
                if (!viceStatus) {
                    vicecaptain.setImageResource(R.drawable.arrow_down);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus = false;
                    type.setImageResource(R.drawable.arrow_down);
                    type.setVisibility(View.GONE);
                    typeStatus = false;
                    captain.setImageResource(R.drawable.arrow_down);
                    captain.setVisibility(View.GONE);
                    captainStatus = false;
                    try {
                        Collections.sort(arrayList, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                // Values are parsed as Double so the comparison is numeric. A
                                // parse failure ends in the catch below.
                                Double lhsShare = Double.valueOf(lhs.getselect_by_voicecaptain());
                                Double rhsShare = Double.valueOf(rhs.getselect_by_voicecaptain());
                                return rhsShare.compareTo(lhsShare);
                            }
                        });
                        if (arrayList.size() != 0) {
                            setAppData(arrayList);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    viceStatus = true;
                } else if (viceStatus) {
                    vicecaptain.setImageResource(R.drawable.arrow_up);
                    vicecaptain.setVisibility(View.VISIBLE);
                    points.setVisibility(View.GONE);
                    points.setImageResource(R.drawable.arrow_down);
                    pointStatus = false;
                    type.setImageResource(R.drawable.arrow_down);
                    type.setVisibility(View.GONE);
                    typeStatus = false;
                    captain.setImageResource(R.drawable.arrow_down);
                    captain.setVisibility(View.GONE);
                    captainStatus = false;
                    try {
                        Collections.sort(arrayList, new Comparator<PlayerModel>() {
                            @Override
                            public int compare(PlayerModel lhs, PlayerModel rhs) {
                                Double lhsShare = Double.valueOf(lhs.getselect_by_voicecaptain());
                                Double rhsShare = Double.valueOf(rhs.getselect_by_voicecaptain());
                                return lhsShare.compareTo(rhsShare);
                            }
                        });
                        if (arrayList.size() != 0) {
                            setAppData(arrayList);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    viceStatus = false;
                }
            }
        });
    }

    /**
     * Builds and attaches a new adapter over the given list instead of notifying the existing one.
     * The sort handlers always pass the same arrayList instance.
     */
    private void setAppData(ArrayList<PlayerModel> arrayList) {
        capVcAdapter = new CapVcAdapter(getApplicationContext(), arrayList);
        recyclerView.setAdapter(capVcAdapter);
        capVcAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Does the same reset as the back arrow, then calls finish() directly without calling
        // super.
        arrayList.clear();
        CapVcAdapter.c_id = "cid";
        CapVcAdapter.vc_id = "vcid";
        finish();
    }

    /**
     * Server time string read from the "date2" field. countDownStart parses it.
     */
    String currentTime = "";

    /**
     * Shows the progress dialog and requests the current time from the server. Every path
     * dismisses the dialog: success, any exception while reading the response, and network
     * failure.
     */
    private void getCurrentTime() {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.currentTime();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Expected shape: an array whose first object has a "data" array, whose first
                    // object has "date2". If anything is missing, the exception is swallowed and
                    // the countdown view is not made visible.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    JSONArray data = jsonObject.getJSONArray("data");
                    JSONObject object = data.getJSONObject(0);
                    currentTime = object.getString("date2");

                    mCvCountdownView.setVisibility(View.VISIBLE);
                    // The countdown is configured before the dialog is dismissed, using the server
                    // time rather than the device clock.
                    countDownStart(currentTime);
                    progressDialog.dismiss();

                } catch (Exception ignored) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Both times are parsed with the pattern "dd-MM-yyyy HH:mm:ss" in the device's default time
     * zone. If a parse fails, the stack trace is printed and that time stays 0. The countdown
     * length is match time minus current time.
     */
    public void countDownStart(String cTime) {
        SimpleDateFormat sm = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        long Curmili = 0, milli = 0;
        try {
            Date date = sm.parse(cTime);
            Curmili = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The match start comes from the match model shared through CreateTeamActivity, and it
            // must use the same pattern as the server time.
            Date dat = sm.parse(CreateTeamActivity.matchesModel.getMatch_date());
            milli = dat.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If only the current time fails to parse, Curmili stays 0. The difference is then the
        // match time's full epoch value, which falls into the days branch.
        long mainmilli = milli - Curmili;
        mCvCountdownView.start(mainmilli);
        // The end listener does nothing, so when the countdown reaches zero nothing else changes
        // on screen.
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
            }
        });

        // Integer division truncates at each step, and the largest non-zero unit picks the display
        // branch. For example, 5,400,000 ms gives 5,400 s, 90 min, 1 h and 0 days, so the hour
        // branch shows "1h30m Left". For 90,061,000 ms, days is 1 and only "Days Left" is shown.
        long seconds = mainmilli / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        if (days > 0) {
            // Each branch sets all five show flags. The builder is a field that stays alive
            // between calls, so flags left over from an earlier configuration would otherwise stay
            // in effect.
            dynamicConfigBuilder
                    .setShowDay(true)
                    .setShowHour(false)
                    .setShowMinute(false)
                    .setShowSecond(false)
                    .setShowMillisecond(false);
            // Only the day count is shown, with its suffix. Hours and minutes are hidden even when
            // they are non-zero.
            dynamicConfigBuilder.setSuffixDay(" Days Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        } else if (hours > 0) {
            // Used for under one day: hours and minutes are shown, with the minute suffix ending
            // in "Left".
            dynamicConfigBuilder
                    .setShowDay(false)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(false)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixHour("h");
            dynamicConfigBuilder.setSuffixMinute("m Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        } else if (minutes > 0) {
            // Used for under one hour: minutes and seconds are shown, for example "12m30s Left" at
            // 750 s.
            dynamicConfigBuilder
                    .setShowDay(false)
                    .setShowHour(false)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixMinute("m");
            dynamicConfigBuilder.setSuffixSecond("s Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        } else if (seconds > 0) {
            // Used for under one minute: only seconds are shown. If the difference is zero or
            // negative, no branch runs and no dynamic format is applied to the view.
            dynamicConfigBuilder
                    .setShowDay(false)
                    .setShowHour(false)
                    .setShowMinute(false)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixSecond("s Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        }

    }
}
