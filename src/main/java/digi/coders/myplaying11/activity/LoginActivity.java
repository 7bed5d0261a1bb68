/*
 * The sign-in check runs before setContentView, so a signed-in user never inflates this layout.
 * Otherwise a single button sends the trimmed number to sendOtp, and on success that same number
 * travels to VerifyOtp. This activity is not finished on the way, so going back from VerifyOtp
 * returns to this form.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.skydoves.elasticviews.ElasticButton;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A signed-in user goes straight to MainActivity; anyone else enters a mobile
 * number, Login.php sends the OTP and VerifyOtp checks it.
 */
public class LoginActivity extends AppCompatActivity {

    EditText mobile;
    ElasticButton login;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The return skips layout and listener setup for an activity that is already finishing.
        if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        login = findViewById(R.id.login);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Sending OTP...");
        progressDialog.dismiss();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the number's length and digits are not validated
                // here.
                if (TextUtils.isEmpty(mobile.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    sendOtp(mobile.getText().toString().trim());
                }
            }
        });
    }

    /**
     * number is final so the callback can pass the exact value that was sent on to VerifyOtp.
     */
    private void sendOtp(final String number) {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.login(number);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsobj = jsonArray.getJSONObject(0);
                    String status = jsobj.getString("res");
                    String msg = jsobj.getString("msg");
                    // The dialog is dismissed and the message toasted before the status is
                    // checked, so a failure reply still shows the server's text.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    // Any status other than an exact "success" leaves the user on this form to
                    // retry.
                    if (status.equals("success")) {
                        Intent intent = new Intent(getApplicationContext(), VerifyOtp.class);
                        // The extra key is the case-sensitive "Mobile"; the receiving screen must
                        // read that exact key.
                        intent.putExtra("Mobile", number);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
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
}
