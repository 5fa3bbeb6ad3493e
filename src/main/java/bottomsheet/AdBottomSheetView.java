package bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.AdAdapter;

import ads.AdItem;

import databinding.AdBottomSheetBinding;

import pririmex.split.quick.Main;

import widget.AdRollingViewPager;

/**
 * Ad sheet that Main lays over its content (ad_bottom_sheet): a dimmed backdrop and a sheet
 * sliding up from the bottom with the rolling ad view. A tap on the backdrop closes it; a tap on
 * an ad sends the auto-allocation order for that ad and closes it.
 */
public class AdBottomSheetView extends FrameLayout {

    public interface BottomSheetListener {
        default void onDismissed() {
        }
    }

    public final Context context;
    public AdBottomSheetBinding binding;
    public AdRollingViewPager adView;
    public BottomSheetListener listener;

    public final View.OnClickListener handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public AdBottomSheetView(Context context) {
        super(context);
        this.context = context;
    }

    /** True while a sheet is attached to the content view of the given activity. */
    public static boolean isShowingFor(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdBottomSheetView) {
                return true;
            }
        }
        return false;
    }

    public void setBottomSheetListener(BottomSheetListener listener) {
        this.listener = listener;
    }

    public void onAdClick(AdItem item) {
        if (context instanceof Main) {
            Main.requestAutoAllocation((Main) context, item);
        }
        dismiss();
    }

    public AdAdapter.OnAdClickListener adClickListener() {
        return new AdAdapter.OnAdClickListener() {
            @Override
            public void onAdClick(AdItem item) {
                AdBottomSheetView.this.onAdClick(item);
            }
        };
    }

    public void dismiss() {
        if (adView != null) {
            adView.slideHandler.removeCallbacks(adView.slideRunnable);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
