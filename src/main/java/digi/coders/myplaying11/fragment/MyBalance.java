/*
 * Shows the user's wallet figures and routes to the cash, transaction and withdrawal screens.
 * onCreateView binds the views, registers the instance in the static refreshLayout, picks the
 * lookup key into mobile and calls getUserDetails, which fetches the user record and fills four
 * amount labels. The withdraw card first asks the server whether bank details exist and then opens
 * either the bank-detail screen or the withdrawal screen. onRefresh reruns getUserDetails so other
 * screens can reload the amounts through the static field, and onDestroyView clears that field
 * only if it still points here.
 */
package digi.coders.myplaying11.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.AddBankDetail;
import digi.coders.myplaying11.activity.AddCashActivity;
import digi.coders.myplaying11.activity.MyTransactions;
import digi.coders.myplaying11.activity.WithdrawActivity;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.RefreshLayout;
import digi.coders.myplaying11.helper.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBalance extends Fragment implements RefreshLayout {
    /**
     * Holds the lookup key sent to userDetail, which is an e-mail address when no mobile number is
     * stored, despite the field's name.
     */
    String mobile;
    CardView my_transactions,withdraw;
    TextView add_cash,wallet,winnings,bonus,total_amt;
    ProgressDialog progressDialog;
    /**
     * Holds the instance whose view was created most recently, until that view is destroyed.
     * Callers reach onRefresh through it.
     */
    public static RefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_balance, container ,false);

        my_transactions = v.findViewById(R.id.my_transactions);
        add_cash = v.findViewById(R.id.add_cash);
        withdraw = v.findViewById(R.id.withdraw);
        winnings = v.findViewById(R.id.winnings);
        wallet = v.findViewById(R.id.wallet);
        total_amt = v.findViewById(R.id.total_amt);
        bonus = v.findViewById(R.id.bonus);

        progressDialog= new ProgressDialog(getActivity());

        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();

        // Set on each view creation, so the static field points to the instance whose view was
        // created last.
        refreshLayout = this;

        // The user is looked up by mobile number, or by e-mail when no mobile is stored
        if (SharedPrefManager.getInstance(getActivity()).getUser().getMobile().equalsIgnoreCase("")){
            mobile = SharedPrefManager.getInstance(getActivity()).getUser().getEmail();
        }
        else {
            // Both inner branches pick the mobile number, so a non-empty mobile is used whatever
            // the e-mail holds; only a user with no mobile is looked up by e-mail.
            if (SharedPrefManager.getInstance(getActivity()).getUser().getEmail().equalsIgnoreCase("")){
                mobile = SharedPrefManager.getInstance(getActivity()).getUser().getMobile();
            }
            else {
                mobile = SharedPrefManager.getInstance(getActivity()).getUser().getMobile();
            }
        }
        getUserDetails();

        my_transactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyTransactions.class));
            }
        });
        add_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddCashActivity.class));
            }
        });
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the bank-detail check and is closed in the "true",
                // "false", exception and failure paths below.
                progressDialog.show();

                GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                Call<String> call = service.checkAccountkyc(SharedPrefManager.getInstance(getActivity()).getUser().getId());
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Replies that arrive after the fragment left its activity are ignored, so
                        // no activity is started from a detached fragment.
                        if (getActivity() == null) return;
                        try {
                            // The body is a plain string compared case-insensitively: "false" or
                            // "FALSE" prompts and opens AddBankDetail, "true" opens
                            // WithdrawActivity. A null body throws here and is reported by the
                            // catch.
                            if (response.body().equalsIgnoreCase("false")){
                                Toast.makeText(getActivity(), "Add Bank Details For Withdrawal", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), AddBankDetail.class));
                                progressDialog.dismiss();
                            }
                            else if (response.body().equalsIgnoreCase("true")){
                                startActivity(new Intent(getActivity(), WithdrawActivity.class));
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(),String.valueOf(e.getMessage()),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (getActivity() == null) return;
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(),String.valueOf(t.getMessage()),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return v;
    }

    /**
     * Runs on view creation and again through onRefresh; each call shows the dialog and queues a
     * new userDetail request keyed by mobile, and overlapping calls each write the labels when
     * their reply arrives.
     */
    private void getUserDetails() {
        progressDialog.show();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> call = service.userDetail(mobile);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;
                try {
                    // A null body serialises to "null", which JSONArray rejects with a
                    // JSONException caught below.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    String res = jsonObject1.getString("res");
                    // Only the first record of data is read and its fields map to the labels:
                    // add_amount to wallet, refer_bouns to bonus, win_amount to winnings and
                    // wallet to total_amt. A status other than "success" leaves the labels
                    // unchanged and closes the dialog without a message.
                    if(res.equals("success")) {
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("data");
                        JSONObject jsonObject = jsonArray2.getJSONObject(0);
                        wallet.setText(jsonObject.getString("add_amount"));
                        bonus.setText(jsonObject.getString("refer_bouns"));
                        winnings.setText(jsonObject.getString("win_amount"));
                        total_amt.setText(jsonObject.getString("wallet"));
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        getUserDetails();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compared by identity, so a newer instance that has already registered itself is not
        // unregistered when an older instance's view is destroyed.
        if (refreshLayout == this) {
            refreshLayout = null;
        }
    }
}
