/*
 * Shows the signed-in user's referral code, lets them share an invite message through share
 * intents, and lists the friends they have referred. onCreate wires the views and click handlers
 * from the user stored in SharedPrefManager, then requests the referral list. Only when that
 * request reports success does it call getUserDetails with the number of referrals, which fetches
 * the user's total referral bonus and fills the progress bar. Both requests run asynchronously
 * through Retrofit and show any parsing or network error as a toast. getmobile must be set in
 * onCreate before getUserDetails runs, because it is the lookup key for the second request.
 */
package digi.coders.myplaying11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.MyReferralAdapter;
import digi.coders.myplaying11.helper.Contants;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.NotiModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFriend extends AppCompatActivity {

    TextView invite_code,more,line,earnmore,earn,text;
    LinearLayout share,my_referral,friends,nofriends;
    CardView card;
    ImageView back;
    ProgressBar pBar;

    RecyclerView recyclerView;
    MyReferralAdapter referralAdapter;
    /**
     * Referred friends built from the first response; emptied before the request and handed as a
     * whole to MyReferralAdapter.
     */
    ArrayList<NotiModel> arrayList = new ArrayList<>();

    /**
     * earned holds the raw total_earn_bonus string from the second response; getmobile is the
     * identifier sent to userDetail, chosen in onCreate.
     */
    String earned="",getmobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        invite_code = findViewById(R.id.invite_code);
        share = findViewById(R.id.share);
        card = findViewById(R.id.card);
        back = findViewById(R.id.back);
        my_referral = findViewById(R.id.my_referral);
        more = findViewById(R.id.more);
        line = findViewById(R.id.line);
        friends = findViewById(R.id.friends);
        nofriends = findViewById(R.id.nofriends);
        earnmore = findViewById(R.id.earnmore);
        earn = findViewById(R.id.earn);
        text = findViewById(R.id.text);
        pBar = findViewById(R.id.pBar);

        recyclerView  =  findViewById(R.id.recycler_view);
        // Horizontal orientation, so referred friends scroll sideways in a single row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The identifier falls back to the email only when the stored mobile is an empty string;
        // whenever a mobile is present it is used, whether or not an email is also stored.
        if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile().equalsIgnoreCase("")){
            getmobile =  SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail();
        }else {
            if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail().equalsIgnoreCase("")){
                getmobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
            }else {
                getmobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
            }
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        my_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),MyReferral.class));

            }
        });

        // The code shown here is the same one inserted into every share message below.
        invite_code.setText(SharedPrefManager.getInstance(getApplicationContext()).getUser().getReferral_code());

        // Empty-state wording, with the bonus amount taken from Contants.REFER so it matches the
        // amount quoted in the share messages.
        line.setText("You have not invited any of your friends, refer a friends and get instant ₹ "+ Contants.REFER+" bonus.");
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Name and code are read from SharedPrefManager at click time rather than captured
                // in onCreate, so the message uses whichever user is stored when the button is
                // pressed.
                String name = SharedPrefManager.getInstance(getApplicationContext()).getUser().getName();
                String invite_code = SharedPrefManager.getInstance(getApplicationContext()).getUser().getReferral_code();


                // The message embeds the user's name, referral code and the REFER bonus amount,
                // and the chooser is limited to the single package set below.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, name+" invites you to download My Playing11 Application to enjoy the winnings by play the real money game of cricket. Use my referral code " +invite_code+" at the time of registration to get extra bonus ₹ "+Contants.REFER+"\n as soon as you play your 1st contest. Click the link below to download the app now\nhttps://www.cricketapp.example/");
                share.setType("text/link");
                share.setPackage("com.whatsapp");//Make sure to pass .setPackage as whatsapp to target it to Whatsapp
                startActivity(Intent.createChooser(share, ""));


            }
        });

        // more, earnmore and earn each build an equivalent text/plain message with no package
        // restriction, so any app that accepts shared text can receive it.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String inviteCode = SharedPrefManager.getInstance(getApplicationContext()).getUser().getReferral_code();

                String msg = "Hey! Join this Cricket Fantasy MyPlaying11 app for winnings daily rewards and cash prizes and get also ₹"+Contants.REFER+" sign up bonus.";

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, " I have wins daily money prizes by using Playing11 Try it, it's a amazing app to earn money from home. "+msg+" Use Referral Code: "+inviteCode+" at the time of registration to redeem the benefits and bonus. Download the app Now: https://www.cricketapp.example/");
                sendIntent.setType("text/plain");

                // A chooser with a null title shows the system share sheet every time instead of
                // reusing a remembered default app.
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);

            }
        });

        earnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String inviteCode = SharedPrefManager.getInstance(getApplicationContext()).getUser().getReferral_code();

                String msg = "Hey! Join this Cricket Fantasy MyPlaying11 app for winnings daily rewards and cash prizes and get also ₹ "+Contants.REFER+" sign up bonus.";

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, " I have wins daily money prizes by using Playing11 Try it, it's a amazing app to earn money from home. "+msg+" Use Referral Code: "+inviteCode+" at the time of registration to redeem the benefits and bonus. Download the app Now: https://www.cricketapp.example/");
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);

            }
        });

        earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String inviteCode = SharedPrefManager.getInstance(getApplicationContext()).getUser().getReferral_code();

                String msg = "Hey! Join this Cricket Fantasy MyPlaying11 app for winnings daily rewards and cash prizes and get also ₹ "+Contants.REFER+" sign up bonus.";

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, " I have wins daily money prizes by using Playing11 Try it, it's a amazing app to earn money from home. "+msg+" Use Referral Code: "+inviteCode+" at the time of registration to redeem the benefits and bonus. Download the app Now: https://www.cricketapp.example/");
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);

            }
        });

        // The list is emptied before the request so the callback's appends start from nothing.
        arrayList.clear();

        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        // The referral list is requested by the stored user id.
        Call<JsonArray> call = service.myReferal(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {

                    // The Gson JsonArray body is re-serialized and parsed with org.json, and its
                    // first element must carry res. A null body becomes the text null, which
                    // JSONArray rejects, so that case ends in the catch's toast.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");

                    if (status.equals("success")){

                        // data is an array of arrays, and every object in every inner array
                        // becomes one row, flattening the groups into one list in response order;
                        // for example data [[a,b],[c]] gives the three rows a, b, c.
                        JSONArray jsonArray_data = jsonObject.getJSONArray("data");
                        for (int k=0; k<jsonArray_data.length(); k++){

                            JSONArray jsonArraychild = jsonArray_data.getJSONArray(k);
                            for (int i=0; i<jsonArraychild.length(); i++){

                                JSONObject object = jsonArraychild.getJSONObject(i);

                                String photo = object.getString("photo");
                                String name = object.getString("name");
                                String date = object.getString("date");

                                // The first NotiModel field is left blank; only photo, name and
                                // date come from the response.
                                NotiModel notiModel = new NotiModel("", photo, name, date);
                                arrayList.add(notiModel);
                            }
                        }

                        // A new adapter is attached on each success, and the friends panel is
                        // shown while the empty-state panel is hidden.
                        referralAdapter = new MyReferralAdapter(getApplicationContext(),arrayList);
                        recyclerView.setAdapter(referralAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        friends.setVisibility(View.VISIBLE);

                        nofriends.setVisibility(View.GONE);

                        referralAdapter.notifyDataSetChanged();

                        // The referral count becomes the progress bar's scale. The bonus request
                        // is made only on this success path, so with an error status the bar and
                        // earnings text stay as laid out.
                        getUserDetails(arrayList.size());

                    }else if (status.equalsIgnoreCase("error")){

                        recyclerView.setVisibility(View.GONE);
                        nofriends.setVisibility(View.VISIBLE);
                        friends.setVisibility(View.GONE);

                    }

                } catch (Exception e){

                    // Catches JSON errors and any other exception raised while building rows, and
                    // shows its message.
                    Toast.makeText(getApplicationContext() ,e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

                Toast.makeText(getApplicationContext() ,t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user's details by getmobile and shows the total referral bonus, both as text and
     * as progress out of size*100.
     */
    private void getUserDetails(int size) {

        GetDataService serviceinterface = ProductInstance.getRetrofit().create(GetDataService.class);

        Call<JsonArray> call = serviceinterface.userDetail(getmobile);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {

                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String status = jsonObject.getString("res");
                    if (status.equals("success")) {

                        JSONArray jsonArray_data = jsonObject.getJSONArray("data");
                        // Only the first entry of data is read.
                        JSONObject object = jsonArray_data.getJSONObject(0);

                        // "&#8377" is the HTML entity for the rupee sign, so this renders the same
                        // ₹ used in the share texts.
                        text.setText("You have earned " + Html.fromHtml("&#8377") +object.getString("total_earn_bonus")+" by Referrer, Refer more friends to earn more, click below to refer a friend!");

                        earned =  object.getString("total_earn_bonus");

                        // The bar allows 100 per referral: with 3 referrals max is 300, and a
                        // total_earn_bonus of "150" fills it halfway. The bonus must be a plain
                        // integer string for parseInt.
                        int max = size*100;
                        int progress = Integer.parseInt(earned);
                        pBar.setMax(max);
                        pBar.setProgress(progress);

                    }else if (status.equals("error")) {

                        // On an error status the server's own msg is shown and the bar and text
                        // are left unchanged.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
