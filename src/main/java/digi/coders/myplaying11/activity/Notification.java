/*
 * Lists the signed-in user's notifications and lets each one be deleted. onCreate wires the views
 * and starts getNotifications. Its callback fills arrayList from the reply and attaches a
 * NotificationAdapter that reads that same list. Each row's delete icon calls deleteNotification,
 * which removes the entry locally only after the server reports success. arrayList,
 * notificationAdapter and progressDialog are shared by both requests and the adapter. showEmpty
 * runs after each change to choose between the list and the no_notification label.
 */
package digi.coders.myplaying11.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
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

/**
 * The user's notifications (Notification.php); each row can be removed through
 * DeleteNotification.php.
 */
public class Notification extends AppCompatActivity {

    ImageView back;
    TextView no_notification;
    RecyclerView recyclerView;
    /**
     * One dialog serves both the initial load and every delete, and each callback branch dismisses
     * it, whatever the outcome.
     */
    ProgressDialog progressDialog;
    NotificationAdapter notificationAdapter;
    /**
     * The inner NotificationAdapter reads this list directly, so removals show in the rows once
     * notifyDataSetChanged is called.
     */
    ArrayList<NotiModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        back = findViewById(R.id.back);
        no_notification = findViewById(R.id.no_notification);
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

        // The list is loaded once per creation of the activity; nothing here fetches it again on
        // resume.
        getNotifications();
    }

    private void getNotifications() {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        // The request is keyed by the id of the user stored in SharedPrefManager.
        Call<JsonArray> call = service.notification(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The Retrofit body is serialised again with Gson and parsed by org.json. A
                    // body that isn't a JSON array, or a first element without "res" or "msg",
                    // throws JSONException and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");

                    // The list is cleared before the status test, so an error reply leaves it
                    // empty and showEmpty reveals no_notification carrying the server's msg.
                    arrayList.clear();
                    if (status.equals("success")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // "data" is an array of arrays and is flattened in order, so [[a, b], [c]]
                        // gives the three rows a, b, c.
                        for (int k = 0; k < data.length(); k++) {
                            JSONArray child = data.getJSONArray(k);
                            for (int i = 0; i < child.length(); i++) {
                                JSONObject object = child.getJSONObject(i);
                                arrayList.add(new NotiModel(object.getString("id"), object.getString("title"),
                                        object.getString("description"), object.getString("date")));
                            }
                        }
                    } else {
                        no_notification.setText(msg);
                    }
                    // A fresh adapter is built on every load; it keeps no list of its own and only
                    // reads arrayList.
                    notificationAdapter = new NotificationAdapter();
                    recyclerView.setAdapter(notificationAdapter);
                    // This runs on both success and error replies. A success reply with an empty
                    // data array also shows the label, with whatever text it already had.
                    showEmpty();
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    // A parse failure toasts the exception message and does not rebuild the
                    // adapter or change visibility.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure leaves the list and the views as they were.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Exactly one of the two views is visible: the label when arrayList is empty, otherwise the
     * list.
     */
    private void showEmpty() {
        recyclerView.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
        no_notification.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The notification is deleted on the server first and only then locally. notiModel is the
     * object the adapter took from arrayList, so remove finds that entry.
     */
    private void deleteNotification(final NotiModel notiModel) {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        // The request sends both the user id and the id of the notification to drop.
        Call<JsonArray> call = service.delete_notification(SharedPrefManager.getInstance(getApplicationContext()).getUser().getId(), notiModel.getId());
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    // The server's msg is toasted for success and error replies alike.
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    if (status.equals("success")) {
                        // On any status other than "success" the row stays in the list.
                        arrayList.remove(notiModel);
                        notificationAdapter.notifyDataSetChanged();
                        // This replaces any earlier server message, so if the delete empties the
                        // list the label reads "No Notification".
                        no_notification.setText("No Notification");
                        showEmpty();
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // After a network failure the row stays and nothing is removed.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This is an inner class so it can read arrayList and call deleteNotification on the activity;
     * both the row count and the row contents always come from arrayList.
     */
    class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final NotiModel notiModel = arrayList.get(position);
            holder.title.setText(notiModel.getTitle());
            holder.description.setText(notiModel.getDescription());
            holder.date.setText(notiModel.getDate());
            // Each bind replaces the listener, so a recycled row deletes the item it currently
            // shows.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNotification(notiModel);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title, description, date;
            ImageView delete;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                description = itemView.findViewById(R.id.description);
                date = itemView.findViewById(R.id.date);
                delete = itemView.findViewById(R.id.delete);
            }
        }
    }
}
