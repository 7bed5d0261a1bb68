/*
 * Lets the signed-in user set a new password. onCreate stores the account key taken from the saved
 * user in the mobile field. The submit handler validates the two inputs and calls resetPassword
 * only when they pass. resetPassword sends the key with the trimmed password and closes the screen
 * on a success reply.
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
 * Sets a new password for the signed-in user through Reset-Password.php, after the new password
 * has been typed twice alike.
 */
public class ResetPasswordActivity extends AppCompatActivity {

    EditText password, confirm_password;
    ElasticButton submit;
    ImageView back;
    ProgressDialog progressDialog;
    /**
     * This holds the stored mobile number, or the e-mail when the mobile is empty. It is set once
     * in onCreate and sent as the account key with every request.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);
        submit = findViewById(R.id.submit);
        back = findViewById(R.id.back);

        progressDialog = new ProgressDialog(this);
        // A stray tap outside the dialog does not hide it while a request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");

        // The user is looked up by mobile number, or by e-mail when no mobile is stored
        if (SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile().equalsIgnoreCase("")) {
            mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getEmail();
        } else {
            mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: empty new password, then
                // empty confirmation, then mismatch. The error and the focus go to the field that
                // failed. Both values are trimmed first, so " abc" and "abc " count as equal and
                // non-empty, while "   " counts as empty.
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    password.setError("Enter New Password");
                    password.requestFocus();
                } else if (TextUtils.isEmpty(confirm_password.getText().toString().trim())) {
                    confirm_password.setError("Enter Confirm Password");
                    confirm_password.requestFocus();
                } else if (!password.getText().toString().trim().equals(confirm_password.getText().toString().trim())) {
                    confirm_password.setError("Password Not Matched");
                    confirm_password.requestFocus();
                } else {
                    resetPassword();
                }
            }
        });
    }

    /**
     * The password is read from its field again here and trimmed, matching the value the
     * validation compared.
     */
    private void resetPassword() {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.resetPassword(mobile, password.getText().toString().trim());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    // The dialog is dismissed before the toast. The screen closes only on
                    // "success"; any other status leaves the form open for another try.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    if (status.equals("success")) {
                        finish();
                    }
                } catch (JSONException e) {
                    // An unparseable reply toasts the exception message and keeps the form open.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure also keeps the form open with the typed values.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
