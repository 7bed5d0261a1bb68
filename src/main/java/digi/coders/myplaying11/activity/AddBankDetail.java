/*
 * Collects, shows and saves the logged-in user's bank and identity details. On start it asks the
 * server whether a record exists: a reply of "true" switches the screen to update mode and chains
 * getKyc to prefill the fields, while "false" keeps add mode. Both buttons run the same saveKyc,
 * which checks the fields in a fixed order and then sends all of them with the user id. One shared
 * ProgressDialog is shown before each request and dismissed on every reply, failure and
 * parse-error path.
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

public class AddBankDetail extends AppCompatActivity {

    /**
     * Of these inputs, upi is the only one saveKyc never checks, so it is sent as typed even when
     * empty.
     */
    EditText name, ac_no, ifsc, bank, branch, aadhaar, pan, upi;
    /**
     * Both buttons trigger the same save call; which one is visible only reflects what the status
     * check reported.
     */
    ElasticButton add, update;
    ImageView back;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_detail);
        name = findViewById(R.id.name);
        ac_no = findViewById(R.id.ac_no);
        bank = findViewById(R.id.bank);
        ifsc = findViewById(R.id.ifsc);
        branch = findViewById(R.id.branch);
        upi = findViewById(R.id.upi);
        aadhaar = findViewById(R.id.aadhar);
        pan = findViewById(R.id.pan);
        add = findViewById(R.id.add);
        update = findViewById(R.id.update);
        back = findViewById(R.id.back);

        // The screen starts in add mode, so the form stays usable if the status check fails or
        // returns an unexpected value.
        add.setVisibility(View.VISIBLE);
        update.setVisibility(View.GONE);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified super is needed because a plain super inside the anonymous
                // listener would refer to the listener's own superclass.
                AddBankDetail.super.onBackPressed();
            }
        });

        // One dialog is reused by all three requests. Blocking taps outside it keeps it visible
        // while a request is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        // This must run after the dialog is built, because checkKycStatus shows it at once.
        checkKycStatus();

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveKyc();
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveKyc();
            }
        });

    }


    /**
     * The endpoint replies with a plain string, compared without regard to case. Any value other
     * than "true" or "false" leaves the buttons unchanged and only closes the dialog. A null body,
     * as Retrofit gives for non-2xx replies, throws inside the try block and ends as a toast.
     */
    private void checkKycStatus() {
        progressDialog.show();
        GetDataService request = ProductInstance.getRetrofit().create(GetDataService.class);
        // The id comes from the user stored by SharedPrefManager, so this screen relies on a saved
        // login.
        Call<String> call = request.checkAccountkyc(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body().equalsIgnoreCase("false")) {
                        add.setVisibility(View.VISIBLE);
                        update.setVisibility(View.GONE);
                    } else if (response.body().equalsIgnoreCase("true")) {
                        add.setVisibility(View.GONE);
                        update.setVisibility(View.VISIBLE);
                        // Only an existing record is fetched, so the fields are prefilled in
                        // update mode only. The dialog stays up until getKyc's reply closes it.
                        getKyc();
                        return;
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The Gson JsonArray is written back to text and parsed again with org.json. The code expects
     * an array whose first element holds "res" and, on success, a "data" array whose first entry
     * is the record.
     */
    private void getKyc() {
        progressDialog.show();
        GetDataService request = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = request.getKyc(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray array = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject object = array.getJSONObject(0);
                    // Any "res" other than "success" leaves the fields blank but still closes the
                    // dialog below.
                    if (object.getString("res").equals("success")) {
                        JSONArray data = object.getJSONArray("data");
                        JSONObject kyc = data.getJSONObject(0);
                        // The keys must match the server's field names exactly as spelled here, or
                        // getString throws and the catch shows the message.
                        name.setText(kyc.getString("acount_holder_name"));
                        ac_no.setText(kyc.getString("acount_no"));
                        ifsc.setText(kyc.getString("ifsc"));
                        branch.setText(kyc.getString("bank_branch"));
                        bank.setText(kyc.getString("bank_name"));
                        aadhaar.setText(kyc.getString("aadhar_number"));
                        pan.setText(kyc.getString("pan_card_number"));
                        upi.setText(kyc.getString("upi_id"));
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
     * The checks run top to bottom, and the first failure sets an error and focus on that field
     * and sends nothing. IFSC, Aadhaar and PAN are checked only by trimmed length (11, 12 and 10),
     * not by character content. For example, a 9-character PAN passes the empty check and then
     * fails the length check.
     */
    private void saveKyc() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            name.setError("Enter Name");
            name.requestFocus();
        } else if (TextUtils.isEmpty(ac_no.getText().toString().trim())) {
            ac_no.setError("Enter Account Number");
            ac_no.requestFocus();
        } else if (TextUtils.isEmpty(ifsc.getText().toString().trim())) {
            ifsc.setError("Enter IFSC Code");
            ifsc.requestFocus();
        } else if (ifsc.getText().toString().trim().length() != 11) {
            ifsc.setError("Enter Valid IFSC CODE");
            ifsc.requestFocus();
        } else if (TextUtils.isEmpty(bank.getText().toString().trim())) {
            bank.setError("Enter Bank Name");
            bank.requestFocus();
        } else if (TextUtils.isEmpty(branch.getText().toString().trim())) {
            branch.setError("Enter Branch Name");
            branch.requestFocus();
        } else if (TextUtils.isEmpty(aadhaar.getText().toString().trim())) {
            aadhaar.setError("Enter Aadhaar Number");
            aadhaar.requestFocus();
        } else if (aadhaar.getText().toString().trim().length() != 12) {
            aadhaar.setError("Enter Valid Aadhaar Number");
            aadhaar.requestFocus();
        } else if (TextUtils.isEmpty(pan.getText().toString().trim())) {
            pan.setError("Enter PAN Number");
            pan.requestFocus();
        } else if (pan.getText().toString().trim().length() != 10) {
            pan.setError("Enter Valid PAN Number");
            pan.requestFocus();
        } else {
            progressDialog.show();
            GetDataService request = ProductInstance.getRetrofit().create(GetDataService.class);
            // The arguments must follow GetDataService.saveKyc's parameter order: id, name,
            // account, IFSC, bank, Aadhaar, PAN, UPI, then branch last rather than next to bank.
            Call<JsonArray> call = request.saveKyc(SharedPrefManager.getInstance(getApplicationContext()).getUser()
                    .getId(), name.getText().toString().trim(), ac_no.getText().toString().trim(), ifsc.getText().toString().trim(), bank.getText().toString().trim(),
                    aadhaar.getText().toString().trim(), pan.getText().toString().trim(), upi.getText().toString().trim(), branch.getText().toString().trim());
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    try {
                        JSONArray array = new JSONArray(new Gson().toJson(response.body()));
                        JSONObject object = array.getJSONObject(0);
                        String status = object.getString("res");
                        String msg = object.getString("msg");
                        // Both outcomes show the server's own message. A status other than these
                        // two shows nothing. The buttons are not switched after a successful add,
                        // so a second tap sends the same request again.
                        if (status.equals("success")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        } else if (status.equalsIgnoreCase("error")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                        // The dialog is closed only after the reply is parsed. Any JSONException
                        // is caught below, so the dialog is never left open.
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
    }
}
