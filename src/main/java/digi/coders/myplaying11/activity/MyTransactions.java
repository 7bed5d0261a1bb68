/*
 * getTransactions fetches the history and either fills the list or shows the server message in its
 * place. It clears arrayList before refilling, so calling it again replaces the rows instead of
 * appending. Rows from every inner array of "data" are flattened in server order, each mapped from
 * five keys to a TransactionModel.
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
import digi.coders.myplaying11.adapter.MyTransactionAdapter;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.TransactionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's wallet moves from TransactionHistory.php, newest first as the server sends them.
 */
public class MyTransactions extends AppCompatActivity {

    ImageView back;
    TextView no_transaction;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Owned by this activity and handed to the adapter; it is refilled in place on each successful
     * load.
     */
    ArrayList<TransactionModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transactions);

        back = findViewById(R.id.back);
        no_transaction = findViewById(R.id.no_transaction);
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

        // The only caller, so the history loads once each time the activity is created.
        getTransactions();
    }

    /**
     * Shows the dialog, requests the history by user id, and dismisses the dialog on every branch
     * of both callbacks.
     */
    private void getTransactions() {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.transactionHistory(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");

                    if (status.equals("success")) {
                        // Clearing first keeps a repeat call from duplicating rows.
                        arrayList.clear();
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Nested arrays are flattened in order: [[a], [b, c]] gives a, b, c.
                        for (int k = 0; k < data.length(); k++) {
                            JSONArray child = data.getJSONArray(k);
                            for (int i = 0; i < child.length(); i++) {
                                JSONObject object = child.getJSONObject(i);
                                // Uses the keys type, txt_amt, date, txt_id and reason. A missing
                                // key throws JSONException; rows added before it remain in
                                // arrayList, but no new adapter is set.
                                arrayList.add(new TransactionModel(object.getString("type"), object.getString("txt_amt"),
                                        object.getString("date"), object.getString("txt_id"), object.getString("reason")));
                            }
                        }
                        // This adapter receives the activity as its context.
                        recyclerView.setAdapter(new MyTransactionAdapter(MyTransactions.this, arrayList));
                        recyclerView.setVisibility(View.VISIBLE);
                        no_transaction.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_transaction.setText(msg);
                        no_transaction.setVisibility(View.VISIBLE);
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
}
