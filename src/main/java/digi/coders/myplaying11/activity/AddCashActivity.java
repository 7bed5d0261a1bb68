/*
 * Validates a typed amount, stamps a fresh transaction id and runs two network calls in a chain:
 * addWallet first, then addPayment only when the first reply's "res" is "success". The progress
 * dialog is shown once in addWallet and stays up across both calls, and each exit path of either
 * callback dismisses it. txt_id is the state the two calls share, so it must be set before
 * addWallet runs and must stay unchanged until addPayment has been sent.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Adds cash to the wallet (from MyBalance, and from ChooseTeamsActivity when funds are short):
 * AddWalletAmount.php flag=add creates the order for the amount, then flag=payment completes it
 * under the same transaction id. The reply's message is toasted; a paid order closes the screen.
 */
public class AddCashActivity extends AppCompatActivity {

    ImageView back;
    EditText amount;
    ElasticButton add_cash;
    ProgressDialog progressDialog;
    /**
     * Written on each button press and read by both calls; it stays empty until the first press,
     * and a later press replaces it with a new id.
     */
    String txt_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cash);

        back = findViewById(R.id.back);
        amount = findViewById(R.id.amount);
        add_cash = findViewById(R.id.add_cash);

        progressDialog = new ProgressDialog(AddCashActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        back.setOnClickListener(v -> finish());

        add_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; whatever trimmed text is left goes to addWallet
                // as typed.
                if (TextUtils.isEmpty(amount.getText().toString().trim())) {
                    amount.setError("Enter Amount");
                    amount.requestFocus();
                    return;
                }
                // The id is "MP11", then the user id, then the millisecond clock: user id 42 at
                // clock 1000 gives "MP11421000".
                txt_id = "MP11" + SharedPrefManager.getInstance(getApplicationContext()).getUser().getId() + System.currentTimeMillis();
                addWallet();
            }
        });
    }

    /**
     * Sends the user id, the trimmed amount and txt_id. On "success" it hands over to addPayment
     * without dismissing the dialog, so the spinner covers both steps. Any other status, a parse
     * error or a network failure dismisses the dialog and toasts instead.
     */
    private void addWallet() {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.addWallet(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),
                amount.getText().toString().trim(), txt_id);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The Gson body is serialised back to text and reparsed with org.json. A null
                    // body becomes "null", which the JSONArray constructor rejects with a
                    // JSONException; an empty array fails at getJSONObject(0). Both cases land in
                    // the catch below.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    // The comparison is exact and case-sensitive, so "Success" counts as a
                    // failure.
                    if (status.equals("success")) {
                        addPayment();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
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

    /**
     * Runs only after addWallet succeeded, so the dialog is still showing when it starts. It sends
     * the same txt_id, dismisses the dialog on every outcome and toasts the server's message
     * whatever the status.
     */
    private void addPayment() {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.addPayment(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(), txt_id);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    // Only a paid order closes the screen; otherwise the form stays open, and
                    // pressing again starts over with a new txt_id.
                    if (status.equals("success")) {
                        finish();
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
