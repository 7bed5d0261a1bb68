/*
 * Shows the user's winnings and saved bank account, and sends a withdrawal request for an amount
 * the user types in. onCreate binds the views and click handlers, then starts two independent
 * Retrofit calls: getUserDetails fills the winnings label and getKyc fills the bank name and
 * account number. A tap on the withdraw button checks the amount locally, builds a fresh
 * transaction id and posts the request. Each endpoint answers with a JSON array whose first object
 * carries a "res" status. One ProgressDialog is shared between the KYC load and the withdraw
 * request.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class WithdrawActivity extends AppCompatActivity {

    TextView change_bank;
    ImageView back;
    TextView winnings;
    TextView bank;
    String mobile;
    TextView ac_no;
    /**
     * Shared by getKyc and the withdraw request, and every path of their callbacks dismisses it;
     * getUserDetails runs without it.
     */
    ProgressDialog progressDialog;
    EditText amt;
    ElasticButton withdraw;
    /**
     * Rebuilt on every withdraw tap, so a retry after a failure is sent with a new id.
     */
    String txt_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        change_bank = findViewById(R.id.change_bank);
        back = findViewById(R.id.back);
        winnings = findViewById(R.id.winnings);
        bank = findViewById(R.id.bank);
        ac_no = findViewById(R.id.ac_no);
        amt = findViewById(R.id.amt);
        withdraw = findViewById(R.id.withdraw);

        progressDialog = new ProgressDialog(WithdrawActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawActivity.this.finish();
            }
        });

        // Fall back to the e-mail when no mobile number is stored
        if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile().equalsIgnoreCase("")){
            mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail();

        }else if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail().equalsIgnoreCase("")){
            mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        }else{
            mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        }

        // Both calls are only enqueued here, and their replies may arrive in either order; each
        // writes to different labels, so order does not matter. They run only in onCreate, so
        // coming back from AddBankDetail does not reload the bank labels unless the screen is
        // created again.
        getUserDetails();
        getKyc();
        change_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawActivity.this,AddBankDetail.class));
            }
        });
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: user id 42 and a clock of 123456 ms give "MP1142123456", since the
                // parts are joined with no separator.
                txt_id= "MP11"+SharedPrefManager.getInstance(getApplicationContext()).getUser().getId() + System.currentTimeMillis();

                // The pattern accepts digits with an optional decimal part ("250", "250.",
                // "250.50") or a leading point (".5"), and rejects signs, commas and letters, so
                // the parseDouble calls below get only plain decimals.
                if (TextUtils.isEmpty(amt.getText().toString().trim()) || !amt.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")){
                    amt.setError("Enter Amount");
                    amt.requestFocus();
                    return;
                }
                // Bounds are inclusive: "200" and "200000" pass, while "199.99" stops here.
                // Example: "150" matches the pattern, parses to 150.0 and is refused with this
                // message.
                if (Double.parseDouble(amt.getText().toString().trim())<200){
                    amt.setError("Minimum Withdrawal Amount is Rs. 200");
                    amt.requestFocus();
                    return;
                }
                if (Double.parseDouble(amt.getText().toString().trim())>200000){
                    amt.setError("Maximum Withdrawal Amount is 2 Lakhs");
                    amt.requestFocus();
                    return;
                }
                // Shown only after validation passes, so a rejected amount never leaves the dialog
                // up.
                progressDialog.show();
                GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                // The amount is sent as the trimmed text, not as the parsed double, so "250." goes
                // out exactly as typed.
                Call<JsonArray> call = service.withdraw(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(),amt.getText().toString().trim(),txt_id);
                call.enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        Log.d("nvnh",SharedPrefManager.getInstance(getApplicationContext()).getUser().getId()+"   ||  "+amt.getText().toString().trim()+"  ||  "+txt_id);
                        try {
                            // The Gson body is serialised again and parsed with org.json; a null
                            // body becomes the text "null", which is not an array, so it lands in
                            // the catch below.
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String status=jsonObject.getString("res");
                            String msg=jsonObject.getString("msg");

                            // Only the exact lower-case "success" takes this branch, while "error"
                            // matches in any case; both show the server's msg, and any other
                            // status shows nothing before the dialog closes.
                            if (status.equals("success")){
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                            }else if (status.equalsIgnoreCase("error")){
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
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
        });
    }

    /**
     * Loads the KYC record and shows its bank details; the progress dialog stays up until the
     * reply or the failure arrives.
     */
    private void    getKyc() {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.getKyc(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                     String status=jsonObject.getString("res");

                    // Only the first entry of "data" is shown; on any other status the labels keep
                    // their text from the layout.
                    if (status.equals("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                            bank.setText(jsonObject1.getString("bank_name"));
                            // The label becomes "A/C " followed by the stored number.
                            ac_no.setText("A/C "+jsonObject1.getString("acount_no"));
                    }
                    progressDialog.dismiss();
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
     * Fetches the user's record by mobile number, not by id as the other two calls do, and shows
     * the first record's win_amount. It never touches the progress dialog, so its reply can arrive
     * while the dialog is up or after it has closed.
     */
    private void getUserDetails() {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.userDetail(SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile());

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    Gson gson = new Gson();
                    JsonArray jsonArray = response.body();
                    JSONArray jsonArray1 = new JSONArray(gson.toJson(jsonArray));
                    JSONObject jsonObject = jsonArray1.getJSONObject(0);
                    String  status=jsonObject.getString("res");
                    if (status.equals("success")){
                        JSONArray jsonArray2 = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray2.getJSONObject(0);
                        // Html.fromHtml turns the entity into the rupee sign, and adding a String
                        // to it yields plain text; for example, a win_amount of "350" shows as
                        // "₹350".
                        winnings.setText(Html.fromHtml("&#8377")+jsonObject1.getString("win_amount"));
                    }

                } catch (JSONException e) {
                    // A missing key or a body that will not parse ends here, with the parser's
                    // message shown as a toast.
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
