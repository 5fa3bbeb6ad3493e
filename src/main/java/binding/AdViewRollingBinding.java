/*
 * Base binding that stores the ad card and its ViewPager, and tells ViewDataBinding it observes no
 * local fields.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the mylibrary layout ad_view_rolling. It declares no variables.
 */
public abstract class AdViewRollingBinding extends ViewDataBinding {
    public final CardView adCardView;
    public final ViewPager adRollingView;

    /**
     * Views arrive in slot order: the card first, the pager second.
     */
    public AdViewRollingBinding(Object bindingComponent, View root, CardView adCardView, ViewPager adRollingView) {
        super(bindingComponent, root, 0);
        this.adCardView = adCardView;
        this.adRollingView = adRollingView;
    }
}
