/*
 * The list is loaded once, inline in onCreate, with no separate method and no refresh. Rows from
 * every inner array of "data" are flattened into arrayList in order and then handed to the
 * adapter. Three outcomes set what is visible: success shows the list, an "error" status shows the
 * message in place of the list, and a parse or network failure leaves both views unchanged and
 * toasts instead.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.adapter.MyReferralAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.NotiModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The full list of friends who joined with the user's referral code (MyRefer.php).
 */
public class MyReferral extends AppCompatActivity {

    ImageView back;
    TextView nofriends;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Filled only by the single load in onCreate and never cleared, so each activity instance
     * holds one pass of the data.
     */
    ArrayList<NotiModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referral);

        back = findViewById(R.id.back);
        nofriends = findViewById(R.id.nofriends);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog is shown before the request is enqueued, and every branch of both callbacks
        // dismisses it.
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.myReferal(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");

                    if (status.equals("success")) {
                        // "data" is an array of arrays: [[a, b], [c]] gives the list a, b, c.
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int k = 0; k < data.length(); k++) {
                            JSONArray child = data.getJSONArray(k);
                            for (int i = 0; i < child.length(); i++) {
                                JSONObject object = child.getJSONObject(i);
                                // Each friend is stored in a NotiModel whose first value is empty,
                                // followed by photo, name and join date.
                                arrayList.add(new NotiModel("", object.getString("photo"), object.getString("name"), object.getString("date")));
                            }
                        }
                        // The adapter is given the application context, not this activity.
                        recyclerView.setAdapter(new MyReferralAdapter(getApplicationContext(), arrayList));
                        recyclerView.setVisibility(View.VISIBLE);
                        nofriends.setVisibility(View.GONE);
                    } else if (status.equalsIgnoreCase("error")) {
                        recyclerView.setVisibility(View.GONE);
                        nofriends.setText(msg);
                        nofriends.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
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
