/*
 * Resolves data-binding objects for this module's three layouts. A layout resource id maps to a
 * local constant, the root view's tag must equal the expected tag string, and only then is the
 * matching binding class created. getLayoutId does the reverse lookup from tag to resource id.
 * collectDependencies chains in the base adapters mapper so its bindings resolve as well.
 */
package pririmex.mylibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.AdRollingItemBindingImpl;
import binding.AdViewRollingBindingImpl;
import binding.ImageAlertDialogBindingImpl;

import pririmex.split.quick.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    //Constructor
    public DataBinderMapperImpl(){}

    //Function
    @Override
    public final List<DataBinderMapper> collectDependencies(){
        // Sized for the single dependency it returns.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static final int LAYOUT_ADROLLINGITEM = 1;

    private static final int LAYOUT_ADVIEWROLLING = 2;

    private static final int LAYOUT_IMAGEALERTDIALOG = 3;

    /**
     * SparseIntArray reads unknown resource ids back as 0, which getDataBinder treats as a layout
     * this mapper does not own.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);
    static{
        layoutIds.put(R.layout.ad_rolling_item, LAYOUT_ADROLLINGITEM);
        layoutIds.put(R.layout.ad_view_rolling, LAYOUT_ADVIEWROLLING);
        layoutIds.put(R.layout.image_alert_dialog, LAYOUT_IMAGEALERTDIALOG);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId){
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0){
            // A registered layout whose root view has no tag throws rather than returning null.
            final Object tag = view.getTag();
            if(tag == null){
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_ADROLLINGITEM: {
                    // Only the _0 tag variant is accepted; any other tag throws, naming the layout
                    // and the tag received.
                    if("layout/ad_rolling_item_0".equals(tag)){
                        return new AdRollingItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ad_rolling_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADVIEWROLLING: {
                    if("layout/ad_view_rolling_0".equals(tag)){
                        return new AdViewRollingBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ad_view_rolling is invalid. Received: " + tag);
                }
                case LAYOUT_IMAGEALERTDIALOG: {
                    if("layout/image_alert_dialog_0".equals(tag)){
                        return new ImageAlertDialogBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for image_alert_dialog is invalid. Received: " + tag);
                }
            }
        }
        // Layouts not in layoutIds yield null.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId){
        // This multi-view form never builds a binding. It returns null for an empty array or any
        // layout, and throws only when a registered layout's first view lacks a tag.
        if(views.length == 0) return null;
        if(layoutIds.get(layoutId) > 0){
            if(views[0].getTag() == null){
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag){
        // Null or unknown tags give 0. For example, "layout/ad_rolling_item_0" gives
        // R.layout.ad_rolling_item, while "layout/ad_rolling_item_1" gives 0.
        if(tag == null) return 0;
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId){
        // SparseArray.get returns null for any id other than 0.
        return InnerBrLookup.sKeys.get(localId);
    }

    // This module's layouts declare no variables; only _all has an id.
    public static final class InnerBrLookup{
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);
        static{
            sKeys.put(0, "_all");
        }
    }

    public static final class LayoutTagMap{
        public static final HashMap<String, Integer> tagToLayoutId;
        static{
            // These keys must match the tag strings checked in getDataBinder; a tag present in one
            // place but not the other makes getLayoutId and getDataBinder disagree.
            tagToLayoutId = new HashMap<String, Integer>(3);
            tagToLayoutId.put("layout/ad_rolling_item_0", R.layout.ad_rolling_item);
            tagToLayoutId.put("layout/ad_view_rolling_0", R.layout.ad_view_rolling);
            tagToLayoutId.put("layout/image_alert_dialog_0", R.layout.image_alert_dialog);
        }
    }

}
