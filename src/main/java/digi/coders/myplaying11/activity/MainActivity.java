/*
 * Runs the signed-in main screen: a navigation drawer, a header that shows either the logo or a
 * title, a bottom bar of five tabs, and a fragment container that exchangeFragment swaps. On
 * creation it picks the user identifier from the stored profile. If the network is up, it fetches
 * the user's details to fill the drawer and avatars and saves them back, and it checks the account
 * status, signing out when the server reports block or delete. It also requests a Firebase
 * instance token and posts it with that identifier. Each tab and drawer handler pairs a fragment
 * swap with a header state and one of the five bar-styling methods. Back first returns to home;
 * the activity closes only on a second press within two seconds.
 */
package digi.coders.myplaying11.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.fragment.HomeFragment;
import digi.coders.myplaying11.fragment.MoreFragment;
import digi.coders.myplaying11.fragment.MyBalance;
import digi.coders.myplaying11.fragment.MyMatchesTab;
import digi.coders.myplaying11.fragment.MyProfile;
import digi.coders.myplaying11.helper.Contants;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.InternetCheck;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.UserDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {





    LottieAnimationView notification;
    DrawerLayout drawer;
    /**
     * Static, so these always hold the views bound by the latest onCreate; getUserDetails loads
     * the same avatar into both.
     */
    public static CircleImageView menu_button, dp1;
    /**
     * Drawer statistics, written only when a successful getUserDetails reply arrives; until then
     * they show the layout's defaults.
     */
    TextView name, played, total_invest, total_winnings, wallet;
    MaterialRippleLayout logout,privacy,home,how_to_play,point_system,about_us,help;
    MaterialRippleLayout my_balance,my_profile,chatus,my_referral,invite_friend;
    LinearLayout profile_nav;
    TextView title_txt,tv_refer;
    ImageView facebook,twitter,insta,linkedin,youtube,website,logo_app;
    /**
     * The five bottom tabs. Each is a TextView whose left compound drawable is its icon, and only
     * the selected tab shows a text label.
     */
    TextView profile_bottom,wallet_bottom,more_bottom,home_bottom,my_matches_bottom;
    /**
     * Identifier sent to the user-detail and token endpoints, set once in onCreate and not
     * recomputed when getUserDetails saves a newer profile.
     */
    String getmobile;


    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; while it is
     * true, the next back press leaves the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_main);

        drawer = findViewById(R.id.drawer_layout);
        menu_button = findViewById(R.id.menu_button);
        dp1 = findViewById(R.id.dp1);
        name = findViewById(R.id.name);
        played = findViewById(R.id.played);
        total_invest = findViewById(R.id.total_invest);
        total_winnings = findViewById(R.id.total_winnings);
        wallet = findViewById(R.id.wallet);
        logout = findViewById(R.id.logout);
        privacy = findViewById(R.id.privacy);
        home = findViewById(R.id.home);
         chatus = findViewById(R.id.chatus);
        title_txt = findViewById(R.id.title_txt);
        my_balance = findViewById(R.id.my_balance);
        my_profile = findViewById(R.id.my_profile);
        profile_nav = findViewById(R.id.profile_nav);
        notification = findViewById(R.id.notification);
        my_referral = findViewById(R.id.my_referral);
        invite_friend = findViewById(R.id.invite_friend);
        logo_app = findViewById(R.id.logo_app);
        tv_refer = findViewById(R.id.tv_refer);
        facebook = findViewById(R.id.facebook);
        twitter = findViewById(R.id.twitter);
        insta = findViewById(R.id.insta);
        linkedin = findViewById(R.id.linkedin);
        youtube = findViewById(R.id.youtube);
        website = findViewById(R.id.website);
        how_to_play = findViewById(R.id.how_to_play);
        point_system = findViewById(R.id.point_system);
        about_us = findViewById(R.id.about_us);
        help = findViewById(R.id.help);
        profile_bottom = findViewById(R.id.profile_bottom);
        wallet_bottom = findViewById(R.id.wallet_bottom);
        more_bottom = findViewById(R.id.more_bottom);
        home_bottom = findViewById(R.id.home_bottom);
        my_matches_bottom = findViewById(R.id.my_matches_bottom);


        if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile().equalsIgnoreCase("")) {
            getmobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail();
        } else if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail().equalsIgnoreCase("")) {
            getmobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        } else {
            getmobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        }



        // checking for internet connection
        InternetCheck internetCheck = new InternetCheck();
        // Both requests are sent only when a connection is found. Otherwise a toast is shown and
        // the drawer keeps its defaults until the menu button is pressed; that handler calls
        // getUserDetails without checking the network.
        if (internetCheck.isNetworkAvailable(getApplicationContext())) {
            getUserDetails();
            checkuserStatus();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet!", Toast.LENGTH_SHORT).show();
        }


        // Puts a rupee sign in front of the referral amount from Contants.REFER, such as "Earn ₹"
        // followed by that value.
        tv_refer.setText("Earn ₹"+Contants.REFER);

        // Each social icon fires an ACTION_VIEW intent for its page. If no installed app can
        // handle the intent, startActivity throws ActivityNotFoundException.
        facebook.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleLeague"))));
        twitter.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleLeague"))));
        insta.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleleague/"))));
        linkedin.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/exampleleague/"))));
        website.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasyleague.example/"))));
        youtube.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"))));

        // This handler and the five after it open WebViewActivity with a "link" and a "title"
        // extra. These keys must match the names WebViewActivity reads.
        chatus.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("link", "https://fantasyleague.example/LeagueAdmin/Apiv1/chatbot.php");
            intent.putExtra("title", "CHAT WITH US");
            startActivity(intent);
        });

        how_to_play.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/HowToPlay?flag=howtoplay");
            intent.putExtra("title", "HOW TO PLAY");
            startActivity(intent);
        });

        point_system.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/PointSystem?flag");
            intent.putExtra("title", "POINT SYSTEM");
            startActivity(intent);
        });

        about_us.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/About?flag");
            intent.putExtra("title", "ABOUT US");
            startActivity(intent);
        });

        help.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/Contact?flag");
            intent.putExtra("title", "HELP");
            startActivity(intent);
        });

        privacy.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/PrivacyPolicy?flag");
            intent.putExtra("title", "PRIVACY POLICY");
            startActivity(intent);
        });



        // Token retrieval is asynchronous, so the callback runs after onCreate has returned.
        // getmobile has already been set above, and sendToken relies on it.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed task is only logged, and no token is sent for this launch.
                        if (!task.isSuccessful()) {
                            Log.w("FCM", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // Log and send to server
                        Log.d("MSG", "FCM token received");
                        sendToken(token);

                    }
                });


        // Logout is never immediate: it goes through the confirmation dialog built in confirmExit.
        logout.setOnClickListener(v -> {
            confirmExit();
        });

        //open my Referral Activity
        my_referral.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(),MyReferral.class));
        });

        invite_friend.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(),InviteFriend.class));
        });

        notification.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(),Notification.class)));


        // Sets the first screen's header and bar for home, matching the HomeFragment committed at
        // the end of onCreate.
        logo_app.setVisibility(View.VISIBLE);

        // Home Clicked
        home_bottom();


        // The home state shows the logo and hides the title, so the text set here is not visible.
        // The other tabs reverse this.
        home_bottom.setOnClickListener(view -> {
            logo_app.setVisibility(View.VISIBLE);

            exchangeFragment(new HomeFragment());
            title_txt.setText("MY PLAYING11");
            title_txt.setVisibility(View.GONE);
            home_bottom();
        });

        // Every tab handler follows the same order: header visibility, fragment swap, title text,
        // then the bar style that matches the tab.
        my_matches_bottom.setOnClickListener(v -> {
            logo_app.setVisibility(View.GONE);
            exchangeFragment(new MyMatchesTab());
            title_txt.setText("MY MATCHES");
            title_txt.setVisibility(View.VISIBLE);
            matches_clicked();
        });

        wallet_bottom.setOnClickListener(view -> {
            logo_app.setVisibility(View.GONE);
            title_txt.setVisibility(View.VISIBLE);
            exchangeFragment(new MyBalance());
            title_txt.setText("MY WALLET");
            wallet_clicked();
        });

        // The profile header in the drawer leads to the same screen as the profile tab.
        // exchangeFragment closes the drawer.
        profile_nav.setOnClickListener(v -> {
            logo_app.setVisibility(View.GONE);
            exchangeFragment(new MyProfile());
            title_txt.setText("MY PROFILE");
            title_txt.setVisibility(View.VISIBLE);
            profile_clicked();
        });


        profile_bottom.setOnClickListener(v -> {
            logo_app.setVisibility(View.GONE);
            exchangeFragment(new MyProfile());
            title_txt.setText("MY PROFILE");
            title_txt.setVisibility(View.VISIBLE);
            profile_clicked();
        });

        more_bottom.setOnClickListener(v -> {
            logo_app.setVisibility(View.GONE);
            title_txt.setVisibility(View.VISIBLE);
            exchangeFragment(new MoreFragment());
            title_txt.setText("MORE OPTIONS");
            more_clicked();
        });




        // Refreshes the user details and opens the drawer at once. Because the fetch is
        // asynchronous, the drawer first shows the previous values and updates when the reply
        // arrives.
        menu_button.setOnClickListener(v -> {

            getUserDetails();

            drawer.openDrawer(GravityCompat.START);
        });


        // The drawer's balance entry mirrors the wallet tab, including its bar style.
        my_balance.setOnClickListener(v -> {
            logo_app.setVisibility(View.GONE);
            title_txt.setVisibility(View.VISIBLE);
            exchangeFragment(new MyBalance());
            title_txt.setText("MY WALLET");
            wallet_clicked();

        });

        // The drawer's profile entry ends in the same state as the profile tab.
        my_profile.setOnClickListener(v -> {
            logo_app.setVisibility(View.GONE);
            title_txt.setVisibility(View.VISIBLE);
            exchangeFragment(new MyProfile());
            title_txt.setText("MY PROFILE");
            profile_clicked();
        });


        // The drawer's home entry mirrors the home tab.
        home.setOnClickListener(v -> {
            logo_app.setVisibility(View.VISIBLE);
            exchangeFragment(new HomeFragment());
            title_txt.setText("MY PLAYING11");
            title_txt.setVisibility(View.GONE);
            home_bottom();
        });



        // Runs on every onCreate, including after the activity is recreated, so the container
        // always starts with a fresh HomeFragment.
        exchangeFragment(new HomeFragment());
    }
    ///// for send fcm token
    public void sendToken( String token){

        Gson gson = new Gson();
        GetDataService getDataServices = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = getDataServices.token(getmobile,token);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                String status;


                try {
                    // Gson turns the JsonArray body back into text so org.json can parse it. A
                    // null body becomes the text "null", which makes the JSONArray constructor
                    // throw; that exception is caught below.
                    JSONArray jsonArray = new JSONArray(gson.toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    status =  jsonObject.getString("res");

                } catch (Exception e) {

                }

            }



            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the profile for getmobile, fills the avatars and drawer statistics, and saves the
     * result as the stored user.
     */
    private void getUserDetails() {

        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.userDetail(getmobile);

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // A reply after sign-out (logout, or a blocked or deleted account) must not sign the user in again.
                if (isFinishing()) return;

                try {

                    // The expected reply is an array whose first object holds "res", plus "data"
                    // (an array of one profile object) on success or "msg" on error.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    final String status = jsonObject.getString("res");

                    // getString throws JSONException if any of the 24 keys is missing. In that
                    // case nothing below runs, nothing is saved, and the catch shows the exception
                    // message.
                    if (status.equals("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                        // Arguments are positional, so this order must match the parameter order
                        // of UserDetail's constructor exactly.
                        UserDetail userDetail = new UserDetail(
                                jsonObject1.getString("id"),
                                jsonObject1.getString("name"),
                                jsonObject1.getString("mobile"),
                                jsonObject1.getString("email"),
                                jsonObject1.getString("referral_code"),
                                jsonObject1.getString("team_name"),
                                jsonObject1.getString("photo"),
                                jsonObject1.getString("dateofbirth"),
                                jsonObject1.getString("address"),
                                jsonObject1.getString("city"),
                                jsonObject1.getString("pincode"),
                                jsonObject1.getString("state"),
                                jsonObject1.getString("country"),
                                jsonObject1.getString("gender"),
                                jsonObject1.getString("wallet"),
                                jsonObject1.getString("total_invest"),
                                jsonObject1.getString("total_winnings"),
                                jsonObject1.getString("matches_played"),
                                jsonObject1.getString("matches_win"),
                                jsonObject1.getString("use_referralcode"),
                                jsonObject1.getString("date"),
                                jsonObject1.getString("password"),
                                jsonObject1.getString("add_amount"),
                                jsonObject1.getString("win_amount")

                        );

                        if (jsonObject1.getString("photo").startsWith("https://")) {
                            Picasso.get().load(jsonObject1.getString("photo"))
                                    .placeholder(R.drawable.players)
                                    .into(dp1);

                            Picasso.get().load(jsonObject1.getString("photo"))
                                    .placeholder(R.drawable.players)
                                    .into(menu_button);
                        } else {
                            Picasso.get().load(
                                    "https://www.fantasyleague.example/LeagueAdmin/upload/user/" + jsonObject1.getString("photo"))
                                    .placeholder(R.drawable.players)
                                    .into(menu_button);

                            Picasso.get().load(
                                    "https://www.fantasyleague.example/LeagueAdmin/upload/user/" + jsonObject1.getString("photo"))
                                    .placeholder(R.drawable.players)
                                    .into(dp1);
                        }
                        // The drawer's name line shows the team name, not the personal name.
                        name.setText(userDetail.getTeam_name());
                        // For example, matches_played "5" displays as "5 Matches Played".
                        played.setText(jsonObject1.getString("matches_played")+" Matches Played");
                        // Html.fromHtml turns the numeric entity into a currency symbol.
                        // Concatenating that Spanned with a String produces plain text, so a
                        // total_invest of "150" shows as the symbol followed by 150.
                        total_invest.setText(Html.fromHtml("&#8377") + jsonObject1.getString("total_invest"));
                        total_winnings.setText(Html.fromHtml("&#8377") + jsonObject1.getString("total_winnings"));
                        wallet.setText(Html.fromHtml("&#8377") + jsonObject1.getString("wallet"));


                        // Replaces the stored user, so later getUser calls, such as the id used in
                        // checkuserStatus, see these fresh values.
                        SharedPrefManager.getInstance(getApplicationContext()).userLogin(userDetail);
                    } else if (status.equals("error")) {

                        // An "error" reply shows the server's "msg" text. Any other res value is
                        // ignored.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network or conversion failures surface only as a toast, and the drawer keeps its
                // current values.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Replaces whatever the container holds with the given fragment, without adding it to the back
     * stack, then closes the drawer if open so drawer items do not leave it covering the new
     * screen. commit throws IllegalStateException if it is called after the activity's state has
     * been saved.
     */
    public void exchangeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment).commit();
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Because no swap is added to the back stack, super.onBackPressed finishes the activity rather
     * than returning to an earlier tab.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // The first press always resets to the home screen and re-checks the account status before
        // showing the exit hint.
        this.doubleBackToExitPressedOnce = true;
        exchangeFragment(new HomeFragment());
        logo_app.setVisibility(View.VISIBLE);
        title_txt.setText("MY PLAYING11");
        title_txt.setVisibility(View.GONE);
        home_bottom();
        checkuserStatus();

        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();

        // The Handler binds to the main looper, so the flag is cleared on the UI thread. For
        // example, a second press at 1.5 s exits, while one at 2.5 s counts as a new first press.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);



    }
    // asks the user to confirm logout
    private void confirmExit() {
        // Builds a dialog from the confirm_logout layout. Any exception while building it means no
        // dialog is shown.
        try {


            final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);

            // Inflated with no parent because the dialog attaches the view itself through setView.
            final View dialogView = inflater.inflate(R.layout.confirm_logout, null);

            TextView stay = dialogView.findViewById(R.id.cancel);
            TextView exit = dialogView.findViewById(R.id.exit);



            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the stored session before starting LoginActivity means the login
                    // screen starts with no saved user. finish removes this activity so back
                    // cannot return to it.
                    SharedPrefManager.getInstance(getApplicationContext()).logout();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }
            });

            stay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses the dialog; the session is untouched.
                    dialog.dismiss();
                }
            });

            dialog.setView(dialogView);

            dialog.show();

        } catch (Exception e) {

        }
    }

    //check user status
    private void checkuserStatus() {

        // Sends the stored user id and reads a plain string reply. "success" does nothing, while
        // "block" and "delete" both sign out. Any other reply, a null body, or a network failure
        // leaves the user signed in.
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);

        Call<String> call = service.userStatus(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body throws a NullPointerException here, and the catch absorbs it, so
                    // the user stays signed in.
                    if (response.body().equalsIgnoreCase("success")) {


                    } else if (response.body().equalsIgnoreCase("block")) {
                        // Same sign-out path as the logout dialog: clear the session, open
                        // LoginActivity, finish this activity.
                        SharedPrefManager.getInstance(getApplicationContext()).logout();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    } else if (response.body().equalsIgnoreCase("delete")) {

                        SharedPrefManager.getInstance(getApplicationContext()).logout();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }


    // methods for bottom button clicks
    private void home_bottom() {

        // Styles the bar for the home tab. Home gets the homes icon, the "HOME" label and the
        // btn_clicked background. The other four get their alternate icons, empty text and
        // btn_unclicked. The four methods below follow the same pattern for their own tabs.
        Drawable homeIcon = getResources().getDrawable(R.drawable.homes);

        Drawable matchesIcon = getResources().getDrawable(R.drawable.matchesu);
        Drawable walletIcon = getResources().getDrawable(R.drawable.walletu);
        Drawable profileIcon = getResources().getDrawable(R.drawable.profileu);
        Drawable moreIcon = getResources().getDrawable(R.drawable.moreu);


        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets a 30 by 30
        // box. setBounds works in raw pixels, so the icon's apparent size depends on screen
        // density.
        int h = 30;
        int w = 30;



        homeIcon.setBounds(0, 0, w, h);
        matchesIcon.setBounds(0, 0, w, h);
        walletIcon.setBounds(0, 0, w, h);
        profileIcon.setBounds(0, 0, w, h);
        moreIcon.setBounds(0, 0, w, h);

        // Clearing the other labels means only the selected tab shows text next to its icon.
        home_bottom.setText("HOME");
        my_matches_bottom.setText("");
        wallet_bottom.setText("");
        profile_bottom.setText("");
        more_bottom.setText("");

        home_bottom.setCompoundDrawables(homeIcon, null, null, null);
        my_matches_bottom.setCompoundDrawables(matchesIcon, null, null, null);
        wallet_bottom.setCompoundDrawables(walletIcon, null, null, null);
        profile_bottom.setCompoundDrawables(profileIcon, null, null, null);
        more_bottom.setCompoundDrawables(moreIcon, null, null, null);


        // The background marks the selected tab. Exactly one of the five gets btn_clicked.
        home_bottom.setBackgroundResource(R.drawable.btn_clicked);
        my_matches_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        wallet_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        profile_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        more_bottom.setBackgroundResource(R.drawable.btn_unclicked);


    }

    /**
     * Selected state for the profile tab: profiles icon, "PROFILE" label and btn_clicked on
     * profile_bottom. The other four tabs are reset.
     */
    private void profile_clicked() {

        Drawable homeIcon = getResources().getDrawable(R.drawable.homeu);

        Drawable matchesIcon = getResources().getDrawable(R.drawable.matchesu);
        Drawable walletIcon = getResources().getDrawable(R.drawable.walletu);
        Drawable profileIcon = getResources().getDrawable(R.drawable.profiles);
        Drawable moreIcon = getResources().getDrawable(R.drawable.moreu);


        int h = 30;
        int w = 30;



        homeIcon.setBounds(0, 0, w, h);
        matchesIcon.setBounds(0, 0, w, h);
        walletIcon.setBounds(0, 0, w, h);
        profileIcon.setBounds(0, 0, w, h);
        moreIcon.setBounds(0, 0, w, h);

        home_bottom.setText("");
        my_matches_bottom.setText("");
        wallet_bottom.setText("");
        profile_bottom.setText("PROFILE");
        more_bottom.setText("");

        home_bottom.setCompoundDrawables(homeIcon, null, null, null);
        my_matches_bottom.setCompoundDrawables(matchesIcon, null, null, null);
        wallet_bottom.setCompoundDrawables(walletIcon, null, null, null);
        profile_bottom.setCompoundDrawables(profileIcon, null, null, null);
        more_bottom.setCompoundDrawables(moreIcon, null, null, null);


        home_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        my_matches_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        wallet_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        profile_bottom.setBackgroundResource(R.drawable.btn_clicked);
        more_bottom.setBackgroundResource(R.drawable.btn_unclicked);
    }

    /**
     * Selected state for the wallet tab: wallets icon and "WALLET" label. Used by both the wallet
     * tab and the drawer's balance entry.
     */
    private void wallet_clicked() {

        Drawable homeIcon = getResources().getDrawable(R.drawable.homeu);

        Drawable matchesIcon = getResources().getDrawable(R.drawable.matchesu);
        Drawable walletIcon = getResources().getDrawable(R.drawable.wallets);
        Drawable profileIcon = getResources().getDrawable(R.drawable.profileu);
        Drawable moreIcon = getResources().getDrawable(R.drawable.moreu);


        int h = 30;
        int w = 30;



        homeIcon.setBounds(0, 0, w, h);
        matchesIcon.setBounds(0, 0, w, h);
        walletIcon.setBounds(0, 0, w, h);
        profileIcon.setBounds(0, 0, w, h);
        moreIcon.setBounds(0, 0, w, h);

        home_bottom.setText("");
        my_matches_bottom.setText("");
        wallet_bottom.setText("WALLET");
        profile_bottom.setText("");
        more_bottom.setText("");

        home_bottom.setCompoundDrawables(homeIcon, null, null, null);
        my_matches_bottom.setCompoundDrawables(matchesIcon, null, null, null);
        wallet_bottom.setCompoundDrawables(walletIcon, null, null, null);
        profile_bottom.setCompoundDrawables(profileIcon, null, null, null);
        more_bottom.setCompoundDrawables(moreIcon, null, null, null);


        home_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        my_matches_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        wallet_bottom.setBackgroundResource(R.drawable.btn_clicked);
        profile_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        more_bottom.setBackgroundResource(R.drawable.btn_unclicked);
    }

    /**
     * Selected state for the matches tab: matchess icon and "MY MATCHES" label. Every other tab
     * shows only its alternate icon.
     */
    private void matches_clicked() {

        Drawable homeIcon = getResources().getDrawable(R.drawable.homeu);

        Drawable matchesIcon = getResources().getDrawable(R.drawable.matchess);
        Drawable walletIcon = getResources().getDrawable(R.drawable.walletu);
        Drawable profileIcon = getResources().getDrawable(R.drawable.profileu);
        Drawable moreIcon = getResources().getDrawable(R.drawable.moreu);


        int h = 30;
        int w = 30;



        homeIcon.setBounds(0, 0, w, h);
        matchesIcon.setBounds(0, 0, w, h);
        walletIcon.setBounds(0, 0, w, h);
        profileIcon.setBounds(0, 0, w, h);
        moreIcon.setBounds(0, 0, w, h);

        home_bottom.setText("");
        my_matches_bottom.setText("MY MATCHES");
        wallet_bottom.setText("");
        profile_bottom.setText("");
        more_bottom.setText("");

        home_bottom.setCompoundDrawables(homeIcon, null, null, null);
        my_matches_bottom.setCompoundDrawables(matchesIcon, null, null, null);
        wallet_bottom.setCompoundDrawables(walletIcon, null, null, null);
        profile_bottom.setCompoundDrawables(profileIcon, null, null, null);
        more_bottom.setCompoundDrawables(moreIcon, null, null, null);


        home_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        my_matches_bottom.setBackgroundResource(R.drawable.btn_clicked);
        wallet_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        profile_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        more_bottom.setBackgroundResource(R.drawable.btn_unclicked);
    }

    /**
     * Selected state for the more tab: mores icon and "MORE" label. As in each of these methods,
     * the drawables are loaded fresh and bounded before being attached.
     */
    private void more_clicked() {

        Drawable homeIcon = getResources().getDrawable(R.drawable.homeu);

        Drawable matchesIcon = getResources().getDrawable(R.drawable.matchesu);
        Drawable walletIcon = getResources().getDrawable(R.drawable.walletu);
        Drawable profileIcon = getResources().getDrawable(R.drawable.profileu);
        Drawable moreIcon = getResources().getDrawable(R.drawable.mores);


        int h = 30;
        int w = 30;



        homeIcon.setBounds(0, 0, w, h);
        matchesIcon.setBounds(0, 0, w, h);
        walletIcon.setBounds(0, 0, w, h);
        profileIcon.setBounds(0, 0, w, h);
        moreIcon.setBounds(0, 0, w, h);

        home_bottom.setText("");
        my_matches_bottom.setText("");
        wallet_bottom.setText("");
        profile_bottom.setText("");
        more_bottom.setText("MORE");

        home_bottom.setCompoundDrawables(homeIcon, null, null, null);
        my_matches_bottom.setCompoundDrawables(matchesIcon, null, null, null);
        wallet_bottom.setCompoundDrawables(walletIcon, null, null, null);
        profile_bottom.setCompoundDrawables(profileIcon, null, null, null);
        more_bottom.setCompoundDrawables(moreIcon, null, null, null);


        home_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        my_matches_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        wallet_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        profile_bottom.setBackgroundResource(R.drawable.btn_unclicked);
        more_bottom.setBackgroundResource(R.drawable.btn_clicked);
    }

}
