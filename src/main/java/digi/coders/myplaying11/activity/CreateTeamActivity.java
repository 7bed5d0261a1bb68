/*
 * Drives the screen where a user picks an eleven-player fantasy side for one match, in one of
 * three modes read from the launching Intent: "create", "edit" or "copy". In create mode,
 * getAllPLayers fetches every player for the match, sorts each role by credit and hands the pools
 * to a four-tab pager. Edit and copy first call oonTeamEdit to load a saved team into the chosen
 * lists and recompute counts and credit, then call getAllPLayers. Each pick or un-pick arrives
 * through onClick, which enforces the limits and updates the counters, credit and progress strip.
 * All of this state is held in static fields, so both back paths must reset it before finishing.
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
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.skydoves.elasticviews.ElasticButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.CreateTeamAdapter;
import digi.coders.myplaying11.fragment.FragmentBottomSheetDialogFull;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.RefreshLayout;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.helper.onClickButton;
import digi.coders.myplaying11.model.MatchesModel;
import digi.coders.myplaying11.model.MyTeamModel;
import digi.coders.myplaying11.model.PlayerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the RefreshLayout and onClickButton callbacks through the static
 * refreshLayout and onClickButton fields set in onCreate.
 */
public class CreateTeamActivity extends AppCompatActivity implements RefreshLayout , onClickButton {

    ImageView back;
    /**
     * Must be set before launch in "create" and "copy" modes, because onCreate and countDownStart
     * read its team names, logos and match date.
     */
    public static MatchesModel matchesModel;
    /**
     * Must be set before launch in "edit" and "copy" modes, because oonTeamEdit always reads its
     * team id and team names.
     */
    public static MyTeamModel myTeamModel;
    ElasticButton team_preview , proceed ;
    /**
     * Read from the "match_id" extra and sent with both the player-list request and the saved-team
     * request.
     */
    public static String match_id ="" ;
    public static String saved_team_count  ="" ;
    /**
     * Set to the saved count plus one in "create" and "copy" modes. For example, a "team" extra of
     * "2" gives 3.
     */
    public static int user_team_count = 0 ;
    CircleImageView team1_logo , team2_logo ;
    TextView team1_name , team2_name ;
    CountdownView mCvCountdownView;
    /**
     * Both fields point at this instance once onCreate runs, so code that holds only the class can
     * reach the current screen's callbacks.
     */
    public static RefreshLayout refreshLayout ;
    public static onClickButton onClickButton ;
    String currentTime = "" ;
    /**
     * Assigned to this in onCreate. Being static, it keeps pointing at the last created instance
     * after that instance finishes.
     */
    public static CreateTeamActivity createTeamActivity ;
    public static TabLayout tabLayout ;
    ViewPager viewPager ;

    /**
     * The eleven slots of the progress strip. setProgressText colours the first N of them for N
     * chosen players.
     */
    public static TextView
            one ,
            two ,
            three ,
            four ,
            five ,
            six ,
            seven ,
            eight ,
            nine ,
            ten ,
            eleven;

    /**
     * Labels for the per-side counts, the total and the remaining credit. They are rewritten every
     * time onClick or oonTeamEdit changes the matching number.
     */
    public static TextView team1_count , team2_count , team_count , credit_left ;
    /**
     * Player ids of the saved captain and vice-captain, filled by oonTeamEdit from rows marked
     * "Yes". If several rows carry the flag, the last one wins.
     */
    public static  String  Captain = "" ;
    public static  String   ViceCaptain ="" ;
    public static  String   user_team_Name ="" ;


    /**
     * Pools of every available player for the match, split by role. getAllPLayers clears and
     * refills them, then sorts each one by credit, highest first.
     */
    public static ArrayList<PlayerModel> wicketKeepers = new ArrayList<>();
    public static ArrayList<PlayerModel> batsmen = new ArrayList<>();
    public static ArrayList<PlayerModel> allRounders = new ArrayList<>();
    public static ArrayList<PlayerModel> bowlers = new ArrayList<>();

    /**
     * Players already in the user's team, split by role. oonTeamEdit fills them from the saved
     * team, and the proceed button checks their sizes. The constructor arguments are only initial
     * capacities and do not cap the size.
     */
    public static ArrayList<PlayerModel> wk = new ArrayList<PlayerModel>(4);
    public static ArrayList<PlayerModel> bat = new ArrayList<PlayerModel>(6);
    public static ArrayList<PlayerModel> ar = new ArrayList<PlayerModel>(4);
    public static ArrayList<PlayerModel> blw = new ArrayList<PlayerModel>(6);

    /**
     * Per-role counters of chosen players. onClick compares them against 4, 6, 4 and 6 for the
     * role of the selected tab. oonTeamEdit and the back handlers reset them.
     */
    public static int count_wk = 0 ;
    public static int count_bat = 0 ;
    public static int count_ar = 0 ;
    public static int count_blw = 0 ;
    /**
     * Running totals of pool players per role, incremented by getAllPLayers as each player is
     * classified.
     */
    public static int all_count_wk = 0 ;
    public static int all_count_bat = 0 ;
    public static int all_count_ar = 0 ;
    public static int all_count_blw = 0 ;

    /**
     * total_team1_count and total_team2_count split the chosen players by side, and
     * total_team_count is their sum. The 7-per-side limit in onClick reads the per-side counts.
     */
    public static int total_team_count = 0 ;
    public static int total_team1_count = 0 ;
    public static int total_team2_count = 0 ;

    /**
     * Starts at 100 credits. Each chosen player's credit is subtracted and each removed player's
     * credit is added back, so after picking a 9.5 and an 8.0 player it reads 82.5.
     */
    public static double creditScore = 100  ;
    ProgressDialog progressDialog ;

    /**
     * 0 after a "create" launch and 1 after "edit" or "copy". Only written here.
     */
    public static int statusOfPreview = 0 ;
    /**
     * onClick sets it to 1 when a pick is refused because that side already has 7 players. Any
     * other add attempt resets it to 0, which separates a side-limit refusal from a role-limit
     * refusal.
     */
    public static  int team_limit_reached = 0 ;
    String from = "" ;

    /**
     * One builder reused for every countDownStart call. Each branch there sets all five show flags
     * itself, so flags from an earlier call do not carry over.
     */
    DynamicConfig.Builder dynamicConfigBuilder ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finds the views, publishes this instance in the static fields, reads the Intent extras,
        // starts the server-time request, wires the buttons and tabs, and then loads data for the
        // chosen mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // With four tabs, a limit of 4 keeps every role page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        dynamicConfigBuilder = new DynamicConfig.Builder();

        team_preview = findViewById(R.id.team_preview);
        proceed = findViewById(R.id.proceed);
        team1_name = findViewById(R.id.team1_name);
        team2_name = findViewById(R.id.team2_name);
        team1_logo = findViewById(R.id.team1_logo);
        team2_logo = findViewById(R.id.team2_logo);
        mCvCountdownView = findViewById(R.id.time);

        back = findViewById(R.id.back);
        createTeamActivity = this ;

        refreshLayout= this ;
        onClickButton = this ;

        progressDialog =  new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        // The dialog is only built here. It is shown and dismissed around each network call.
        progressDialog.dismiss();

        one =  findViewById(R.id.one);
        two =  findViewById(R.id.two);
        three =  findViewById(R.id.three);
        four =  findViewById(R.id.four);
        five =  findViewById(R.id.five);
        six =  findViewById(R.id.six);
        seven =  findViewById(R.id.seven);
        eight =  findViewById(R.id.eight);
        nine =  findViewById(R.id.nine);
        ten =  findViewById(R.id.ten);
        eleven =  findViewById(R.id.eleven);

        credit_left  =  findViewById(R.id.credit_left);
        team1_count  =  findViewById(R.id.team1_count);
        team2_count  =  findViewById(R.id.team2_count);
        team_count  =  findViewById(R.id.team_count);

        // "from" must be present: the mode checks below call equalsIgnoreCase on it, so a missing
        // extra throws there.
        match_id = getIntent().getStringExtra("match_id");
        saved_team_count = getIntent().getStringExtra("team");
        from = getIntent().getStringExtra("from");

        // Runs in parallel with the player loading below. When the server time arrives it starts
        // the match countdown.
        getCurrentTime();

        // Empties the static pools left over from a previous visit before new data is loaded. The
        // chosen lists and counters are not touched here.
        wicketKeepers.clear();
        batsmen.clear();
        allRounders.clear();
        bowlers.clear();


        // Resets every piece of selection state before finishing. The static fields outlive this
        // instance, and without the reset the next team would start with stale picks, counts and
        // credit.
        back.setOnClickListener(v -> {

            wicketKeepers.clear();
            batsmen.clear();
            allRounders.clear();
            bowlers.clear();
            wk.clear();bat.clear();ar.clear();blw.clear();
            count_wk = 0 ; count_bat = 0 ;
            count_ar = 0 ; count_blw = 0 ;
            total_team_count = 0 ; total_team1_count = 0 ; total_team2_count = 0 ; creditScore = 100 ;

            finish();
        });
       // Paints the progress strip from whatever total_team_count holds at this point, which is 0
       // after a reset.
       setProgressText(total_team_count);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Proceeds only with exactly 11 players and 1–4 keepers, 3–6 batsmen, 1–4
                // all-rounders and 3–6 bowlers. For example, 1 + 4 + 2 + 4 passes. With 0 keepers,
                // the keeper message is shown first, because the checks run in that order.
                if(total_team_count == 11){

                    if(wk.size() > 0 && wk.size() <= 4) {

                        if(bat.size() > 2 && bat.size() <= 6) {

                            if(ar.size() > 0 && ar.size() <= 4) {

                                if(blw.size() > 2 && blw.size() <= 6) {

                                    // Forwards the mode so the captain screen knows whether it is
                                    // finishing a new, edited or copied team.
                                    Intent intent = new Intent(getApplicationContext(), ChooseCaptainActivity.class);
                                    intent.putExtra("from" , from) ;
                                    startActivity(intent);
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), " Select at least 3 Bowler", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(getApplicationContext(), " Select at least 1 All Rounder", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(), " Select at least 3 Batsman", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), " Select at least 1 wicket keeper", Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    Toast.makeText(getApplicationContext() , "Select 11 Players" , Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the full-screen team preview sheet over this screen.
        team_preview.setOnClickListener(v -> {

            FragmentBottomSheetDialogFull fragment = new FragmentBottomSheetDialogFull();
            fragment.show(getSupportFragmentManager(), fragment.getTag());

        });


        // Tab labels start at zero. In edit and copy modes, oonTeamEdit overwrites them with the
        // saved role counts.
        tabLayout.addTab(tabLayout.newTab().setText("WK(0)"));
        tabLayout.addTab(tabLayout.newTab().setText("BAT(0)"));
        tabLayout.addTab(tabLayout.newTab().setText("AR(0)"));
        tabLayout.addTab(tabLayout.newTab().setText("BOWL(0)"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Two listeners keep the tabs and the pager in step: swiping moves the selected tab, and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout .Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Any "from" value other than the three handled leaves the pager without an adapter, so no
        // players are loaded.
        if(from.equalsIgnoreCase("create")){

            // A non-numeric "team" extra makes parseInt throw here.
            user_team_count = Integer.parseInt(saved_team_count)+1 ;
            team1_name.setText(matchesModel.getTeam1_name());
            team2_name.setText(matchesModel.getTeam2_name());
            Picasso.get().load("https://fantasy-league.example/AdminPanel/upload/team/"+matchesModel.getTeam1_logo()).placeholder(R.drawable.logo).into(team1_logo);
            Picasso.get().load("https://fantasy-league.example/AdminPanel/upload/team/"+matchesModel.getTeam2_logo()).placeholder(R.drawable.logo).into(team2_logo);

            // Create mode needs no saved team, so it loads only the full player pool.
            statusOfPreview=0;
            getAllPLayers();
        }
        else if(from.equalsIgnoreCase("edit")){

            // Edit keeps the saved team name and shows the team names from myTeamModel rather than
            // matchesModel.
            statusOfPreview=1;
            team1_name.setText(myTeamModel.getTeam1_name());
            team2_name.setText(myTeamModel.getTeam2_name());
            user_team_Name = myTeamModel.getUser_team() ;
            Picasso.get().load("https://fantasy-league.example/AdminPanel/upload/team/"+myTeamModel.getTeam1_logo()).placeholder(R.drawable.logo).into(team1_logo);
            Picasso.get().load("https://fantasy-league.example/AdminPanel/upload/team/"+myTeamModel.getTeam2_logo()).placeholder(R.drawable.logo).into(team2_logo);

            // oonTeamEdit fills the chosen lists and then calls getAllPLayers itself, so the pool
            // loads after the saved team.
            oonTeamEdit();
        }
        else if(from.equalsIgnoreCase("copy")){

            // Copy mode shows matchesModel's teams but loads the selection through oonTeamEdit,
            // which reads the team id from myTeamModel. The copy therefore starts from that saved
            // team.
            user_team_count = Integer.parseInt(saved_team_count)+1 ;
            team1_name.setText(matchesModel.getTeam1_name());
            team2_name.setText(matchesModel.getTeam2_name());
            Picasso.get().load("https://fantasy-league.example/AdminPanel/upload/team/"+matchesModel.getTeam1_logo()).placeholder(R.drawable.logo).into(team1_logo);
            Picasso.get().load("https://fantasy-league.example/AdminPanel/upload/team/"+matchesModel.getTeam2_logo()).placeholder(R.drawable.logo).into(team2_logo);

            statusOfPreview=1;
            oonTeamEdit();

        }
    }

    /**
     * Fetches all players for match_id and files each one into a role pool by its "type_player"
     * value. It sorts each pool by credit, then installs a fresh CreateTeamAdapter so the tab
     * pages are rebuilt on the main thread when the callback runs.
     */
    public void getAllPLayers(){
        progressDialog.show();

        // Clearing before the request means a repeat call, as in edit mode, never duplicates pool
        // entries.
        wicketKeepers.clear();
        batsmen.clear();
        allRounders.clear();
        bowlers.clear();

        GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = getDataService.allPlayer(match_id);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {


                try {
                    Log.e("allPlayers",response.body().toString());
                    // The body is converted back to org.json so it can be walked with index
                    // access. A null body throws NullPointerException on the log line above, and
                    // the catch turns it into a toast.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject joo = jsonArray.getJSONObject(0);
                    String succ = joo.getString("res");
                    // Only the first element of the response array is read. Its "res" must be
                    // exactly "success" for the pools to be filled.
                    if (succ.equals("success")) {

                        // "data" is an array of arrays; each inner array is walked the same way,
                        // and together they feed the pools.
                        JSONArray data = joo.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {

                            JSONArray players = data.getJSONArray(i);

                            for (int j = 0; j < players.length(); j++) {

                                JSONObject object = players.getJSONObject(j);

                                Log.d("dvjbdn" , object.toString());

                                PlayerModel playerModel = new PlayerModel(object.getString("id"),
                                        object.getString("name"),
                                        object.getString("type_player"),
                                        object.getString("credit _score"),
                                        object.getString("point"),
                                        object.getString("Photo"),
                                        object.getString("team_name"),
                                        object.getString("lineup"),
                                        object.getString("lastplaying_status"),
                                        object.getString("select_by_points"),
                                        object.getString("select_by_voicecaptain"),
                                        object.getString("select_by_captain"));
                                // Players whose type matches none of the four roles are skipped,
                                // even though a model was built for them.
                                if(object.getString("type_player").equalsIgnoreCase("Wicket Keeper")){

                                    wicketKeepers.add(playerModel);
                                    all_count_wk++;
                                }
                                else if(object.getString("type_player").equalsIgnoreCase("Batsman")){

                                    batsmen.add(playerModel);
                                    all_count_bat++;
                                }
                                else if(object.getString("type_player").equalsIgnoreCase("All Rounder")){

                                    allRounders.add(playerModel);
                                    all_count_ar++;
                                }
                                else if(object.getString("type_player").equalsIgnoreCase("Bowler")){

                                    bowlers.add(playerModel);
                                    all_count_blw++;
                                }
                            }
                            // The sort sits inside the outer loop, so the pools are re-sorted
                            // after each inner array once more players have been added.
                            wicketKeepers = sortPlayerCreditWise(wicketKeepers , "DESC");
                            batsmen = sortPlayerCreditWise(batsmen , "DESC");
                            allRounders = sortPlayerCreditWise(allRounders , "DESC");
                            bowlers = sortPlayerCreditWise(bowlers , "DESC");

                        }
                    }

                    // The adapter is installed even when "res" is not "success", which leaves the
                    // pages with empty pools.
                    CreateTeamAdapter adapter = new
                            CreateTeamAdapter(CreateTeamActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
                    viewPager.setAdapter(adapter);
                    viewPager.setSaveEnabled(true);
                    progressDialog.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network or conversion failures also hide the loader and show the error text.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Sorts the list in place with a pairwise exchange sort and returns the same list. For "DESC",
     * credits 8, 9.5, 7 become 9.5, 8, 7. A credit string that is not a number makes parseDouble
     * throw into the caller's catch.
     */
    private ArrayList<PlayerModel> sortPlayerCreditWise(ArrayList<PlayerModel> playerModelsArr , String sortType) {

        for (int i = 0; i < playerModelsArr.size(); i++) {
            for (int j = i + 1; j < playerModelsArr.size(); j++) {
            // Any sortType other than "ASC", in any letter case, sorts descending.
            if(sortType.equalsIgnoreCase("ASC")) {
                if (Double.parseDouble(playerModelsArr.get(i).getCredit_score()) > Double.parseDouble(playerModelsArr.get(j).getCredit_score())) {
                    PlayerModel temp = playerModelsArr.get(i);
                    playerModelsArr.set(i, playerModelsArr.get(j));
                    playerModelsArr.set(j, temp);
                }
            }
            else {
                if (Double.parseDouble(playerModelsArr.get(i).getCredit_score()) < Double.parseDouble(playerModelsArr.get(j).getCredit_score())) {
                    PlayerModel temp = playerModelsArr.get(i);
                    playerModelsArr.set(i, playerModelsArr.get(j));
                    playerModelsArr.set(j, temp);

                }
            }
            }
        }

        // Returns the list it was given, so the assignments in getAllPLayers keep the same list
        // object.
        return playerModelsArr;
    }
    /**
     * Loads a saved team for match_id and the current user, refills the chosen lists and counters
     * from it, then loads the player pool through getAllPLayers.
     */
    public void oonTeamEdit(){

        progressDialog.show();

        // Counts and credit are rebuilt from scratch because every saved player below adds to them
        // again. The chosen lists themselves are not cleared here.
        count_wk = 0 ; count_bat = 0 ; count_ar = 0 ; count_blw = 0 ; total_team1_count = 0 ; total_team2_count = 0 ;
        creditScore = 100 ;

        GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // The user id comes from the stored login, and the team id from myTeamModel.
        Call<JsonArray> call = getDataService.myTeamPreview(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),match_id,myTeamModel.getTeam_id());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {


                try {

                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject joo = jsonArray.getJSONObject(0);
                    String succ = joo.getString("res");
                    if (succ.equals("success")) {


                        JSONArray data = joo.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {

                            JSONArray players = data.getJSONArray(i);

                            for (int j = 0; j < players.length(); j++) {

                                JSONObject object = players.getJSONObject(j);

                                // This response carries "team_shortname" instead of "team_name".
                                // Lineup and last-playing status are left empty because the
                                // saved-team rows do not supply them.
                                PlayerModel playerModel = new PlayerModel(object.getString("id"),
                                        object.getString("name"),
                                        object.getString("type_player"),
                                        object.getString("credit _score"),
                                        object.getString("point"),
                                        object.getString("Photo"),
                                        object.getString("team_shortname"),
                                        "",
                                        "",
                                        object.getString("select_by_points"),
                                        object.getString("select_by_voicecaptain"),
                                        object.getString("select_by_captain"));

                                if(object.getString("type_player").equalsIgnoreCase("Wicket Keeper")){

                                    wk.add(playerModel);
                                    count_wk++;
                                }
                                else if(object.getString("type_player").equalsIgnoreCase("Batsman")){

                                    bat.add(playerModel);
                                    count_bat++;
                                }
                                else if(object.getString("type_player").equalsIgnoreCase("All Rounder")){

                                    ar.add(playerModel);
                                    count_ar++;
                                }
                                else if(object.getString("type_player").equalsIgnoreCase("Bowler")){

                                    blw.add(playerModel);
                                    count_blw++;
                                }
                                // Captain and vice-captain flags must equal "Yes", in any letter
                                // case, to count.
                                if(object.getString("captain").equalsIgnoreCase("Yes")){

                                    Captain = playerModel.getId();
                                }
                                if(object.getString("vicecaptain").equalsIgnoreCase("Yes")){

                                   ViceCaptain = playerModel.getId();
                                }
                                // A player whose short name differs from myTeamModel's first team
                                // name counts towards team 2, whatever their side actually is.
                                if(myTeamModel.getTeam1_name().equalsIgnoreCase(object.getString("team_shortname"))){
                                    total_team1_count++;
                                }
                                else {
                                    total_team2_count++;
                                }
                                // For example, eleven saved players worth 97.5 credits in total
                                // leave 2.5.
                                creditScore = creditScore - Double.parseDouble(object.getString("credit _score"));
                            }
                        }
                        // Labels are written once after every row is processed, so a parse failure
                        // part-way leaves them showing earlier values.
                        credit_left.setText(""+creditScore);
                        team1_count.setText(""+total_team1_count);
                        team2_count.setText(""+total_team2_count);
                        // The total is recomputed from both sides rather than counted separately,
                        // so it always equals their sum here.
                        total_team_count = total_team1_count+total_team2_count;
                        team_count.setText(""+total_team_count);
                        setProgressText(total_team_count);
                        // The pool request is started only after the saved team has been applied,
                        // so the pages are built with the chosen lists already filled.
                        getAllPLayers();

                        // Tab labels use the counts stored on myTeamModel, not the counts just
                        // rebuilt from the response.
                        tabLayout.getTabAt(0).setText("WK(" + myTeamModel.getWk_count() + ")");
                        tabLayout.getTabAt(1).setText("BAT(" + myTeamModel.getBat_count() + ")");
                        tabLayout.getTabAt(2).setText("AR(" + myTeamModel.getAr_count() + ")");
                        tabLayout.getTabAt(3).setText("BOWL(" + myTeamModel.getBowl_count() + ")");
                    }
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

    @Override
    public boolean onClick(int type, PlayerModel playerModel) {

       boolean status = false ;

        // Additions are checked first against the player's side and then against the role of the
        // currently selected tab. The player's own type_player is not consulted.
        if(type == 0){

                // The side is decided by comparing the player's team name with the text shown for
                // team 1.
                if(playerModel.getTeam_name().equalsIgnoreCase(team1_name.getText().toString())){

                    // At most 7 players per side. The 8th from the same side is refused, and
                    // team_limit_reached is set to 1.
                    if(total_team1_count < 7){
                        team_limit_reached =0;
                        // The role limit applied is that of whichever tab is selected. If no tab
                        // is selected, status stays false.
                        if(tabLayout.getTabAt(0).isSelected()) {

                            // Keepers are capped at 4. When the cap is hit, the pick is refused
                            // with team_limit_reached left at 0.
                            if(count_wk < 4) {

                                total_team1_count = total_team1_count + 1;
                                team1_count.setText(""+total_team1_count);
                                // For example, picking an 8.5-credit player with 100 left shows
                                // 91.5.
                                creditScore = creditScore - Double.parseDouble(playerModel.getCredit_score());
                                credit_left.setText(""+creditScore);

                                total_team_count++;
                                team_count.setText(""+total_team_count);
                                setProgressText(total_team_count);
                                status = true ;
                            }
                        }
                        else if(tabLayout.getTabAt(1).isSelected()) {
                            if(count_bat < 6) {

                                total_team1_count++;
                                team1_count.setText(""+total_team1_count);
                                creditScore = creditScore - Double.parseDouble(playerModel.getCredit_score());
                                credit_left.setText(""+creditScore);

                                total_team_count++;
                                team_count.setText(""+total_team_count);
                                setProgressText(total_team_count);
                                status = true ;
                            }
                        }
                        else if(tabLayout.getTabAt(2).isSelected()){
                            if(count_ar < 4) {

                                total_team1_count++;
                                team1_count.setText(""+total_team1_count);
                                creditScore = creditScore - Double.parseDouble(playerModel.getCredit_score());
                                credit_left.setText(""+creditScore);

                                total_team_count++;
                                team_count.setText(""+total_team_count);
                                setProgressText(total_team_count);
                                status = true ;
                            }
                        }
                        else if(tabLayout.getTabAt(3).isSelected()){
                            if(count_blw < 6) {

                                total_team1_count++;
                                team1_count.setText(""+total_team1_count);
                                creditScore = creditScore - Double.parseDouble(playerModel.getCredit_score());
                                credit_left.setText(""+creditScore);

                                total_team_count++;
                                team_count.setText(""+total_team_count);
                                setProgressText(total_team_count);
                                status = true ;
                            }
                        }
                    }
                    else {
                        // The side already holds 7 players, so the pick is refused and flagged as
                        // a side-limit refusal.
                        team_limit_reached =1;
                        status = false ;
                    }
                }
                else {

                    // Mirrors the team-1 branch for every player whose team name differs from team
                    // 1's.
                    if(total_team2_count < 7){
                        team_limit_reached =0;
                        if(tabLayout.getTabAt(0).isSelected()) {

                            if(count_wk < 4) {

                                total_team2_count++;
                                creditScore = creditScore - Double.parseDouble(playerModel.getCredit_score());
                                team2_count.setText(""+total_team2_count);
                                credit_left.setText(""+creditScore);

                                total_team_count++;
                                team_count.setText(""+total_team_count);
                                setProgressText(total_team_count);
                                status = true ;
                            }
                        }
                        else if(tabLayout.getTabAt(1).isSelected()) {
                            if(count_bat < 6) {

                                total_team2_count++;
                                creditScore = creditScore - Double.parseDouble(playerModel.getCredit_score());
                                team2_count.setText(""+total_team2_count);
                                credit_left.setText(""+creditScore);

                                total_team_count++;
                                team_count.setText(""+total_team_count);
                                setProgressText(total_team_count);
                                status = true ;
                            }
                        }
                        else if(tabLayout.getTabAt(2).isSelected()){
                            if(count_ar < 4) {

                                total_team2_count++;
                                creditScore = creditScore - Double.parseDouble(playerModel.getCredit_score());
                                team2_count.setText(""+total_team2_count);
                                credit_left.setText(""+creditScore);

                                total_team_count++;
                                team_count.setText(""+total_team_count);
                                setProgressText(total_team_count);
                                status = true ;
                            }
                        }
                        else if(tabLayout.getTabAt(3).isSelected()){
                            if(count_blw < 6) {

                                total_team2_count++;
                                creditScore = creditScore - Double.parseDouble(playerModel.getCredit_score());
                                team2_count.setText(""+total_team2_count);
                                credit_left.setText(""+creditScore);

                                total_team_count++;
                                team_count.setText(""+total_team_count);
                                setProgressText(total_team_count);
                                status = true ;
                            }
                        }
                    }
                    else {
                        team_limit_reached =1;
                        status = false ;
                    }
                }

        }
        else {

            // On removal, the player's credit is handed back and the player's side count drops by
            // one. No limits are checked and the method returns false.
            if(playerModel.getTeam_name().equalsIgnoreCase(team1_name.getText().toString())){

               total_team1_count = total_team1_count-1 ;
               team1_count.setText(""+total_team1_count);
            }
            else {

                total_team2_count--;
                team2_count.setText(""+total_team2_count);
            }
            // For example, removing an 8.5-credit player with 20.0 left shows 28.5.
            creditScore = creditScore + Double.parseDouble(playerModel.getCredit_score());
            credit_left.setText(""+creditScore);

            // The total label and progress strip are redrawn from total_team_count as it stands.
            team_count.setText(""+total_team_count);
            setProgressText(total_team_count);

        }
        return status ;
    }


    /**
     * Colours the first count slots of the progress strip and clears the rest. For example, 3
     * fills slots one to three. Values outside 0–11 match no case and leave the strip unchanged.
     */
    public void setProgressText( int count){

        // Every case writes all eleven slots, so the result does not depend on what was drawn
        // before.
        switch (count) {
            case 0:
                one.setBackgroundResource(R.drawable.wihte_prograss_color);
                two.setBackgroundResource(R.drawable.wihte_prograss_color);
                three.setBackgroundResource(R.drawable.wihte_prograss_color);
                four.setBackgroundResource(R.drawable.wihte_prograss_color);
                five.setBackgroundResource(R.drawable.wihte_prograss_color);
                six.setBackgroundResource(R.drawable.wihte_prograss_color);
                seven.setBackgroundResource(R.drawable.wihte_prograss_color);
                eight.setBackgroundResource(R.drawable.wihte_prograss_color);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);

                break;
            case 1:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.wihte_prograss_color);
                three.setBackgroundResource(R.drawable.wihte_prograss_color);
                four.setBackgroundResource(R.drawable.wihte_prograss_color);
                five.setBackgroundResource(R.drawable.wihte_prograss_color);
                six.setBackgroundResource(R.drawable.wihte_prograss_color);
                seven.setBackgroundResource(R.drawable.wihte_prograss_color);
                eight.setBackgroundResource(R.drawable.wihte_prograss_color);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);

                break;
            case 2:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.wihte_prograss_color);
                four.setBackgroundResource(R.drawable.wihte_prograss_color);
                five.setBackgroundResource(R.drawable.wihte_prograss_color);
                six.setBackgroundResource(R.drawable.wihte_prograss_color);
                seven.setBackgroundResource(R.drawable.wihte_prograss_color);
                eight.setBackgroundResource(R.drawable.wihte_prograss_color);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);
                break;
            case 3:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.wihte_prograss_color);
                five.setBackgroundResource(R.drawable.wihte_prograss_color);
                six.setBackgroundResource(R.drawable.wihte_prograss_color);
                seven.setBackgroundResource(R.drawable.wihte_prograss_color);
                eight.setBackgroundResource(R.drawable.wihte_prograss_color);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);
                break;
            case 4:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.team_progress_bg);
                five.setBackgroundResource(R.drawable.wihte_prograss_color);
                six.setBackgroundResource(R.drawable.wihte_prograss_color);
                seven.setBackgroundResource(R.drawable.wihte_prograss_color);
                eight.setBackgroundResource(R.drawable.wihte_prograss_color);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);
                break;
            case 5:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.team_progress_bg);
                five.setBackgroundResource(R.drawable.team_progress_bg);
                six.setBackgroundResource(R.drawable.wihte_prograss_color);
                seven.setBackgroundResource(R.drawable.wihte_prograss_color);
                eight.setBackgroundResource(R.drawable.wihte_prograss_color);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);
                break;
            case 6:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.team_progress_bg);
                five.setBackgroundResource(R.drawable.team_progress_bg);
                six.setBackgroundResource(R.drawable.team_progress_bg);
                seven.setBackgroundResource(R.drawable.wihte_prograss_color);
                eight.setBackgroundResource(R.drawable.wihte_prograss_color);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);
                break;
            case 7:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.team_progress_bg);
                five.setBackgroundResource(R.drawable.team_progress_bg);
                six.setBackgroundResource(R.drawable.team_progress_bg);
                seven.setBackgroundResource(R.drawable.team_progress_bg);
                eight.setBackgroundResource(R.drawable.wihte_prograss_color);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);

                break;
            case 8:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.team_progress_bg);
                five.setBackgroundResource(R.drawable.team_progress_bg);
                six.setBackgroundResource(R.drawable.team_progress_bg);
                seven.setBackgroundResource(R.drawable.team_progress_bg);
                eight.setBackgroundResource(R.drawable.team_progress_bg);
                nine.setBackgroundResource(R.drawable.wihte_prograss_color);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);
                break;
            case 9:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.team_progress_bg);
                five.setBackgroundResource(R.drawable.team_progress_bg);
                six.setBackgroundResource(R.drawable.team_progress_bg);
                seven.setBackgroundResource(R.drawable.team_progress_bg);
                eight.setBackgroundResource(R.drawable.team_progress_bg);
                nine.setBackgroundResource(R.drawable.team_progress_bg);
                ten.setBackgroundResource(R.drawable.wihte_prograss_color);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);
                break;
            case 10:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.team_progress_bg);
                five.setBackgroundResource(R.drawable.team_progress_bg);
                six.setBackgroundResource(R.drawable.team_progress_bg);
                seven.setBackgroundResource(R.drawable.team_progress_bg);
                eight.setBackgroundResource(R.drawable.team_progress_bg);
                nine.setBackgroundResource(R.drawable.team_progress_bg);
                ten.setBackgroundResource(R.drawable.team_progress_bg);
                eleven.setBackgroundResource(R.drawable.wihte_prograss_color);
                break;
            // Eleven fills the whole strip, which matches the count the proceed button requires.
            case 11:
                one.setBackgroundResource(R.drawable.team_progress_bg);
                two.setBackgroundResource(R.drawable.team_progress_bg);
                three.setBackgroundResource(R.drawable.team_progress_bg);
                four.setBackgroundResource(R.drawable.team_progress_bg);
                five.setBackgroundResource(R.drawable.team_progress_bg);
                six.setBackgroundResource(R.drawable.team_progress_bg);
                seven.setBackgroundResource(R.drawable.team_progress_bg);
                eight.setBackgroundResource(R.drawable.team_progress_bg);
                nine.setBackgroundResource(R.drawable.team_progress_bg);
                ten.setBackgroundResource(R.drawable.team_progress_bg);
                eleven.setBackgroundResource(R.drawable.team_progress_bg);

                break;

        }
    }
    @Override
    public void onBackPressed() {

        wicketKeepers.clear();
        batsmen.clear();
        allRounders.clear();
        bowlers.clear();
        wk.clear();bat.clear();ar.clear();blw.clear();
        count_wk = 0 ; count_bat = 0 ;
        count_ar = 0 ; count_blw = 0 ;
        total_team_count = 0 ; total_team1_count = 0 ; total_team2_count = 0 ; creditScore = 100 ;


        finish();
    }

    /**
     * Asks the server for its current time and, on success, starts the countdown to the match.
     * Errors and failures are swallowed without a message.
     */
    private void getCurrentTime(){
        progressDialog.show();
        GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = getDataService.currentTime();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    // The first element's "data" array holds the time object at index 0.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject joo = jsonArray.getJSONObject(0);
                    JSONArray data = joo.getJSONArray("data");
                    JSONObject object = data.getJSONObject(0);
                    // "date2" must be in the dd-MM-yyyy HH:mm:ss form that countDownStart parses.
                    currentTime = object.getString("date2");

                    mCvCountdownView.setVisibility(View.VISIBLE);
                    countDownStart(currentTime);

                    progressDialog.dismiss();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }

        });
    }

    /**
     * Computes the milliseconds from server time to the match start and runs the countdown view
     * for that span. It then picks the units shown according to how far away the match is.
     */
    public void countDownStart(String cTime) {

        // Both the server time and the match date must use this pattern. A string that fails to
        // parse leaves that side's value at 0.
        SimpleDateFormat sm = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long Curmili = 0 , milli = 0;
        try {
            Date date = sm.parse(cTime);
            Curmili = date.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The match date always comes from the static matchesModel, including in edit mode.
            Date dat = sm.parse(matchesModel .getMatch_date());
            milli = dat.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a match 1 day, 1 hour, 1 minute and 1 second away gives 90,061,000 ms.
        long mainmilli = milli - Curmili;

        mCvCountdownView.start(mainmilli);
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {

            }
        });
        // Whole-unit truncation of the span: 90,061,000 ms becomes 90,061 s, 1,501 min, 25 h and 1
        // day.
        long second = mainmilli / 1000;
        long minutes = second / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        // More than a day away shows days only, such as "1 Days Left". A zero or negative span
        // matches no branch and keeps the view's existing display settings.
        if (days > 0) {
            dynamicConfigBuilder.setShowDay(true)
                    .setShowHour(false)
                    .setShowMinute(false)
                    .setShowSecond(false)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixDay(" Days Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        }
        else if (hours > 0) {
            // Under a day but at least an hour shows hours and minutes, such as "5h12m Left".
            dynamicConfigBuilder.setShowDay(false)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(false)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixHour("h");
            dynamicConfigBuilder.setSuffixMinute("m Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        }
        else  if (minutes > 0) {
            // Under an hour shows minutes and seconds.
            dynamicConfigBuilder.setShowDay(false)
                    .setShowHour(false)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixMinute("m");
            dynamicConfigBuilder.setSuffixSecond("s Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        }
        else if (second > 0) {
            // Under a minute shows seconds only.
            dynamicConfigBuilder.setShowDay(false)
                    .setShowHour(false)
                    .setShowMinute(false)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
            dynamicConfigBuilder.setSuffixSecond("s Left");
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
        }
    }
}
