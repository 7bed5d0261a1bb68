/*
 * Draws one row per entry of the list it was given, loading the photo through Picasso and setting
 * the two text fields. It keeps the caller's list itself, so changes the caller makes show up
 * after a notify call.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.helper.Contants;
import digi.coders.myplaying11.model.NotiModel;

import java.util.ArrayList;

/**
 * Friends who joined with the user's referral code. Each NotiModel holds the friend's photo as
 * title, the name as description and the joining date as date.
 */
public class MyReferralAdapter extends RecyclerView.Adapter<MyReferralAdapter.ViewHolder> {
    Context ctx;
    private ArrayList<NotiModel> dataList;

    public MyReferralAdapter(Context ctx, ArrayList<NotiModel> dataList) {
        this.ctx = ctx;
        // The constructor stores the reference it receives; it makes no copy.
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_referral_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String photo = dataList.get(position).getTitle();
        Picasso.get().load(photo.startsWith("https://") ? photo : Contants.IMAGE_URL + photo)
                .placeholder(R.drawable.user_unselected).into(holder.dp);
        holder.name.setText(dataList.get(position).getDescription());
        holder.date.setText(dataList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the caller must notify after adding or
        // removing entries.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView dp;
        TextView name, date;

        public ViewHolder(View itemView) {
            super(itemView);
            dp = itemView.findViewById(R.id.dp);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
        }
    }
}
