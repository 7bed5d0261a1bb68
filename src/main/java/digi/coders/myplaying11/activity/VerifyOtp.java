/*
 * Verifies a signup OTP for the mobile number passed in the "Mobile" intent extra. On success it
 * stores the returned user as logged in and moves on to MyInfoAndSettings. A 30-second countdown
 * hides the real resend button behind a placeholder, and onFinish swaps them back. The resend
 * request restarts the countdown when it succeeds. Both network calls use Retrofit and show the
 * server's "msg" on an "error" reply. The shared progress dialog is dismissed on the success,
 * error, parse-failure and network-failure paths.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.skydoves.elasticviews.ElasticButton;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.UserDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyOtp extends AppCompatActivity {

    ImageView back;
    /**
     * Seconds shown in the countdown label. getTimer resets it to 30 and each tick decrements it.
     */
    public int counter = 30;
    ElasticButton resend_otp, verify_btn;
    TextView counttime, resend_otp_fake,mobile_no;
    PinView mobile_otp;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resend_otp = findViewById(R.id.resend_otp);
        mobile_otp = findViewById(R.id.mobile_otp);
        counttime = findViewById(R.id.counttime);
        resend_otp_fake = findViewById(R.id.resend_otp_fake);
        mobile_no = findViewById(R.id.mobile_no);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Verifying OTP...");
        progressDialog.dismiss();


        // The placeholder shows and the real resend button stays hidden until the first
        // countdown's onFinish swaps them.
        resend_otp_fake.setVisibility(View.VISIBLE);
        resend_otp.setVisibility(View.GONE);

        // The same extra is read again for both requests. If it is absent, string concatenation
        // shows "+91 - null".
        String mobile = getIntent().getStringExtra("Mobile");
        mobile_no.setText("+91 - "+mobile);

        getTimer();

        verify_btn = findViewById(R.id.verify_otp);
        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that something was entered after trimming. Length and digits are
                // left for the server to reject.
                if (TextUtils.isEmpty(mobile_otp.getText().toString().trim())){
                    Toast.makeText(getApplicationContext(),"Enter OTP",Toast.LENGTH_SHORT).show();
                }
                else {
                    progressDialog.show();
                    GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                    // The first argument is the fixed flow name "signup", followed by the mobile
                    // number and the trimmed code.
                    Call<JsonArray> call = service.otpVerification("signup",getIntent().getStringExtra("Mobile"),mobile_otp.getText().toString().trim());
                    call.enqueue(new Callback<JsonArray>() {
                        @Override
                        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                            try {
                                // The conversion and all getString calls throw JSONException,
                                // which is the only exception caught here.
                                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                                JSONObject jsobj = jsonArray.getJSONObject(0);
                                String status = jsobj.getString("res");
                                String msg = jsobj.getString("msg");
                                if (status.equals("success")){
                                    JSONArray jsonArray1 = jsobj.getJSONArray("data");
                                    JSONObject jsobj1 = jsonArray1.getJSONObject(0);
                                   // Built from the first object in "data". Every listed key must
                                   // be present, or the whole login fails with a JSONException.
                                   UserDetail user_data = new UserDetail(jsobj1.getString("id"),
                                           jsobj1.getString("name"),
                                           jsobj1.getString("mobile"),
                                           jsobj1.getString("email"),
                                           jsobj1.getString("referral_code"),
                                           jsobj1.getString("team_name"),
                                           jsobj1.getString("photo"),
                                           jsobj1.getString("dateofbirth"),
                                           jsobj1.getString("address"),
                                           jsobj1.getString("city"),
                                           jsobj1.getString("pincode"),
                                           jsobj1.getString("state"),
                                           jsobj1.getString("country"),
                                           jsobj1.getString("gender"),
                                           jsobj1.getString("wallet"),
                                           jsobj1.getString("total_invest"),
                                           jsobj1.getString("total_winnings"),
                                           jsobj1.getString("matches_played"),
                                           jsobj1.getString("matches_win"),
                                           jsobj1.getString("use_referralcode"),
                                           jsobj1.getString("date"),
                                           jsobj1.getString("password"),
                                           jsobj1.getString("add_amount"),
                                           jsobj1.getString("win_amount")
                                   );

                                   progressDialog.dismiss();
                                   // The user must be stored before the next activity starts so
                                   // that it can read the login.
                                   SharedPrefManager.getInstance(getApplicationContext()).userLogin(user_data);
                                   Intent go_to = new Intent(getApplicationContext(), MyInfoAndSettings.class);
                                   go_to.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                   // Marks the launch as coming from OTP signup for the receiving
                                   // activity.
                                   go_to.putExtra("otp","otp");
                                   startActivity(go_to);
                                   // Removes this screen so back navigation does not return to it
                                   // after signup.
                                   finish();
                                }
                                else if (status.equals("error")){
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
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
            }
        });

        // The button is visible only after a countdown finishes, so a resend can be asked for at
        // most once per countdown from the UI.
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                Call<JsonArray> call = service.resendOtp(getIntent().getStringExtra("Mobile"));
                call.enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        try {
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                            JSONObject jsobj = jsonArray.getJSONObject(0);
                            String status = jsobj.getString("res");
                            String msg = jsobj.getString("msg");
                            // Restores the pre-countdown state (label visible, placeholder shown,
                            // real button hidden) and starts a fresh 30-second timer.
                            if (status.equals("success")){
                                counttime.setVisibility(View.VISIBLE);
                                resend_otp_fake.setVisibility(View.VISIBLE);
                                resend_otp.setVisibility(View.GONE);
                                getTimer();
                                Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                            else if (status.equals("error")){
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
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
        });
    }

    /**
     * Starts a 30-second countdown with one-second ticks. When it ends, the real resend button is
     * swapped in.
     */
    private void getTimer(){
        // Reset here so that a timer restarted after a resend counts down from 30 again, not from
        // where the last one stopped.
        counter =30;
        CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The label is shown before the decrement, so the first tick displays "30 sec",
                // the next "29 sec", and so on.
                counttime.setText(counter+" sec");
                counter--;
            }
            public void onFinish() {
                // Shows the real resend button and hides the placeholder and the countdown label;
                // a successful resend reverses this.
                resend_otp.setVisibility(View.VISIBLE);
                resend_otp_fake.setVisibility(View.GONE);
                counttime.setVisibility(View.GONE);
            }
        }.start();
    }
}
