package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the mylibrary layout ad_rolling_item. It declares no variables.
 */
public abstract class AdRollingItemBinding extends ViewDataBinding {
    public final ImageView adImage;

    public AdRollingItemBinding(Object bindingComponent, View root, ImageView adImage) {
        super(bindingComponent, root, 0);
        this.adImage = adImage;
    }
}
