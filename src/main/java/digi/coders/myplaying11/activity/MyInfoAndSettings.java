/*
 * Fills the form from the stored UserDetail, and Save sends every trimmed field plus a gender
 * string to updateProfile. On success the reply's user row replaces the stored user. The screen
 * then either jumps to MainActivity in a new task, when opened with the "otp" extra, or simply
 * finishes. On failure the form stays open with the server's message.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * Profile details form, filled from the stored user and saved through Update-Profile.php. Opened
 * with the extra "otp" right after sign-in it goes on to MainActivity; from MyProfile it returns.
 */
public class MyInfoAndSettings extends AppCompatActivity {

    ImageView back;
    EditText name, email, dob, address, city, pincode, state, country;
    RadioButton male, female;
    ElasticButton save;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_and_settings);

        back = findViewById(R.id.back);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        dob = findViewById(R.id.dob);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        pincode = findViewById(R.id.pincode);
        state = findViewById(R.id.state);
        country = findViewById(R.id.country);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        save = findViewById(R.id.save);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Saving...");
        progressDialog.dismiss();

        UserDetail user = SharedPrefManager.getInstance(getApplicationContext()).getUser();
        name.setText(user.getName());
        email.setText(user.getEmail());
        dob.setText(user.getDob());
        address.setText(user.getAddress());
        city.setText(user.getCity());
        pincode.setText(user.getPincode());
        state.setText(user.getState());
        country.setText(user.getCountry());
        // Gender matching ignores case; any other stored value leaves both buttons unchecked.
        male.setChecked("Male".equalsIgnoreCase(user.getGender()));
        female.setChecked("Female".equalsIgnoreCase(user.getGender()));

        // onBackPressed is used, so this button behaves like the system back key.
        back.setOnClickListener(v -> onBackPressed());
        save.setOnClickListener(v -> updateProfile());
    }

    /**
     * The user is identified by the stored mobile number, not the id. Fields are not validated, so
     * empty strings are sent as they are.
     */
    private void updateProfile() {
        progressDialog.show();
        // If neither button is checked, gender is sent as an empty string.
        String gender = male.isChecked() ? "Male" : female.isChecked() ? "Female" : "";
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.updateProfile(SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile(),
                name.getText().toString().trim(), email.getText().toString().trim(), dob.getText().toString().trim(),
                address.getText().toString().trim(), city.getText().toString().trim(), pincode.getText().toString().trim(),
                state.getText().toString().trim(), country.getText().toString().trim(), gender);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsobj = jsonArray.getJSONObject(0);
                    String status = jsobj.getString("res");
                    String msg = jsobj.getString("msg");
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    // The toast above is shown for every reply; only "success" goes on to save the
                    // user and leave the screen.
                    if (status.equals("success")) {
                        // The reply's data is read as an array of arrays, and its first row is the
                        // updated user. If any of the 24 keys below is missing, a JSONException
                        // skips both the save and the navigation, and a second toast appears.
                        JSONObject u = jsobj.getJSONArray("data").getJSONArray(0).getJSONObject(0);
                        // Arguments are positional, so their order must match the UserDetail
                        // constructor exactly.
                        SharedPrefManager.getInstance(getApplicationContext()).userLogin(new UserDetail(u.getString("id"),
                                u.getString("name"), u.getString("mobile"), u.getString("email"),
                                u.getString("referral_code"), u.getString("team_name"), u.getString("photo"),
                                u.getString("dateofbirth"), u.getString("address"), u.getString("city"),
                                u.getString("pincode"), u.getString("state"), u.getString("country"),
                                u.getString("gender"), u.getString("wallet"), u.getString("total_invest"),
                                u.getString("total_winnings"), u.getString("matches_played"), u.getString("matches_win"),
                                u.getString("use_referralcode"), u.getString("date"), u.getString("password"),
                                u.getString("add_amount"), u.getString("win_amount")));
                        // Only the presence of "otp" matters, not its value. NEW_TASK and
                        // CLEAR_TASK empty the back stack, so back from MainActivity does not
                        // return to the sign-in screens.
                        if (getIntent().getStringExtra("otp") != null) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        // Finishes on success in both cases; after the sign-in jump this removes
                        // the form itself.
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
