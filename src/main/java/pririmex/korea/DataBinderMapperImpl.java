/*
 * Turns a layout id plus its inflated root view into the matching ViewDataBinding subclass, and
 * turns view tags and variable ids back into layout ids and names. A layout id is first translated
 * to a local number from 1 to 33 through INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder
 * then picks the binding class for that number, but only after the view's tag equals the expected
 * "layout/<name>_0" string. getLayoutId runs the reverse path through LayoutTags.tagLayoutIds, and
 * convertBrIdToString reads InnerBrLookup.sKeys. All three tables are static and filled once in
 * static initializers; collectDependencies returns two further mappers, one from androidx base
 * adapters and one from pririmex.mylibrary.
 */
package pririmex.korea;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.AddressItemBinding;
import app.databinding2.AddressListBinding;
import app.databinding2.AddressRegisterBinding;
import app.databinding2.AmountInputBinding;
import app.databinding2.ArrivalTimeBinding;
import app.databinding2.BatchOrderBinding;
import app.databinding2.CallMessageBinding;
import app.databinding2.ComplaintBinding;
import app.databinding2.ComplaintViewBinding;
import app.databinding2.ConsentBinding;
import app.databinding2.CookTimeBinding;
import app.databinding2.DialogMessageBindingImpl;
import app.databinding2.DrivingStartBinding;
import app.databinding2.HistoryBinding;
import app.databinding2.HopeListBinding;
import app.databinding2.ImageBinding;
import app.databinding2.LicenseBinding;
import app.databinding2.MapTitleBinding;
import app.databinding2.OrderDetailBinding;
import app.databinding2.OrderDetailBindingImpl;
import app.databinding2.OrderItemBinding2;
import app.databinding2.OrderMapBinding;
import app.databinding2.OrderMoneyBinding;
import app.databinding2.PromotionDetailBinding;
import app.databinding2.PromotionHeaderBinding;
import app.databinding2.ReportDetailBinding;
import app.databinding2.RrnInputBinding;
import app.databinding2.RulesInformationBindingImpl;
import app.databinding2.TermsAgreementBinding2;
import app.databinding2.ToggleSettingsBinding;
import app.databinding2.WebViewBinding;
import app.databinding2.WebViewBinding2;
import app.databinding2.YearMonthPickerBinding;

import pririmex.split.quick.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the four DataBinderMapper methods that androidx.databinding calls: two getDataBinder
 * overloads, getLayoutId and convertBrIdToString, plus collectDependencies. The class keeps no
 * instance state, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. That lets
   * getDataBinder read 0 as "not one of these layouts". Each number must stay unique and have
   * exactly one case in the switch of getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYDRIVERLICENSE = 1;

  private static final int LAYOUT_ACTIVITYOPERATINGRULES = 2;

  private static final int LAYOUT_ACTIVITYTERMSANDAGREEMENT = 3;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 4;

  private static final int LAYOUT_KORACTIVITYADDRESSNEW = 5;

  private static final int LAYOUT_KORACTIVITYARRIVALTIME = 6;

  private static final int LAYOUT_KORACTIVITYBUNDLEORDER = 7;

  private static final int LAYOUT_KORACTIVITYBUNDLEORDERMAP = 8;

  private static final int LAYOUT_KORACTIVITYCARDRECEIPT = 9;

  private static final int LAYOUT_KORACTIVITYCASHSALESRECEIPT = 10;

  private static final int LAYOUT_KORACTIVITYCOMPLAINT = 11;

  private static final int LAYOUT_KORACTIVITYCOMPLAINTVIEW = 12;

  private static final int LAYOUT_KORACTIVITYCONTROLHISTORY = 13;

  private static final int LAYOUT_KORACTIVITYCOOKTIME = 14;

  private static final int LAYOUT_KORACTIVITYLOGIALLORDERDETAIL = 15;

  private static final int LAYOUT_KORACTIVITYORDERVIEW = 16;

  private static final int LAYOUT_KORACTIVITYORDERVIEWMAP = 17;

  private static final int LAYOUT_KORACTIVITYPREPAREDRIVIING = 18;

  private static final int LAYOUT_KORACTIVITYPROMOTION = 19;

  private static final int LAYOUT_KORACTIVITYPROMOTIONDETAIL = 20;

  private static final int LAYOUT_KORACTIVITYRRN = 21;

  private static final int LAYOUT_KORACTIVITYTERMSAGREE = 22;

  private static final int LAYOUT_KORACTIVITYTERMSAGREESETTING = 23;

  private static final int LAYOUT_KORACTIVITYVMSCALLDIALOG = 24;

  private static final int LAYOUT_KORADDRESSNEWITEM = 25;

  private static final int LAYOUT_KORBUNDLEORDERITEM = 26;

  private static final int LAYOUT_KORCARDDIVIDEINPUTLAYOUT = 27;

  private static final int LAYOUT_KORCONTROLHISTORYITEM = 28;

  private static final int LAYOUT_KORDIALOGNOTICE = 29;

  private static final int LAYOUT_KORDIALOGYEARMONTHPICKER = 30;

  private static final int LAYOUT_KORHOPEBAECHAACTIVITY = 31;

  private static final int LAYOUT_KORHOPEGUIDEACTIVITY = 32;

  /**
   * The highest local number is 33, which equals the number of layouts listed. The same 33 is the
   * initial capacity of INTERNAL_LAYOUT_ID_LOOKUP and of LayoutTags.tagLayoutIds; it is only a
   * sizing hint, so adding a layout does not overflow either table.
   */
  private static final int LAYOUT_KORPROMOTIONITEM = 33;

  /**
   * Keys are R.layout values and values are the LAYOUT_ constants above. The field is public and
   * mutable, so any put elsewhere changes what getDataBinder resolves.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Adding a layout takes four matching edits: a new constant, an entry in this block, a case in
    // getDataBinder, and a tag entry in LayoutTags. If the entry here is missing, getDataBinder
    // returns null for that layout without ever checking its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driver_license, LAYOUT_ACTIVITYDRIVERLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_operating_rules, LAYOUT_ACTIVITYOPERATINGRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_and_agreement, LAYOUT_ACTIVITYTERMSANDAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_address_new, LAYOUT_KORACTIVITYADDRESSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_arrival_time, LAYOUT_KORACTIVITYARRIVALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_bundle_order, LAYOUT_KORACTIVITYBUNDLEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_bundle_order_map, LAYOUT_KORACTIVITYBUNDLEORDERMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_card_receipt, LAYOUT_KORACTIVITYCARDRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_cash_sales_receipt, LAYOUT_KORACTIVITYCASHSALESRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_complaint, LAYOUT_KORACTIVITYCOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_complaint_view, LAYOUT_KORACTIVITYCOMPLAINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_control_history, LAYOUT_KORACTIVITYCONTROLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_cook_time, LAYOUT_KORACTIVITYCOOKTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_logiall_order_detail, LAYOUT_KORACTIVITYLOGIALLORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_order_view, LAYOUT_KORACTIVITYORDERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_order_view_map, LAYOUT_KORACTIVITYORDERVIEWMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_prepare_driviing, LAYOUT_KORACTIVITYPREPAREDRIVIING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_promotion, LAYOUT_KORACTIVITYPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_promotion_detail, LAYOUT_KORACTIVITYPROMOTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_rrn, LAYOUT_KORACTIVITYRRN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_terms_agree, LAYOUT_KORACTIVITYTERMSAGREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_terms_agree_setting, LAYOUT_KORACTIVITYTERMSAGREESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_activity_vms_call_dialog, LAYOUT_KORACTIVITYVMSCALLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_address_new_item, LAYOUT_KORADDRESSNEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_bundle_order_item, LAYOUT_KORBUNDLEORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_card_divide_input_layout, LAYOUT_KORCARDDIVIDEINPUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_control_history_item, LAYOUT_KORCONTROLHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_dialog_notice, LAYOUT_KORDIALOGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_dialog_year_month_picker, LAYOUT_KORDIALOGYEARMONTHPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_hope_baecha_activity, LAYOUT_KORHOPEBAECHAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_hope_guide_activity, LAYOUT_KORHOPEGUIDEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kor_promotion_item, LAYOUT_KORPROMOTIONITEM);
  }

  /**
   * Builds the binding for one root view. The result depends on both layoutId and the view's tag,
   * and the tag must be the exact string recorded for that layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: layoutId R.layout.kor_activity_rrn gives 21, so the search reaches the
    // LAYOUT_KORACTIVITYRRN case. There a tag of "layout/kor_activity_rrn_0" yields a new
    // RrnInputBinding. Any layoutId not in the table gives 0 and falls straight through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. An unknown layout whose
      // view has no tag therefore gets null instead of a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so no case falls into the next. Class
      // names do not follow layout names; for example, kor_activity_card_receipt builds
      // WebViewBinding2 and kor_card_divide_input_layout builds OrderMoneyBinding. When changing a
      // mapping, go by this switch and not by the names.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDRIVERLICENSE: {
          // The constant string is the receiver of equals, so a tag that is not a String simply
          // fails the test. It then ends in the IllegalArgumentException below, which quotes the
          // received tag.
          if ("layout/activity_driver_license_0".equals(tag)) {
            return new LicenseBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_driver_license is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPERATINGRULES: {
          if ("layout/activity_operating_rules_0".equals(tag)) {
            // A matching tag builds a RulesInformationBindingImpl from the same view and
            // bindingComponent. The constructor is handed the view as it is, and this method does
            // no further checks on it.
            return new RulesInformationBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_operating_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSANDAGREEMENT: {
          if ("layout/activity_terms_and_agreement_0".equals(tag)) {
            return new TermsAgreementBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_terms_and_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new WebViewBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYADDRESSNEW: {
          if ("layout/kor_activity_address_new_0".equals(tag)) {
            return new AddressListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_address_new is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYARRIVALTIME: {
          if ("layout/kor_activity_arrival_time_0".equals(tag)) {
            return new ArrivalTimeBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_arrival_time is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYBUNDLEORDER: {
          if ("layout/kor_activity_bundle_order_0".equals(tag)) {
            return new BatchOrderBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_bundle_order is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYBUNDLEORDERMAP: {
          if ("layout/kor_activity_bundle_order_map_0".equals(tag)) {
            // The bundle-order map layout builds MapTitleBinding. The order-view map layout
            // further down builds a different class, OrderMapBinding, so the two map screens are
            // not interchangeable.
            return new MapTitleBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_bundle_order_map is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYCARDRECEIPT: {
          if ("layout/kor_activity_card_receipt_0".equals(tag)) {
            return new WebViewBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_card_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYCASHSALESRECEIPT: {
          if ("layout/kor_activity_cash_sales_receipt_0".equals(tag)) {
            return new AmountInputBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_cash_sales_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYCOMPLAINT: {
          if ("layout/kor_activity_complaint_0".equals(tag)) {
            return new ComplaintBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYCOMPLAINTVIEW: {
          if ("layout/kor_activity_complaint_view_0".equals(tag)) {
            return new ComplaintViewBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_complaint_view is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYCONTROLHISTORY: {
          if ("layout/kor_activity_control_history_0".equals(tag)) {
            return new HistoryBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_control_history is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYCOOKTIME: {
          if ("layout/kor_activity_cook_time_0".equals(tag)) {
            return new CookTimeBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_cook_time is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYLOGIALLORDERDETAIL: {
          if ("layout/kor_activity_logiall_order_detail_0".equals(tag)) {
            // Two similarly named classes map to different layouts.
            // kor_activity_logiall_order_detail builds OrderDetailBindingImpl, and
            // kor_activity_order_view in the next case builds OrderDetailBinding. Swapping them
            // would hand a screen a binding built for the other layout.
            return new OrderDetailBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_logiall_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYORDERVIEW: {
          if ("layout/kor_activity_order_view_0".equals(tag)) {
            return new OrderDetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_order_view is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYORDERVIEWMAP: {
          if ("layout/kor_activity_order_view_map_0".equals(tag)) {
            return new OrderMapBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_order_view_map is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYPREPAREDRIVIING: {
          if ("layout/kor_activity_prepare_driviing_0".equals(tag)) {
            return new DrivingStartBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_prepare_driviing is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYPROMOTION: {
          if ("layout/kor_activity_promotion_0".equals(tag)) {
            return new PromotionHeaderBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYPROMOTIONDETAIL: {
          if ("layout/kor_activity_promotion_detail_0".equals(tag)) {
            return new PromotionDetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_promotion_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYRRN: {
          if ("layout/kor_activity_rrn_0".equals(tag)) {
            return new RrnInputBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_rrn is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYTERMSAGREE: {
          if ("layout/kor_activity_terms_agree_0".equals(tag)) {
            // kor_activity_terms_agree builds ConsentBinding, while
            // kor_activity_terms_agree_setting builds ToggleSettingsBinding.
            // activity_terms_and_agreement, earlier, builds TermsAgreementBinding2. These are
            // three separate classes despite the shared wording.
            return new ConsentBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_terms_agree is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYTERMSAGREESETTING: {
          if ("layout/kor_activity_terms_agree_setting_0".equals(tag)) {
            return new ToggleSettingsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_terms_agree_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_KORACTIVITYVMSCALLDIALOG: {
          if ("layout/kor_activity_vms_call_dialog_0".equals(tag)) {
            return new CallMessageBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_activity_vms_call_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_KORADDRESSNEWITEM: {
          if ("layout/kor_address_new_item_0".equals(tag)) {
            return new AddressItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_address_new_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KORBUNDLEORDERITEM: {
          if ("layout/kor_bundle_order_item_0".equals(tag)) {
            return new OrderItemBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_bundle_order_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KORCARDDIVIDEINPUTLAYOUT: {
          if ("layout/kor_card_divide_input_layout_0".equals(tag)) {
            return new OrderMoneyBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_card_divide_input_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_KORCONTROLHISTORYITEM: {
          if ("layout/kor_control_history_item_0".equals(tag)) {
            return new ReportDetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_control_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KORDIALOGNOTICE: {
          if ("layout/kor_dialog_notice_0".equals(tag)) {
            // The notice dialog layout builds DialogMessageBindingImpl.
            // kor_dialog_year_month_picker in the next case builds YearMonthPickerBinding.
            return new DialogMessageBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_dialog_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_KORDIALOGYEARMONTHPICKER: {
          if ("layout/kor_dialog_year_month_picker_0".equals(tag)) {
            return new YearMonthPickerBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_dialog_year_month_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_KORHOPEBAECHAACTIVITY: {
          if ("layout/kor_hope_baecha_activity_0".equals(tag)) {
            return new AddressRegisterBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_hope_baecha_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_KORHOPEGUIDEACTIVITY: {
          if ("layout/kor_hope_guide_activity_0".equals(tag)) {
            return new HopeListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_hope_guide_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_KORPROMOTIONITEM: {
          if ("layout/kor_promotion_item_0".equals(tag)) {
            return new ImageBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for kor_promotion_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no local number. Null tells the caller that this mapper has
    // no binding for that layout.
    return null;
  }

  /**
   * Overload for a layout given as several root views. Only views[0] is examined.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] is never read out of range. A
    // null array is not guarded and would fail on length.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, an untagged first view still throws RuntimeException, as in the
    // single-view overload. No case follows the check, so a tagged first view also ends in null
    // for every layout listed here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its R.layout value; it is the inverse of the tag test in
   * getDataBinder.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag skips the map and becomes null here. Example: "layout/kor_promotion_item_0" gives
    // R.layout.kor_promotion_item, while an unknown string also gives null.
    Integer tmpVal = tag == null ? null : LayoutTags.tagLayoutIds.get(tag);
    // The null test comes before unboxing, so a missing tag returns 0 and never raises
    // NullPointerException. Since 0 is not a layout value in tagLayoutIds, callers can treat 0 as
    // "not found".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a new list on every call with a capacity of exactly two. The base adapters mapper is
   * added first, then the pririmex.mylibrary mapper. Each call also creates new mapper instances
   * instead of sharing them.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pririmex.mylibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * SparseArray.get returns null for an id that was never put, so an unknown localId yields null
   * rather than an exception.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  // Maps BR variable ids to their names.
  public static final class InnerBrLookup {
    /**
     * The capacity of 10 matches the ten puts below. Keys are the ids and values are the names
     * returned by convertBrIdToString.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Each name string is spelled exactly like the constant it is paired with. If two constants
      // held the same id, the later put would overwrite the earlier name in the SparseArray.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.address, "address");
      sKeys.put(BR.clickHandler, "clickHandler");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.complaint, "complaint");
      sKeys.put(BR.orderDetail, "orderDetail");
      sKeys.put(BR.orderItem, "orderItem");
      sKeys.put(BR.promotionDetail, "promotionDetail");
      sKeys.put(BR.promotionHeader, "promotionHeader");
      sKeys.put(BR.termsItem, "termsItem");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId. It holds the same 33 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP but is keyed by tag string instead of layout id.
   */
  public static final class LayoutTags {
    /**
     * Each key must be the exact string that getDataBinder compares against the view tag.
     * Otherwise getLayoutId and getDataBinder would disagree about which tag belongs to a layout.
     */
    public static final HashMap<String, Integer> tagLayoutIds = new HashMap<String, Integer>(33);

    static {
      // Every key follows the form "layout/" + layout name + "_0". For example, this entry pairs
      // "layout/activity_driver_license_0" with R.layout.activity_driver_license, which
      // getDataBinder turns into a LicenseBinding.
      tagLayoutIds.put("layout/activity_driver_license_0", R.layout.activity_driver_license);
      tagLayoutIds.put("layout/activity_operating_rules_0", R.layout.activity_operating_rules);
      tagLayoutIds.put("layout/activity_terms_and_agreement_0", R.layout.activity_terms_and_agreement);
      tagLayoutIds.put("layout/activity_web_view_0", R.layout.activity_web_view);
      tagLayoutIds.put("layout/kor_activity_address_new_0", R.layout.kor_activity_address_new);
      tagLayoutIds.put("layout/kor_activity_arrival_time_0", R.layout.kor_activity_arrival_time);
      tagLayoutIds.put("layout/kor_activity_bundle_order_0", R.layout.kor_activity_bundle_order);
      tagLayoutIds.put("layout/kor_activity_bundle_order_map_0", R.layout.kor_activity_bundle_order_map);
      tagLayoutIds.put("layout/kor_activity_card_receipt_0", R.layout.kor_activity_card_receipt);
      tagLayoutIds.put("layout/kor_activity_cash_sales_receipt_0", R.layout.kor_activity_cash_sales_receipt);
      tagLayoutIds.put("layout/kor_activity_complaint_0", R.layout.kor_activity_complaint);
      tagLayoutIds.put("layout/kor_activity_complaint_view_0", R.layout.kor_activity_complaint_view);
      tagLayoutIds.put("layout/kor_activity_control_history_0", R.layout.kor_activity_control_history);
      tagLayoutIds.put("layout/kor_activity_cook_time_0", R.layout.kor_activity_cook_time);
      tagLayoutIds.put("layout/kor_activity_logiall_order_detail_0", R.layout.kor_activity_logiall_order_detail);
      tagLayoutIds.put("layout/kor_activity_order_view_0", R.layout.kor_activity_order_view);
      tagLayoutIds.put("layout/kor_activity_order_view_map_0", R.layout.kor_activity_order_view_map);
      tagLayoutIds.put("layout/kor_activity_prepare_driviing_0", R.layout.kor_activity_prepare_driviing);
      tagLayoutIds.put("layout/kor_activity_promotion_0", R.layout.kor_activity_promotion);
      tagLayoutIds.put("layout/kor_activity_promotion_detail_0", R.layout.kor_activity_promotion_detail);
      tagLayoutIds.put("layout/kor_activity_rrn_0", R.layout.kor_activity_rrn);
      tagLayoutIds.put("layout/kor_activity_terms_agree_0", R.layout.kor_activity_terms_agree);
      tagLayoutIds.put("layout/kor_activity_terms_agree_setting_0", R.layout.kor_activity_terms_agree_setting);
      tagLayoutIds.put("layout/kor_activity_vms_call_dialog_0", R.layout.kor_activity_vms_call_dialog);
      tagLayoutIds.put("layout/kor_address_new_item_0", R.layout.kor_address_new_item);
      tagLayoutIds.put("layout/kor_bundle_order_item_0", R.layout.kor_bundle_order_item);
      tagLayoutIds.put("layout/kor_card_divide_input_layout_0", R.layout.kor_card_divide_input_layout);
      tagLayoutIds.put("layout/kor_control_history_item_0", R.layout.kor_control_history_item);
      tagLayoutIds.put("layout/kor_dialog_notice_0", R.layout.kor_dialog_notice);
      tagLayoutIds.put("layout/kor_dialog_year_month_picker_0", R.layout.kor_dialog_year_month_picker);
      // The tag for kor_hope_baecha_activity leads to AddressRegisterBinding in getDataBinder.
      // kor_hope_guide_activity on the next line leads to HopeListBinding.
      tagLayoutIds.put("layout/kor_hope_baecha_activity_0", R.layout.kor_hope_baecha_activity);
      tagLayoutIds.put("layout/kor_hope_guide_activity_0", R.layout.kor_hope_guide_activity);
      // The last entry, kor_promotion_item, corresponds to local number 33, the highest value in
      // INTERNAL_LAYOUT_ID_LOOKUP. Its binding is ImageBinding.
      tagLayoutIds.put("layout/kor_promotion_item_0", R.layout.kor_promotion_item);
    }
  }
}
