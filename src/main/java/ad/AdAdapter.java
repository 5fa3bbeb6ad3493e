/*
 * Builds one page view per ad for a ViewPager, shows the ad's image through Glide, and reports
 * taps through clickListener. The pager calls getCount, then instantiateItem for each page it
 * needs and destroyItem for each page it drops. The page view itself is the key object returned
 * for a page, and isViewFromObject matches it by identity.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import ads.AdItem;

import pririmex.split.quick.R;

/**
 * Pages of the rolling ad banner: one ad_rolling_item per ad, its image loaded from imageUrl.
 * A tap on a page hands that ad to the click listener.
 */
public final class AdAdapter extends PagerAdapter {

    public interface OnAdClickListener {
        void onAdClick(AdItem item);
    }

    public final List<AdItem> items;
    /**
     * Read when a tap happens, so it can be set or replaced after pages exist; while it is null,
     * taps do nothing.
     */
    public OnAdClickListener clickListener;

    public AdAdapter(List<AdItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for an item.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdItem item = items.get(position);
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_rolling_item, container, false);
        ImageView image = (ImageView) page.findViewById(R.id.ad_image);
        // A null or empty URL skips Glide, and the page keeps whatever image the layout gives it.
        if (item.imageUrl != null && !item.imageUrl.isEmpty()) {
            Glide.with(container.getContext()).load(item.imageUrl).into(image);
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAdClick(item);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
