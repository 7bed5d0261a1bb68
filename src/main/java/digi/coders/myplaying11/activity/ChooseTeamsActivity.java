/*
 * Lets a user pick one of their saved teams for the current match and join the contest held in
 * MyContestTab.contestModel, checking the entry fee against wallet balances and splitting it
 * across them. onCreate starts three independent asynchronous Retrofit requests: getUserDetails
 * fills the added, winning and bonus balances, joinRule fills the bonus percentage and cap, and
 * getMyTeams fills the team list. The join button reads those fields and the static team_id, then
 * either sends the user to AddCashActivity or calls joinNow. joinNow registers the join under a
 * fresh txt_id and, on success, shows a confirmation dialog that computes the bonus, added and
 * winnings split; confirming hands that split to joinSuccess, which completes the join and closes
 * the screen. Each response is turned back into text by Gson, reparsed with org.json, and read
 * through the res field of its first element.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.skydoves.elasticviews.ElasticButton;
import com.tooltip.Tooltip;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.ChooseTeamAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MyTeamModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds wallet and rule values in fields, because the asynchronous callbacks write them and the
 * click handlers read them later, with no ordering between the two.
 */
public class ChooseTeamsActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    ChooseTeamAdapter myTeamAdapter;
    ArrayList<MyTeamModel> arrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    ElasticButton join;
    ImageView back;
    String getmobile;
    /**
     * Chosen team id, shared through a static field; "no" means nothing is chosen, and the join
     * button refuses to proceed while it holds that. Being static, it outlives this activity, so
     * onCreate resets it on every launch.
     */
    public static String team_id = "no";
    Tooltip tooltip;
    /**
     * Tooltip toggle for the info icon: 0 while hidden, 1 while shown, flipped on each tap.
     */
    int count = 0;
    /**
     * bonus_use, useAdd and useWin are written by the confirmation dialog in joinNow and sent by
     * joinSuccess. They hold the text of an int or a double, so a value can read "30" or "30.0".
     */
    String bonus_use = "";
    /**
     * Stays "0" until joinRule responds, so a join tapped earlier caps the usable bonus at 0.
     */
    String max_money_use = "0";
    String useAdd = "";
    String useWin = "";
    TextToSpeech textToSpeech;
    /**
     * Percentage of the entry fee that may come from bonus; "0" until joinRule responds, which
     * makes the usable bonus 0.
     */
    String bonus_percent = "0";
    /**
     * Written only by the join click handler, just before the balance check reads it.
     */
    String usable_bonus = "";
    /**
     * The three balances stay 0 until getUserDetails succeeds, so the balance check treats an
     * early tap as an empty wallet.
     */
    int addAmt = 0;
    int winningAmt = 0;
    int bonusAmt = 0;

    /**
     * Transaction id rebuilt on each joinNow call; the same value goes into both the joinContest
     * and joinSuccess requests of one join.
     */
    public static String txt_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_teams);
        // Clears any team chosen on an earlier visit, because the static value survives this
        // activity.
        team_id = "no";

        recyclerView = findViewById(R.id.recycler_view);

        join = findViewById(R.id.join);

        back = findViewById(R.id.back);


        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        // The dialog is only configured here; getMyTeams, joinNow and joinSuccess show it around
        // their requests.
        progressDialog.dismiss();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Chooses the identifier for getUserDetails: mobile when it is non-empty, otherwise email.
        // When both are filled, the mobile is used; for example, an empty mobile and an email of
        // "a@b" yield "a@b".
        if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile().equalsIgnoreCase("")) {
            getmobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail();
        } else if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail().equalsIgnoreCase("")) {
            getmobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        } else {
            getmobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();

        }

        // getmobile must be set before this call, which reads it right away to build the request.
        // The three requests run concurrently and their responses can arrive in any order.
        getUserDetails();
        joinRule();
        getMyTeams();

        // The engine is used by joinSuccess to speak the server's message; the language is set
        // only if initialisation did not report ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }

            }
        });

        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the flow while no team is chosen; no balance check or request is made.
                if (team_id.equalsIgnoreCase("no")) {
                    Toast.makeText(getApplicationContext(), "Choose Team First", Toast.LENGTH_SHORT).show();


                } else {

                    // usable bonus: a percentage of the entry fee, capped at max_money_use and at the bonus held
                    double ub = (Double.parseDouble(MyContestTab.contestModel.getEntry()) * Double.parseDouble(bonus_percent)) / 100;
                    // Example: an entry of "50" with bonus_percent "50" gives ub 25.0; with
                    // max_money_use "20", usable_bonus becomes "20". With bonus_percent "10", ub
                    // is 5.0, not above 20, so usable_bonus becomes "5.0".
                    if (ub > Double.parseDouble(max_money_use)) {
                        usable_bonus = max_money_use;


                        // The bonus counted is the smaller of the bonus held and the usable bonus.
                        // Example: winnings 10, added 30, bonus 8, usable 20, so 10 + 30 + 8 = 48
                        // < 50 and the user is sent to add cash. The entry is parsed with
                        // Integer.parseInt here, so it must be whole-number text.
                        if ((winningAmt + addAmt + Math.min(bonusAmt, Double.parseDouble(usable_bonus))) < Integer.parseInt(MyContestTab.contestModel.getEntry())) {
                            Toast.makeText(getApplicationContext(), "Please Add Amount First", Toast.LENGTH_SHORT).show();
                            // The screen closes after opening AddCashActivity, so a join has to
                            // start again from the contest screen.
                            startActivity(new Intent(getApplicationContext(), AddCashActivity.class));
                            finish();
                        } else {
                            joinNow();
                        }
                    } else {
                        usable_bonus = String.valueOf(ub);
                        if ((winningAmt + addAmt + Math.min(bonusAmt, Double.parseDouble(usable_bonus))) < Integer.parseInt(MyContestTab.contestModel.getEntry())) {
                            Toast.makeText(getApplicationContext(), "Please Add Amount First", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getApplicationContext(), AddCashActivity.class));
                            finish();
                        } else {
                            joinNow();
                        }


                    }

                }
            }
        });

    }

    /**
     * Loads the user's teams for the match in ContestsActivity.matchesModel, which must already be
     * set, and shows them in the list.
     */
    private void getMyTeams() {
        progressDialog.show();
        // Emptying the list first keeps a repeated load from appending duplicate teams.
        arrayList.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myTeam(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                ContestsActivity.matchesModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {

                    // A null body becomes the text "null", which JSONArray rejects; the catch
                    // below then dismisses the progress dialog and shows the message.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    if (status.equals("success")) {
                        JSONArray dataArry = jsonObject.getJSONArray("data");
                        // "data" is an array of arrays; every inner object becomes one
                        // MyTeamModel, so the groups are flattened into a single list.
                        for (int i = 0; i < dataArry.length(); i++) {
                            JSONArray dataArr = dataArry.getJSONArray(i);
                            for (int j = 0; j < dataArr.length(); j++) {
                                JSONObject object = dataArr.getJSONObject(j);
                                MyTeamModel myTeamModel = new MyTeamModel(object.getString("team_id"), object.getString("user_teamname"),
                                        object.getString("team1_shortname"), object.getString("team2_shortname"),
                                        object.getString("team1_playerno1"), object.getString("team2_playerno2")
                                        , object.getString("captain_name"), object.getString("vicecaptain_name"),
                                        object.getString("captain_photo"), object.getString("vicecaptain_photo"),
                                        object.getString("wkcount"), object.getString("batcount"), object.getString("arcount"),
                                        object.getString("bowlcount"), object.getString("team1_logo"), object.getString("team2_logo"));
                                arrayList.add(myTeamModel);
                            }
                        }
                    } else if (status.equals("error")) {

                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }


                    // The adapter is rebuilt even after an "error" status, so the list then shows
                    // whatever was collected, possibly nothing.
                    myTeamAdapter = new ChooseTeamAdapter(getApplicationContext(), arrayList);
                    recyclerView.setAdapter(myTeamAdapter);
                    myTeamAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();

                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First step of joining: registers the join request and, on success, opens the confirmation
     * dialog whose button calls joinSuccess.
     */
    private void joinNow() {
        // Example: user id "42" at time 1234 gives "MP11421234". A second tap makes a new id,
        // replacing the static value.
        txt_id = "MP11" + SharedPrefManager.getInstance(getApplicationContext()).getUser().getId() + System.currentTimeMillis();
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.joinContest(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                MyContestTab.contestModel.getMatch_id(), team_id, MyContestTab.contestModel.getId(), txt_id);
        // Logs the exact parameters sent in the join request.
        Log.d("dfvfv", SharedPrefManager.getInstance(getApplicationContext()).getUser().getId() + "  " + MyContestTab.contestModel.getMatch_id() + " " + team_id + "  " + MyContestTab.contestModel.getId() + "  " + txt_id);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {

                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");

                    if (status.equals("success")) {

                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // The progress dialog is dismissed before the confirmation dialog is
                        // built, so the two never show together.
                        progressDialog.dismiss();


                        try {
                            // The dialog is created empty; its view is attached just before show()
                            // further down.
                            final AlertDialog dialogBuilder = new AlertDialog.Builder(ChooseTeamsActivity.this)
                                    .create();


                            LayoutInflater inflater = LayoutInflater.from(ChooseTeamsActivity.this);
                            View dialogView = inflater.inflate(R.layout.join_confirmation_dialog, null);

                            ElasticButton jooin = dialogView.findViewById(R.id.joinnow);
                            ImageView exit = dialogView.findViewById(R.id.exit);
                            TextView wallet = dialogView.findViewById(R.id.wallet);

                            TextView entry = dialogView.findViewById(R.id.entry);
                            TextView bonus = dialogView.findViewById(R.id.bonus);
                            TextView use_bonus = dialogView.findViewById(R.id.use_bonus);
                            TextView usewin = dialogView.findViewById(R.id.usewin);
                            TextView useadd = dialogView.findViewById(R.id.useadd);
                            TextView pay = dialogView.findViewById(R.id.pay);


                            ImageView info = dialogView.findViewById(R.id.info);

                            info.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Alternate taps create and dismiss the tooltip, and count
                                    // tracks which tap is next.
                                    if (count == 0) {

                                        count = count + 1;

                                        // The text is built from the current rule values, so it
                                        // shows defaults if joinRule has not answered yet.
                                        tooltip = new Tooltip.Builder(v).setText("Usable Cash Bonus:\n" + Html.fromHtml("&#8377") + max_money_use + " OR " + bonus_percent + "% of Total Entry Fee per match\n(Whichever is higher)").show();

                                    } else {
                                        count = count - 1;
                                        tooltip.dismiss();
                                    }


                                }
                            });


                            // Only added and winning balances are summed for the wallet line; the
                            // bonus is shown on its own.
                            int aw = winningAmt + addAmt;


                            wallet.setText("Amount Added + Winnings = " + Html.fromHtml("&#8377") + aw);

                            // Both the entry and pay lines show the full entry fee; the split
                            // lines below show where it comes from.
                            entry.setText(Html.fromHtml("&#8377") + MyContestTab.contestModel.getEntry());
                            pay.setText(Html.fromHtml("&#8377") + MyContestTab.contestModel.getEntry());
                            bonus.setText(Html.fromHtml("&#8377") + String.valueOf(bonusAmt));

                            // Same usable-bonus formula as the join click: entry times
                            // bonus_percent divided by 100.
                            double ub = (Double.parseDouble(MyContestTab.contestModel.getEntry()) * Double.parseDouble(bonus_percent)) / 100;

                            // split the entry fee into bonus, added amount and winnings, in that order
                            if (bonusAmt > 0) {

                                // The bonus held is below the percentage share, so the bonus used
                                // is the bonus held, capped at max_money_use. Example: entry 50,
                                // ub 25, bonus 10, cap 20, so 10 is used.
                                if (bonusAmt < ub) {
                                    if (bonusAmt > Double.parseDouble(max_money_use)) {
                                        use_bonus.setText("" + Html.fromHtml("&#8377") + max_money_use);
                                        bonus_use = max_money_use;

                                        // Added money plus the capped bonus covers the entry, so
                                        // added money pays the rest and winnings pay 0. Because an
                                        // int minus a double is stored, useAdd reads like "30.0".
                                        if ((addAmt + Double.parseDouble(max_money_use)) >= Integer.parseInt(MyContestTab.contestModel.getEntry())) {  //amount only

                                            useadd.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - Double.parseDouble(max_money_use)));
                                            usewin.setText(Html.fromHtml("&#8377") + "0");

                                            useAdd = String.valueOf(Integer.parseInt(MyContestTab.contestModel.getEntry()) - Double.parseDouble(max_money_use));
                                            useWin = "0";

                                        } else {

                                            // All added money is used and winnings pay the
                                            // remainder. Example: entry 50, cap 20, added 10 gives
                                            // useAdd "10" and useWin "20.0".
                                            useadd.setText("" + Html.fromHtml("&#8377") + addAmt);
                                            usewin.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (addAmt + Double.parseDouble(max_money_use))));

                                            useAdd = String.valueOf(addAmt);
                                            useWin = String.valueOf((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (addAmt + Double.parseDouble(max_money_use)));


                                        }


                                    } else {

                                        use_bonus.setText(Html.fromHtml("&#8377") + String.valueOf(bonusAmt));
                                        bonus_use = String.valueOf(bonusAmt);


                                        // Example: entry 50, bonus 10, added 30 gives 40, which is
                                        // less than 50, so this branch is skipped and the else
                                        // pays 30 from added and 10 from winnings.
                                        if ((addAmt + bonusAmt) >= Integer.parseInt(MyContestTab.contestModel.getEntry())) {  //amount only

                                            useadd.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (bonusAmt)));
                                            usewin.setText(Html.fromHtml("&#8377") + "0");


                                            useAdd = String.valueOf(Integer.parseInt(MyContestTab.contestModel.getEntry()) - bonusAmt);
                                            useWin = "0";

                                        } else {

                                            useadd.setText("" + Html.fromHtml("&#8377") + addAmt);
                                            usewin.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (addAmt + (bonusAmt))));

                                            useAdd = String.valueOf(addAmt);
                                            useWin = String.valueOf((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (addAmt + (bonusAmt)));


                                        }


                                    }
                                } else {


                                    // The bonus held reaches the percentage share, so the bonus
                                    // used is the smaller of ub and max_money_use. Example: entry
                                    // 50, bonus 30, ub 25, cap 20, so 20 is used.
                                    if (ub > Double.parseDouble(max_money_use)) {


                                        use_bonus.setText("" + Html.fromHtml("&#8377") + max_money_use);
                                        bonus_use = max_money_use;
                                        if ((addAmt + Double.parseDouble(max_money_use)) >= Integer.parseInt(MyContestTab.contestModel.getEntry())) {


                                            useadd.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - Double.parseDouble(max_money_use)));
                                            usewin.setText(Html.fromHtml("&#8377") + "0");

                                            useAdd = String.valueOf(Integer.parseInt(MyContestTab.contestModel.getEntry()) - Double.parseDouble(max_money_use));
                                            useWin = "0";


                                        } else {

                                            useadd.setText("" + Html.fromHtml("&#8377") + addAmt);
                                            usewin.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (addAmt + Double.parseDouble(max_money_use))));

                                            useAdd = String.valueOf(addAmt);
                                            useWin = String.valueOf((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (addAmt + Double.parseDouble(max_money_use)));

                                        }


                                    } else {

                                        // ub is stored as a double's text, so a share of 5 reads
                                        // "5.0" in both the label and bonus_use.
                                        use_bonus.setText(Html.fromHtml("&#8377") + String.valueOf(ub));
                                        bonus_use = String.valueOf(ub);


                                        // Example: entry 50, ub 5.0, added 60 gives useAdd "45.0"
                                        // and useWin "0".
                                        if ((addAmt + ub) >= Integer.parseInt(MyContestTab.contestModel.getEntry())) {  //amount only


                                            useadd.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - ub));
                                            usewin.setText(Html.fromHtml("&#8377") + "0");

                                            useAdd = String.valueOf(Integer.parseInt(MyContestTab.contestModel.getEntry()) - ub);
                                            useWin = "0";


                                        } else {

                                            useadd.setText("" + Html.fromHtml("&#8377") + addAmt);
                                            usewin.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (addAmt + ub)));


                                            useAdd = String.valueOf(addAmt);
                                            useWin = String.valueOf((Integer.parseInt(MyContestTab.contestModel.getEntry())) - (addAmt + ub));

                                        }


                                    }


                                }

                            } else {


                                // With no bonus held, the fee comes from added money first and
                                // then from winnings. Example: entry 50, added 20 gives useAdd
                                // "20" and useWin "30".
                                use_bonus.setText(Html.fromHtml("&#8377") + "0");
                                bonus_use = "0";


                                if (addAmt >= Integer.parseInt(MyContestTab.contestModel.getEntry())) {  //amount only

                                    useadd.setText("" + Html.fromHtml("&#8377") + (Integer.parseInt(MyContestTab.contestModel.getEntry())));
                                    usewin.setText(Html.fromHtml("&#8377") + "0");


                                    useAdd = String.valueOf(Integer.parseInt(MyContestTab.contestModel.getEntry()));
                                    useWin = "0";


                                } else {

                                    useadd.setText("" + Html.fromHtml("&#8377") + addAmt);
                                    usewin.setText("" + Html.fromHtml("&#8377") + ((Integer.parseInt(MyContestTab.contestModel.getEntry())) - addAmt));

                                    useAdd = String.valueOf(addAmt);
                                    useWin = String.valueOf((Integer.parseInt(MyContestTab.contestModel.getEntry())) - addAmt);
                                }


                            }


                            // Confirming sends the split computed above; the dialog is dismissed
                            // before the second request starts.
                            jooin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialogBuilder.dismiss();
                                    joinSuccess(bonus_use, useAdd, useWin);
                                }
                            });


                            exit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialogBuilder.dismiss();

                                }
                            });

                            // The view must be attached before show(), because the dialog was
                            // created empty.
                            dialogBuilder.setView(dialogView);
                            dialogBuilder.show();


                        } catch (Exception e) {

                        }

                    } else if (status.equals("error")) {

                        // Only "success" and "error" statuses are acted on.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Reports malformed or null response text as a toast.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Second step of joining: sends the same user, match, team, contest and txt_id as joinNow,
     * together with the bonus, added and winnings amounts chosen in the dialog.
     */
    private void joinSuccess(String bonus_use, String useAdd, String useWin) {
        progressDialog.show();

        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.joinSuccess(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                MyContestTab.contestModel.getMatch_id(), team_id, MyContestTab.contestModel.getId(),
                txt_id, useAdd, useWin, bonus_use);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {

                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    if (status.equals("success")) {

                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // Speaks the server's message; QUEUE_FLUSH drops anything the engine was
                        // still saying.
                        textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
                        progressDialog.dismiss();
                        // The screen closes after a successful join.
                        finish();

                    } else if (status.equals("error")) {

                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // The screen also closes on an "error" status, after the message is shown.
                        finish();

                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the bonus rule, the percentage and the cap, without showing the progress dialog; the
     * fields keep their "0" defaults if this fails.
     */
    private void joinRule() {

        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.joinRule();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {

                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String res = jsonObject.getString("res");

                    if (res.equals("success")) {
                        JSONArray dataArry = jsonObject.getJSONArray("data");
                        JSONObject object = dataArry.getJSONObject(0);
                        // The server key "bonus_use" fills bonus_percent, not the field named
                        // bonus_use; "maximum_money_use" fills the cap.
                        bonus_percent = object.getString("bonus_use");
                        max_money_use = object.getString("maximum_money_use");
                    }


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Loads the three wallet balances for getmobile, with no progress dialog, so the join button
     * can be tapped before they arrive.
     */
    private void getUserDetails() {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.userDetail(getmobile);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    if (status.equals("success")) {
                        JSONArray dataArry = jsonObject.getJSONArray("data");
                        JSONObject user = dataArry.getJSONObject(0);

                        // Each balance is parsed with Integer.parseInt, so the server must send
                        // whole-number text under these exact keys, including "refer_bouns".
                        addAmt = Integer.parseInt(user.getString("add_amount"));
                        bonusAmt = Integer.parseInt(user.getString("refer_bouns"));
                        winningAmt = Integer.parseInt(user.getString("win_amount"));


                    } else if (status.equals("error")) {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A failed request leaves all three balances at their earlier values, 0 on first
                // load.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
