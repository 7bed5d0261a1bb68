/*
 * Supplies the pages of an image slider. Each page inflates the card layout, loads its image by
 * the file name at that position from the slider upload folder, and is added to the pager's
 * container. The page view itself is returned as the page's key object. That is why
 * isViewFromObject compares by identity and destroyItem casts the object back to a View to remove
 * it.
 */
package digi.coders.myplaying11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import digi.coders.myplaying11.R;

import java.util.List;

public class OffersSliderAdapter extends PagerAdapter {
    Context ctx;
    List<String> dataList;
    private LayoutInflater layoutInflater;

    public OffersSliderAdapter(Context ctx, List<String> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater=(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the addView below is what puts the page into the pager.
        View view=layoutInflater.inflate(R.layout.item_card_payment,container,false);
        ImageView img=view.findViewById(R.id.card_logo);
        Picasso.get()
                .load("https://www.app-host.example/admin/Upload/slider/"+dataList.get(position))
                .placeholder(R.drawable.logo)
                .into(img);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view=(View)object;
        container.removeView(view);
    }
}
