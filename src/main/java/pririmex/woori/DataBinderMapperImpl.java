/*
 * Resolves views inflated from this module's thirty data-binding layouts to their binding classes
 * for the androidx data binding runtime. A layout id from R.layout is first turned into a local
 * number from 1 to 30 through layoutIds. getDataBinder then checks the root view's tag against the
 * one string expected for that layout and constructs the matching binding. getLayoutId runs the
 * other way, from tag string to layout id, through TagLayoutLookup, and convertBrIdToString turns
 * variable ids into names through InnerBrLookup. The three tables are filled in static
 * initializers and never written by the methods here; layouts not listed give null or 0 so that
 * other mappers can answer.
 */
package pririmex.woori;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AddressListBinding;
import app.databinding.AddressSelectItemBinding;
import app.databinding.AgreementBindingImpl;
import app.databinding.ArrivalTimeBindingImpl;
import app.databinding.BatchOrderMapBindingImpl;
import app.databinding.CloseImageBinding;
import app.databinding.ComplaintFormLayoutBinding;
import app.databinding.ComplaintViewLayoutBinding;
import app.databinding.ControlHistoryBindingImpl;
import app.databinding.ConfirmDetailBindingImpl;
import app.databinding.CookTimeDialogBindingImpl;
import app.databinding.DrivingStartBinding;
import app.databinding.FeeSummaryBinding;
import app.databinding.HopeListCancelBinding;
import app.databinding.IdentityBindingImpl;
import app.databinding.LocationSelectBinding;
import app.databinding.MapHeaderBindingImpl;
import app.databinding.MessageDialogBindingImpl;
import app.databinding.OrderCardBinding;
import app.databinding.OrderDetailBindingImpl;
import app.databinding.OrderItemBindingImpl;
import app.databinding.OrderMapBinding;
import app.databinding.PaymentDialogBinding;
import app.databinding.PrivacyConsentBindingImpl;
import app.databinding.PromotionDetailBindingImpl;
import app.databinding.PromotionHeaderBinding;
import app.databinding.RoundTextInputBinding;
import app.databinding.VmsCallBindingImpl;
import app.databinding.WebViewBindingImpl;
import app.databinding.YearMonthPickerBindingImpl;

import pririmex.split.quick.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the local case numbers used in getDataBinder.
     * SparseIntArray.get returns 0 for a missing key, so numbering starts at 1 and 0 means "not a
     * layout of this mapper". The capacity of 30 matches the thirty entries put below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(30);

    /**
     * Lists the mappers of the modules this one depends on, so layouts and variables they own can
     * be resolved by them rather than here.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Each call builds three new mapper instances; nothing is cached or shared between calls.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new pririmex.korea.DataBinderMapperImpl());
        arrayList.add(new pririmex.mylibrary.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        // The numbers put here must match the case labels in getDataBinder one for one. A layout
        // added to the module needs an entry here, a case there and a tag entry in
        // TagLayoutLookup; with only one or two of these it either returns null or throws.
        layoutIds.put(R.layout.activity_rrn, 1);
        layoutIds.put(R.layout.common_edit_text, 2);
        layoutIds.put(R.layout.q_activity_address_new, 3);
        layoutIds.put(R.layout.q_activity_arrival_time, 4);
        layoutIds.put(R.layout.q_activity_bundle_order, 5);
        layoutIds.put(R.layout.q_activity_bundle_order_map, 6);
        layoutIds.put(R.layout.q_activity_card_receipt, 7);
        layoutIds.put(R.layout.q_activity_cash_sales_receipt, 8);
        layoutIds.put(R.layout.q_activity_complaint, 9);
        layoutIds.put(R.layout.q_activity_complaint_view, 10);
        layoutIds.put(R.layout.q_activity_control_history, 11);
        layoutIds.put(R.layout.q_activity_cook_time, 12);
        layoutIds.put(R.layout.q_activity_logiall_order_detail, 13);
        layoutIds.put(R.layout.q_activity_order_view, 14);
        layoutIds.put(R.layout.q_activity_order_view_map, 15);
        layoutIds.put(R.layout.q_activity_prepare_driviing, 16);
        layoutIds.put(R.layout.q_activity_promotion, 17);
        layoutIds.put(R.layout.q_activity_promotion_detail, 18);
        layoutIds.put(R.layout.q_activity_terms_agree, 19);
        layoutIds.put(R.layout.q_activity_terms_agree_setting, 20);
        layoutIds.put(R.layout.q_activity_vms_call_dialog, 21);
        layoutIds.put(R.layout.q_address_new_item, 22);
        layoutIds.put(R.layout.q_bundle_order_item, 23);
        layoutIds.put(R.layout.q_card_divide_input_layout, 24);
        layoutIds.put(R.layout.q_control_history_item, 25);
        layoutIds.put(R.layout.q_dialog_notice, 26);
        layoutIds.put(R.layout.q_dialog_year_month_picker, 27);
        layoutIds.put(R.layout.q_hope_baecha_activity, 28);
        layoutIds.put(R.layout.q_hope_guide_activity, 29);
        layoutIds.put(R.layout.q_promotion_item, 30);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.q_activity_cook_time maps to 12, while an id from another module
        // is absent and yields 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Returning null rather than throwing lets the runtime ask another mapper about a layout
        // that this module does not own.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is read only after the layout is known to belong here, so views of foreign
        // layouts are never required to carry one.
        Object tag = view.getTag();
        // A known layout whose root view has no tag cannot be matched to a binding, so this is
        // treated as an error rather than a miss.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts exactly one tag, "layout/<layout name>_0", compared with equals so
        // that non-string tags also fail. A wrong tag for a known layout throws
        // IllegalArgumentException with the received value instead of returning null. The binding
        // class is chosen by case number alone and its name need not echo the layout's. For
        // example, case 5 builds BatchOrderMapBindingImpl and case 6 builds MapHeaderBindingImpl.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/activity_rrn_0".equals(tag)) {
                    return new IdentityBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for activity_rrn is invalid. Received: " + tag);
            case 2:
                if ("layout/common_edit_text_0".equals(tag)) {
                    return new RoundTextInputBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for common_edit_text is invalid. Received: " + tag);
            case 3:
                if ("layout/q_activity_address_new_0".equals(tag)) {
                    return new AddressListBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_address_new is invalid. Received: " + tag);
            case 4:
                // Traced: layout id R.layout.q_activity_arrival_time gives 4, the tag
                // "layout/q_activity_arrival_time_0" matches, and an ArrivalTimeBindingImpl is
                // built on the view with the given component.
                if ("layout/q_activity_arrival_time_0".equals(tag)) {
                    return new ArrivalTimeBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_arrival_time is invalid. Received: " + tag);
            case 5:
                if ("layout/q_activity_bundle_order_0".equals(tag)) {
                    return new BatchOrderMapBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_bundle_order is invalid. Received: " + tag);
            case 6:
                if ("layout/q_activity_bundle_order_map_0".equals(tag)) {
                    return new MapHeaderBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_bundle_order_map is invalid. Received: " + tag);
            case 7:
                if ("layout/q_activity_card_receipt_0".equals(tag)) {
                    return new WebViewBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_card_receipt is invalid. Received: " + tag);
            case 8:
                if ("layout/q_activity_cash_sales_receipt_0".equals(tag)) {
                    return new FeeSummaryBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_cash_sales_receipt is invalid. Received: " + tag);
            case 9:
                if ("layout/q_activity_complaint_0".equals(tag)) {
                    return new ComplaintFormLayoutBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_complaint is invalid. Received: " + tag);
            case 10:
                if ("layout/q_activity_complaint_view_0".equals(tag)) {
                    return new ComplaintViewLayoutBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_complaint_view is invalid. Received: " + tag);
            case 11:
                if ("layout/q_activity_control_history_0".equals(tag)) {
                    return new ControlHistoryBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_control_history is invalid. Received: " + tag);
            case 12:
                if ("layout/q_activity_cook_time_0".equals(tag)) {
                    return new CookTimeDialogBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_cook_time is invalid. Received: " + tag);
            case 13:
                if ("layout/q_activity_logiall_order_detail_0".equals(tag)) {
                    return new OrderDetailBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_logiall_order_detail is invalid. Received: " + tag);
            case 14:
                if ("layout/q_activity_order_view_0".equals(tag)) {
                    return new OrderItemBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_order_view is invalid. Received: " + tag);
            case 15:
                if ("layout/q_activity_order_view_map_0".equals(tag)) {
                    return new OrderMapBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_order_view_map is invalid. Received: " + tag);
            case 16:
                if ("layout/q_activity_prepare_driviing_0".equals(tag)) {
                    return new DrivingStartBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_prepare_driviing is invalid. Received: " + tag);
            case 17:
                if ("layout/q_activity_promotion_0".equals(tag)) {
                    return new PromotionHeaderBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_promotion is invalid. Received: " + tag);
            case 18:
                if ("layout/q_activity_promotion_detail_0".equals(tag)) {
                    return new PromotionDetailBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_promotion_detail is invalid. Received: " + tag);
            case 19:
                if ("layout/q_activity_terms_agree_0".equals(tag)) {
                    return new PrivacyConsentBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_terms_agree is invalid. Received: " + tag);
            case 20:
                if ("layout/q_activity_terms_agree_setting_0".equals(tag)) {
                    return new AgreementBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_terms_agree_setting is invalid. Received: " + tag);
            case 21:
                if ("layout/q_activity_vms_call_dialog_0".equals(tag)) {
                    return new VmsCallBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_activity_vms_call_dialog is invalid. Received: " + tag);
            case 22:
                if ("layout/q_address_new_item_0".equals(tag)) {
                    return new AddressSelectItemBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_address_new_item is invalid. Received: " + tag);
            case 23:
                if ("layout/q_bundle_order_item_0".equals(tag)) {
                    return new OrderCardBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_bundle_order_item is invalid. Received: " + tag);
            case 24:
                if ("layout/q_card_divide_input_layout_0".equals(tag)) {
                    return new PaymentDialogBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_card_divide_input_layout is invalid. Received: " + tag);
            case 25:
                if ("layout/q_control_history_item_0".equals(tag)) {
                    return new ConfirmDetailBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_control_history_item is invalid. Received: " + tag);
            case 26:
                if ("layout/q_dialog_notice_0".equals(tag)) {
                    return new MessageDialogBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_dialog_notice is invalid. Received: " + tag);
            case 27:
                if ("layout/q_dialog_year_month_picker_0".equals(tag)) {
                    return new YearMonthPickerBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for q_dialog_year_month_picker is invalid. Received: " + tag);
            case 28:
                if ("layout/q_hope_baecha_activity_0".equals(tag)) {
                    return new LocationSelectBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_hope_baecha_activity is invalid. Received: " + tag);
            case 29:
                if ("layout/q_hope_guide_activity_0".equals(tag)) {
                    return new HopeListCancelBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_hope_guide_activity is invalid. Received: " + tag);
            case 30:
                if ("layout/q_promotion_item_0".equals(tag)) {
                    return new CloseImageBinding(view, component);
                }
                throw new IllegalArgumentException("The tag for q_promotion_item is invalid. Received: " + tag);
            // layoutIds holds only 1 to 30 and all are handled above, so this is reached only if a
            // number is added to the table without a matching case.
            default:
                return null;
        }
    }

    /**
     * Serves layouts bound from several root views at once, but never constructs a binding for any
     * of them.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The result is null for an empty array, for a layout not in layoutIds, or when the first
        // view has a tag. Only views[0] is inspected; the other views are not looked at.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a known layout whose first root view has no tag, mirroring the null-tag
        // check of the single-view overload.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Inverse of the tag check in getDataBinder: it gives the R.layout id for a tag string, or 0
     * when the tag is not one of this module's.
     */
    @Override
    public final int getLayoutId(String tag) {
        Integer num;
        // The null check comes first because HashMap accepts a null key and would simply report no
        // mapping; testing here keeps the result 0 without a lookup. The assignment inside the
        // condition lets the map be read only once.
        if (tag == null || (num = TagLayoutLookup.tagToLayoutId.get(tag)) == null) {
            return 0;
        }
        // Unboxing is reached only after the null check, so a missing entry can never cause a
        // NullPointerException here.
        return num.intValue();
    }

    /**
     * Names a variable id of this module's BR, for the runtime's messages; null for an unknown id.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        // The first call loads InnerBrLookup and runs its static block, so the table is filled
        // lazily and only when a name is actually asked for.
        return InnerBrLookup.sKeys.get(localId);
    }

    // Maps BR variable ids to their names.
    public static final class InnerBrLookup {
        /**
         * Holds nine names, matching the initial capacity. SparseArray.get returns null for a
         * missing key, which is what convertBrIdToString passes on for unknown ids.
         */
        public static final SparseArray<String> sKeys = new SparseArray<>(9);

        static {
            // Keys are the int values of the BR constants and values are their spelled-out names.
            // If two constants shared a value, the later put would replace the earlier name.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.address, "address");
            sKeys.put(BR.clickHandler, "clickHandler");
            sKeys.put(BR.clickListener, "clickListener");
            sKeys.put(BR.complaintView, "complaintView");
            sKeys.put(BR.header, "header");
            sKeys.put(BR.item, "item");
            sKeys.put(BR.order, "order");
            sKeys.put(BR.orderItem, "orderItem");
        }
    }

    // Maps layout tags to their layout resource ids.
    public static final class TagLayoutLookup {
        /**
         * Each key here must be exactly the string that the matching case in getDataBinder
         * accepts. If the two drift apart, getLayoutId finds a layout that getDataBinder then
         * rejects, or the reverse.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(30);

        static {
            // Every entry pairs a tag with the same R.layout id that layoutIds numbers, so a tag
            // sent through getLayoutId and then getDataBinder reaches the case that accepts that
            // tag. For example, "layout/q_promotion_item_0" gives R.layout.q_promotion_item, which
            // is number 30 and builds CloseImageBinding.
            tagToLayoutId.put("layout/activity_rrn_0", R.layout.activity_rrn);
            tagToLayoutId.put("layout/common_edit_text_0", R.layout.common_edit_text);
            tagToLayoutId.put("layout/q_activity_address_new_0", R.layout.q_activity_address_new);
            tagToLayoutId.put("layout/q_activity_arrival_time_0", R.layout.q_activity_arrival_time);
            tagToLayoutId.put("layout/q_activity_bundle_order_0", R.layout.q_activity_bundle_order);
            tagToLayoutId.put("layout/q_activity_bundle_order_map_0", R.layout.q_activity_bundle_order_map);
            tagToLayoutId.put("layout/q_activity_card_receipt_0", R.layout.q_activity_card_receipt);
            tagToLayoutId.put("layout/q_activity_cash_sales_receipt_0", R.layout.q_activity_cash_sales_receipt);
            tagToLayoutId.put("layout/q_activity_complaint_0", R.layout.q_activity_complaint);
            tagToLayoutId.put("layout/q_activity_complaint_view_0", R.layout.q_activity_complaint_view);
            tagToLayoutId.put("layout/q_activity_control_history_0", R.layout.q_activity_control_history);
            tagToLayoutId.put("layout/q_activity_cook_time_0", R.layout.q_activity_cook_time);
            tagToLayoutId.put("layout/q_activity_logiall_order_detail_0", R.layout.q_activity_logiall_order_detail);
            tagToLayoutId.put("layout/q_activity_order_view_0", R.layout.q_activity_order_view);
            tagToLayoutId.put("layout/q_activity_order_view_map_0", R.layout.q_activity_order_view_map);
            tagToLayoutId.put("layout/q_activity_prepare_driviing_0", R.layout.q_activity_prepare_driviing);
            tagToLayoutId.put("layout/q_activity_promotion_0", R.layout.q_activity_promotion);
            tagToLayoutId.put("layout/q_activity_promotion_detail_0", R.layout.q_activity_promotion_detail);
            tagToLayoutId.put("layout/q_activity_terms_agree_0", R.layout.q_activity_terms_agree);
            tagToLayoutId.put("layout/q_activity_terms_agree_setting_0", R.layout.q_activity_terms_agree_setting);
            tagToLayoutId.put("layout/q_activity_vms_call_dialog_0", R.layout.q_activity_vms_call_dialog);
            tagToLayoutId.put("layout/q_address_new_item_0", R.layout.q_address_new_item);
            tagToLayoutId.put("layout/q_bundle_order_item_0", R.layout.q_bundle_order_item);
            tagToLayoutId.put("layout/q_card_divide_input_layout_0", R.layout.q_card_divide_input_layout);
            tagToLayoutId.put("layout/q_control_history_item_0", R.layout.q_control_history_item);
            tagToLayoutId.put("layout/q_dialog_notice_0", R.layout.q_dialog_notice);
            tagToLayoutId.put("layout/q_dialog_year_month_picker_0", R.layout.q_dialog_year_month_picker);
            tagToLayoutId.put("layout/q_hope_baecha_activity_0", R.layout.q_hope_baecha_activity);
            tagToLayoutId.put("layout/q_hope_guide_activity_0", R.layout.q_hope_guide_activity);
            tagToLayoutId.put("layout/q_promotion_item_0", R.layout.q_promotion_item);
        }
    }
}
