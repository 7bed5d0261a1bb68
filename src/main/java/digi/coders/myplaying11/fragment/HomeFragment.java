/*
 * Builds the home screen: an offers slider that turns its own pages, a vertical list of upcoming
 * matches, and a my_matches section with horizontal lists of the user's upcoming, live and
 * completed matches. onCreateView binds the views and shows a progress bar. It then asks the
 * server for the account status and the slider images, and starts a timer that moves the slider.
 * onResume reloads the four match lists. Each match loader sends a Retrofit request with the
 * stored user id, parses the reply with org.json, flattens the nested "data" groups into
 * MatchesModel entries in its own list field, then binds a new adapter to that list and shows its
 * section. The timer and the slider share currentPage and limit, and onDestroyView stops the
 * timer.
 */
package digi.coders.myplaying11.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.LoginActivity;
import digi.coders.myplaying11.adapter.CompletedMatchesAdadpter;
import digi.coders.myplaying11.adapter.MatchesAdapter;
import digi.coders.myplaying11.adapter.MyLiveMatchesAdapter;
import digi.coders.myplaying11.adapter.MyUpcomingMatchesAdapter;
import digi.coders.myplaying11.adapter.OffersSliderAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.MatchesModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View references are rebound in every onCreateView, while the list fields below belong to the
 * fragment instance and outlive any single view.
 */
public class HomeFragment extends Fragment {
    /**
     * recyclerView shows the general upcoming list from UpcomingMatches; hori_recycler,
     * recyclerView3 and recyclerView4 show the user's upcoming, live and completed matches from
     * showMyMatches, getLiveMatchs and getCompletedMatchs.
     */
    RecyclerView recyclerView, hori_recycler,recyclerView3,recyclerView4 ;
    /**
     * Each adapter field stays null until its loader's first successful reply and is replaced by a
     * new instance on every later one, which is why the loaders null-check it before notifying.
     */
    MatchesAdapter matchesAdapter;
    MyUpcomingMatchesAdapter myUpcomingAdapter;
    MyLiveMatchesAdapter myLiveAdapter;
    CompletedMatchesAdadpter myCompletedAdapter;

    ViewPager viewPager;
    CircleIndicator Indicator;
    OffersSliderAdapter offersSliderAdapter;
    /**
     * Created in onCreateView and cancelled in onDestroyView; it only schedules ticks, and the
     * page change itself runs on the main thread through a Handler.
     */
    Timer timer;
    /**
     * Wraps the main content and stays GONE behind the progress bar until showSlider or a
     * successful UpcomingMatches reply reveals it.
     */
    NestedScrollView data;
    ProgressBar progressBar;
    /**
     * Slide count, used as the pager's off-screen page limit and to wrap the auto-scroll.
     */
    int limit = 0;
    /**
     * Hidden when each view is created and shown by whichever of the three per-user loaders
     * succeeds first; within a view nothing later hides it again.
     */
    RelativeLayout my_matches;
    /**
     * Image strings of the slides in server order; this list backs OffersSliderAdapter, and its
     * size becomes limit.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * arrayList1 to arrayList4 back the general upcoming, user upcoming, live and completed lists;
     * each adapter wraps the list object itself, so a list must be cleared and its adapter
     * notified together.
     */
    ArrayList<MatchesModel> arrayList1 = new ArrayList<>();
    ArrayList<MatchesModel> arrayList2 = new ArrayList<>();
    ArrayList<MatchesModel> arrayList3 = new ArrayList<>();
    ArrayList<MatchesModel> arrayList4 = new ArrayList<>();
    TextView text;
    LinearLayout stay_tuned;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        hori_recycler = view.findViewById(R.id.hori_recycler);
        recyclerView3 = view.findViewById(R.id.recycler_view3);
        recyclerView4  = view.findViewById(R.id.recycler_view4);
        text = view.findViewById(R.id.text);
        data = view.findViewById(R.id.data);
        stay_tuned = view.findViewById(R.id.stay_tuned);
        viewPager = view.findViewById(R.id.viewPager);
        Indicator = view.findViewById(R.id.indicator);
        progressBar = view.findViewById(R.id.progressBar);
        my_matches = view.findViewById(R.id.my_matches);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes never resize the view itself, so a notify
        // does not force a relayout of its parent.
        recyclerView.setHasFixedSize(true);


        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        hori_recycler.setLayoutManager(layoutManager1);
        hori_recycler.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView3.setLayoutManager(layoutManager3);
        recyclerView3.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager4 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView4.setLayoutManager(layoutManager4);
        recyclerView4.setHasFixedSize(true);

        // Loading state: only the progress bar shows until a reply arrives, and the stay-tuned
        // panel and my_matches start hidden until a loader decides otherwise.
        progressBar.setVisibility(View.VISIBLE);
        data.setVisibility(View.GONE);
        stay_tuned.setVisibility(View.GONE);
        my_matches.setVisibility(View.GONE);

        // With nested scrolling off, the vertical list passes its scroll gestures to the enclosing
        // NestedScrollView, so the whole page scrolls as one; making it non-focusable keeps it
        // from taking focus when it fills.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // Both calls only enqueue requests and return at once; their callbacks run later on the
        // main thread, after this method has returned the view.
        checkuserStatus();
        showSlider();
        // No loader has replied at this point, so on a first creation all three lists are empty
        // and the section stays hidden; the lists can only be non-empty here if an earlier view of
        // this same fragment filled them, since onResume clears and refills them after this runs.
        if (arrayList2.size() == 0 && arrayList3.size() == 0 && arrayList4.size() == 0){
            my_matches.setVisibility(View.GONE);
        }else {
            my_matches.setVisibility(View.VISIBLE);
        }

        // The Handler is created here on the main thread, so posting to it moves each tick off the
        // Timer's background thread, where the ViewPager must not be touched.
        final Handler handler = new Handler();
        final Runnable Update = () -> {
            // currentPage cycles through the slides, 0 to limit - 1. Because of the post-increment,
            // the tick at 4 s shows page 0, which is already on screen, so the first visible move
            // is to page 1 at 9 s.
            if (currentPage >= limit) {
                // With limit 3 the pages go 0, 1, 2, then currentPage reaches 3 and wraps to 0;
                // while limit is still 0, before the slider reply or after a failed one, every
                // tick resets to 0 and requests page 0.
                currentPage = 0;
            }
            viewPager.setCurrentItem(currentPage++, true);
        };
        timer = new Timer(); // This will create a new Thread
        // The first tick comes 4000 ms after the view is created and later ticks every 5000 ms,
        // until onDestroyView cancels the timer.
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                // Runs on the Timer thread and only posts the Runnable, never touching views
                // itself.
                handler.post(Update);
            }
        }, 4000, 5000);

        return view;
    }
    /**
     * Loads the user's upcoming matches into arrayList2 for hori_recycler. The list is cleared and
     * the old adapter notified before the request, so while the reply is pending the RecyclerView
     * never keeps positions for entries that are gone. A non-success reply leaves the list empty
     * and my_matches as it was.
     */
    private void showMyMatches() {
        arrayList2.clear();
        if (myUpcomingAdapter != null) myUpcomingAdapter.notifyDataSetChanged();
        final GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myUpcomingMatches(SharedPrefManager.getInstance(getActivity()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Callbacks can arrive after the fragment is detached; getActivity() is then null
                // and the toasts and adapters below would fail, so the reply is dropped.
                if (getActivity() == null) return;

                try {
                    // Retrofit gives a null body for an unsuccessful HTTP reply, so this call
                    // throws there and the catch shows the exception message as a toast.
                    Log.e("shomymatch",response.body().toString());

                    //converting the response body to json array object
                    JSONArray array = null;

                    // Gson turns its JsonArray tree back into text so org.json can parse it. The
                    // expected shape is an array whose first element holds "res" and "data", with
                    // "data" an array of groups that are themselves arrays of match objects. For
                    // example, [{"res":"success","data":[[m1,m2],[m3]]}] yields m1, m2, m3 in that
                    // order.
                    array = new JSONArray(new Gson().toJson(response.body()));

                    //getting the first response object
                    JSONObject reply = array.getJSONObject(0);

                    //checking the response status

                    String res = reply.getString("res");
                    if (res.equals("success")) {
                        //getting the data array

                        JSONArray dataArray = reply.getJSONArray("data");

                        //traversing the nested match arrays
                        for (int j = 0; j < dataArray.length(); j++) {

                            // Every element of "data" must itself be an array; a plain object here
                            // throws and ends the whole parse in the catch.
                            JSONArray jsonArray = dataArray.getJSONArray(j);
                            for (int k = 0; k < jsonArray.length(); k++) {
                                //getting match object from json array
                                JSONObject matchObject = jsonArray.getJSONObject(k);

                                //building the match model
                                MatchesModel matchesModel = new MatchesModel(
                                        matchObject.getString("id"),
                                        matchObject.getString("match_name"),
                                        matchObject.getString("tournament_id"),
                                        matchObject.getString("tournament_name"),
                                        matchObject.getString("team1_id"),
                                        matchObject.getString("team2_id"),
                                        matchObject.getString("team1_playerid"),
                                        matchObject.getString("team2_playerid"),
                                        matchObject.getString("status"),
                                        matchObject.getString("matchdatetime"),//10
                                        matchObject.getString("startmatch"),
                                        matchObject.getString("TournamentRemider"),
                                        matchObject.getString("TeamRemider"),
                                        matchObject.getString("lineup"),
                                        matchObject.getString("team1_shortname"),
                                        matchObject.getString("team2_shortname"),//16
                                        matchObject.getString("team1_logo"),//17
                                        matchObject.getString("team2_logo"),
                                        matchObject.getString("numberofcontest"),
                                        matchObject.getString("numberofteam"),
                                        matchObject.getString("date"),//21
                                        matchObject.getString("team1_fullname"),
                                        matchObject.getString("team2_fullname"),
                                        "",
                                        matchObject.getString("team1_color"),
                                        matchObject.getString("team2_color")
                                );

                                // Every key above is read with getString, which throws when a key
                                // is absent, so one incomplete match sends the reply to the catch.
                                // Here positions 19 and 20 take numberofcontest and numberofteam,
                                // and position 24 is an empty string.
                                arrayList2.add(matchesModel);
                            }
                        }

                        // A new adapter is built on each successful reply, wrapping the same
                        // arrayList2 object that the previous adapter held.
                        myUpcomingAdapter = new MyUpcomingMatchesAdapter(getActivity(), arrayList2);
                        hori_recycler.setAdapter(myUpcomingAdapter);
                        // Success alone reveals the shared section, even when "data" held no
                        // matches.
                        my_matches.setVisibility(View.VISIBLE);
                        myUpcomingAdapter.notifyDataSetChanged();
                    }


                }catch (Exception e){
                    // Parse errors end here, including a missing key or a null body; the message
                    // appears as a toast and no new adapter is bound.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Loads the general upcoming matches into arrayList1 for the vertical list and also drives the
     * main loading state. A "success" reply shows the content and hides the progress bar and the
     * stay-tuned panel. Any other res shows the stay-tuned panel instead.
     */
    private void UpcomingMatches() {

        arrayList1.clear();
        if (matchesAdapter != null) matchesAdapter.notifyDataSetChanged();
        final GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.showMatches(SharedPrefManager.getInstance(getActivity()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    //converting the response body to json array object
                    JSONArray array = null;

                    array = new JSONArray(new Gson().toJson(response.body()));

                    //getting the first response object
                    JSONObject reply = array.getJSONObject(0);

                    //checking the response status

                    String res = reply.getString("res");
                    // getString throws when "msg" is absent, so a reply without it goes to the
                    // catch even though only "res" chooses the branch.
                    String msg = reply.getString("msg");
                    if (res.equals("success")) {
                        //getting the data array

                        JSONArray dataArray = reply.getJSONArray("data");

                        //traversing the nested match arrays
                        for (int j = 0; j < dataArray.length(); j++) {

                            JSONArray jsonArray = dataArray.getJSONArray(j);
                            for (int k = 0; k < jsonArray.length(); k++) {
                                //getting match object from json array
                                JSONObject matchObject = jsonArray.getJSONObject(k);

                                Log.d("sdhusu", matchObject.toString());

                                //building the match model
                                MatchesModel matchesModel = new MatchesModel(
                                        matchObject.getString("id"),
                                        matchObject.getString("match_name"),
                                        matchObject.getString("tournament_id"),
                                        matchObject.getString("tournament_name"),
                                        matchObject.getString("team1_id"),
                                        matchObject.getString("team2_id"),
                                        matchObject.getString("team1_playerid"),
                                        matchObject.getString("team2_playerid"),
                                        matchObject.getString("status"),
                                        matchObject.getString("matchdatetime"),//10
                                        matchObject.getString("startmatch"),
                                        matchObject.getString("TournamentRemider"),
                                        matchObject.getString("TeamRemider"),
                                        matchObject.getString("lineup"),
                                        matchObject.getString("team1_shortname"),
                                        matchObject.getString("team2_shortname"),//16
                                        matchObject.getString("team1_logo"),//17
                                        matchObject.getString("team2_logo"),
                                        matchObject.getString("contest_type"),
                                        matchObject.getString("total_prizepool"),
                                        matchObject.getString("date"),//21
                                        matchObject.getString("team1_fullname"),
                                        matchObject.getString("team2_fullname"),
                                        matchObject.getString("have_contest"),
                                        matchObject.getString("team1_color"),
                                        matchObject.getString("team2_color")
                                );

                                // This call uses the same 26-argument constructor as the other
                                // loaders, but fills positions 19, 20 and 24 from contest_type,
                                // total_prizepool and have_contest, so what those model fields
                                // hold depends on which list a model came from.
                                arrayList1.add(matchesModel);
                            }
                        }

                        matchesAdapter = new MatchesAdapter(getActivity(), arrayList1);
                        recyclerView.setAdapter(matchesAdapter);
                        // A success with an empty "data" array still takes this path and shows an
                        // empty list rather than the stay-tuned panel.
                        data.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        stay_tuned.setVisibility(View.GONE);
                        matchesAdapter.notifyDataSetChanged();

                    }else {
                        // Only the panel changes here; the progress bar and the content keep
                        // whatever state showSlider left them in, so if the slider reply also
                        // fails the progress bar stays visible.
                        stay_tuned.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads slide images into arrayList, sets limit, builds OffersSliderAdapter and reveals the
     * content. Unlike the match loaders it has no detached-fragment check and drops every error
     * silently, both in the catch and in onFailure. After a failure limit stays at its last value,
     * 0 on a first load.
     */
    private void showSlider() {
        arrayList.clear();
        final GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.slider();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    //converting the response body to json array object
                    JSONArray array = null;

                    // Here "data" holds groups of slide objects, and only each object's "image"
                    // string is read; [[{"image":a},{"image":b}],[{"image":c}]] gives three slides
                    // and limit 3.
                    array = new JSONArray(new Gson().toJson(response.body()));

                    //getting the first response object
                    JSONObject reply = array.getJSONObject(0);

                    //checking the response status

                    String res = reply.getString("res");
                    if (res.equals("success")) {
                        //getting the data array

                        JSONArray offers = reply.getJSONArray("data");

                        //traversing the nested slider arrays
                        for (int j = 0; j < offers.length(); j++) {

                            JSONArray jsonArray = offers.getJSONArray(j);
                            for (int k = 0; k < jsonArray.length(); k++) {
                                //getting slide object from json array
                                JSONObject slideObject = jsonArray.getJSONObject(k);

                                //adding the image to the slider list

                                arrayList.add(slideObject.getString("image"));
                                Log.d("vcfd", slideObject.getString("image"));


                            }
                        }
                    }

                    // This block runs whether or not res was "success"; a non-success reply gives
                    // an empty list and limit 0, yet still hides the progress bar and shows the
                    // content.
                    limit = arrayList.size() ;
                    offersSliderAdapter = new OffersSliderAdapter(getActivity(), arrayList);
                    viewPager.setAdapter(offersSliderAdapter);
                    // The indicator is attached after the pager has its adapter, so it can read
                    // the page count from it.
                    Indicator.setViewPager(viewPager);
                    progressBar.setVisibility(View.GONE);
                    data.setVisibility(View.VISIBLE);
                    offersSliderAdapter.notifyDataSetChanged();
                    viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
                    // ViewPager raises values below 1 to 1; otherwise every slide stays loaded off
                    // screen, since limit equals the slide count.
                    viewPager.setOffscreenPageLimit(limit);

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }
    /**
     * Index of the next slide for the auto-scroll Runnable, read and written only on the main
     * thread; a slider reload never resets it, and it is brought back into range only by the wrap
     * check in the Runnable.
     */
    int currentPage = 0;

    /**
     * Asks the server for the account status as a plain string, compared without regard to case.
     * "success" does nothing. "block" and "delete" both log out through SharedPrefManager, open
     * LoginActivity and finish the host activity. Any other value, a null body or a network
     * failure is ignored, and the user stays on this screen.
     */
    private void checkuserStatus() {
        final GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<String> call = service.userStatus(SharedPrefManager.getInstance(getActivity()).getUser().getId());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    if (!response.body().equalsIgnoreCase("success")) {
                        if (response.body().equalsIgnoreCase("block")) {
                            //Blocked user: log out and return to login
                            SharedPrefManager.getInstance(getActivity()).logout();
                            // The login screen is started before the host activity finishes, so it
                            // is what remains on screen once that activity closes.
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
                        } else if (response.body().equalsIgnoreCase("delete")) {
                            //Deleted user: log out and return to login
                            SharedPrefManager.getInstance(getActivity()).logout();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the user's live matches into arrayList3 for recyclerView3. It clears the list and
     * reveals the section the same way showMyMatches does.
     */
    private void getLiveMatchs() {
        arrayList3.clear();
        if (myLiveAdapter != null) myLiveAdapter.notifyDataSetChanged();
        final GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myLiveMatches(SharedPrefManager.getInstance(getActivity()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    //converting the response body to json array object
                    JSONArray array = null;

                    array = new JSONArray(new Gson().toJson(response.body()));

                    //getting the first response object
                    JSONObject reply = array.getJSONObject(0);

                    //checking the response status

                    String res = reply.getString("res");
                    String msg = reply.getString("msg");
                    if (res.equals("success")) {
                        // recyclerView3 is made visible before parsing, so it stays visible even
                        // if the parse that follows fails; nothing in this class hides it.
                        recyclerView3.setVisibility(View.VISIBLE);

                        //getting the data array

                        JSONArray dataArray = reply.getJSONArray("data");

                        //traversing the nested match arrays
                        for (int j = 0; j < dataArray.length(); j++) {

                            JSONArray jsonArray = dataArray.getJSONArray(j);
                            for (int k = 0; k < jsonArray.length(); k++) {
                                //getting match object from json array
                                JSONObject matchObject = jsonArray.getJSONObject(k);

                                //building the match model
                                MatchesModel matchesModel = new MatchesModel(
                                        matchObject.getString("id"),
                                        matchObject.getString("match_name"),
                                        matchObject.getString("tournament_id"),
                                        matchObject.getString("tournament_name"),
                                        matchObject.getString("team1_id"),
                                        matchObject.getString("team2_id"),
                                        matchObject.getString("team1_playerid"),
                                        matchObject.getString("team2_playerid"),
                                        matchObject.getString("match_status"),
                                        matchObject.getString("matchdatetime"),//10
                                        matchObject.getString("match_date"),
                                        matchObject.getString("match_time"),
                                        matchObject.getString("TournamentRemider"),
                                        matchObject.getString("TeamRemider"),
                                        matchObject.getString("team1_shortname"),
                                        matchObject.getString("team2_shortname"),//16
                                        matchObject.getString("team1_logo"),//17
                                        matchObject.getString("team2_logo"),
                                        matchObject.getString("numberofcontest"),
                                        matchObject.getString("numberofteam"),
                                        matchObject.getString("date"),//21
                                        matchObject.getString("team1_fullname"),
                                        matchObject.getString("team2_fullname"),
                                        "",
                                        matchObject.getString("team1_color"),
                                        matchObject.getString("team2_color")
                                );


                                // This call reads match_status, match_date and match_time and
                                // skips startmatch and lineup. So positions 11 to 14 hold
                                // match_date, match_time, TournamentRemider and TeamRemider, where
                                // the upcoming loaders put startmatch, TournamentRemider,
                                // TeamRemider and lineup.
                                arrayList3.add(matchesModel);
                            }
                        }

                        myLiveAdapter = new MyLiveMatchesAdapter(getActivity(), arrayList3);
                        recyclerView3.setAdapter(myLiveAdapter);
                        my_matches.setVisibility(View.VISIBLE);
                        myLiveAdapter.notifyDataSetChanged();
                    }


                }catch (Exception e){
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads the user's completed matches into arrayList4 for recyclerView4. It reads the same keys
     * in the same constructor order as getLiveMatchs, but keeps at most two matches per group.
     */
    private void getCompletedMatchs() {
        arrayList4.clear();
        if (myCompletedAdapter != null) myCompletedAdapter.notifyDataSetChanged();
        final GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myCompleteMatch(SharedPrefManager.getInstance(getActivity()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    //converting the response body to json array object
                    JSONArray array = null;

                    array = new JSONArray(new Gson().toJson(response.body()));

                    //getting the first response object
                    JSONObject reply = array.getJSONObject(0);

                    //checking the response status

                    String res = reply.getString("res");
                    String msg = reply.getString("msg");
                    if (res.equals("success")) {
                        //getting the data array

                        JSONArray dataArray = reply.getJSONArray("data");

                        //traversing the nested match arrays
                        for (int j = 0; j < dataArray.length(); j++) {

                            JSONArray jsonArray = dataArray.getJSONArray(j);
                            for (int k = 0; k < jsonArray.length(); k++) {
                                //getting match object from json array
                                JSONObject matchObject = jsonArray.getJSONObject(k);

                                //building the match model
                                MatchesModel matchesModel = new MatchesModel(
                                        matchObject.getString("id"),
                                        matchObject.getString("match_name"),
                                        matchObject.getString("tournament_id"),
                                        matchObject.getString("tournament_name"),
                                        matchObject.getString("team1_id"),
                                        matchObject.getString("team2_id"),
                                        matchObject.getString("team1_playerid"),
                                        matchObject.getString("team2_playerid"),
                                        matchObject.getString("match_status"),
                                        matchObject.getString("matchdatetime"),//10
                                        matchObject.getString("match_date"),
                                        matchObject.getString("match_time"),
                                        matchObject.getString("TournamentRemider"),
                                        matchObject.getString("TeamRemider"),
                                        matchObject.getString("team1_shortname"),
                                        matchObject.getString("team2_shortname"),//16
                                        matchObject.getString("team1_logo"),//17
                                        matchObject.getString("team2_logo"),
                                        matchObject.getString("numberofcontest"),
                                        matchObject.getString("numberofteam"),
                                        matchObject.getString("date"),//21
                                        matchObject.getString("team1_fullname"),
                                        matchObject.getString("team2_fullname"),
                                        "",
                                        matchObject.getString("team1_color"),
                                        matchObject.getString("team2_color")
                                );


                                // only the first two matches of each group are kept
                                if (k == 0 || k == 1){
                                    // For "data" [[a,b,c],[d]] the list becomes a, b, d; every
                                    // match is still built first, so a missing key in a dropped
                                    // match still ends the load in the catch.
                                    arrayList4.add(matchesModel);

                                }
                            }
                        }

                        myCompletedAdapter = new CompletedMatchesAdadpter(getActivity(), arrayList4);
                        recyclerView4.setAdapter(myCompletedAdapter);
                        my_matches.setVisibility(View.VISIBLE);
                        myCompletedAdapter.notifyDataSetChanged();
                    }


                }catch (Exception e){
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onResume() {
        // The four loaders run on every resume, including the first one right after onCreateView,
        // so the match lists are first filled here rather than in onCreateView.
        super.onResume();
        // Each loader clears its list before its request, so repeated resumes replace entries
        // rather than append them. The four replies can arrive in any order, and each touches
        // only its own list and adapter.
        UpcomingMatches();
        getLiveMatchs();
        showMyMatches();
        getCompletedMatchs();

    }

    @Override
    public void onDestroyView() {
        // Timer.cancel stops future ticks but lets a running tick finish, and a Runnable already
        // posted to the Handler can still run once after this.
        super.onDestroyView();
        // The slider's timer is started in onCreateView, so a recreated view starts a new one.
        timer.cancel();
    }



}
