/*
 * Turns an AdResponse into pages through an AdAdapter and advances them on the main looper.
 * setAdItem swaps in a new adapter and schedules slideRunnable, which reposts itself after each
 * step while the adapter has at least two pages. A click listener set with setAdClickHandler lives
 * on the adapter field, so setAdItem copies it onto each new adapter.
 */
package widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import ad.AdAdapter;

import ads.AdResponse;

/**
 * Rolling ad banner: shows the ads of an AdResponse one page each and, with more than one ad,
 * moves to the next page every slideDelay milliseconds (the host pauses it in onPause).
 */
public class AdRollingViewPager extends ViewPager {

    public AdResponse adResponse;
    public AdAdapter adapter;
    public long slideDelay = 3000L;
    public final Handler slideHandler = new Handler(Looper.getMainLooper());
    public final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // The modulo wraps the last page back to the first: with three ads, page 2 gives
                // (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % count, true);
                slideHandler.postDelayed(this, slideDelay);
            }
        }
    };

    public AdRollingViewPager(Context context) {
        super(context);
    }

    public AdRollingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdItem(AdResponse response) {
        adResponse = response;
        AdAdapter.OnAdClickListener listener = adapter == null ? null : adapter.clickListener;
        adapter = new AdAdapter(response == null ? null : response.items);
        adapter.clickListener = listener;
        setAdapter(adapter);
        // Clearing any pending step before posting keeps at most one slideRunnable queued, so
        // repeated calls do not speed up the slide.
        slideHandler.removeCallbacks(slideRunnable);
        if (adapter.getCount() > 1) {
            slideHandler.postDelayed(slideRunnable, slideDelay);
        }
    }

    public void setAdClickHandler(AdAdapter.OnAdClickListener listener) {
        if (adapter == null) {
            // With no ads yet, an adapter over null items only holds the listener until setAdItem
            // copies it across; it is not attached to the pager here.
            adapter = new AdAdapter(null);
        }
        adapter.clickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        slideHandler.removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }
}
