/*
 * Fills an order detail layout from an OrderItem and attaches one click listener to its clickable
 * views. Setting either input stores it, sets a dirty bit, notifies the property change and
 * requests a rebind. executeBindings later takes and clears the bits under the lock and refreshes
 * only what changed: bit 0x1 redraws every text, bit 0x2 rewires the listeners, and bit 0x4 does
 * both. The constructor and invalidateAll set 0x4, and setVariable routes the BR ids to the two
 * setters.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pririmex.split.quick.R;
import pririmex.woori.BR;
import pririmex.woori.model.OrderItem;

public final class OrderItemBindingImpl extends OrderItemBindingBase {
  /**
   * Ids of views with no binding expression get slots 14 to 29. mapBindings finds slots 1 to 13
   * through the views' own tags, and slot 0 is the root, giving the 30 slots requested.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
     viewIdMap.put(R.id.scroll_view, 14);
     viewIdMap.put(R.id.arrow_image, 15);
     viewIdMap.put(R.id.google_map_view, 16);
     viewIdMap.put(R.id.to_start_distance_title, 17);
     viewIdMap.put(R.id.to_start_guide_line, 18);
     viewIdMap.put(R.id.pay_type_text, 19);
     viewIdMap.put(R.id.drive_type_text, 20);
     viewIdMap.put(R.id.fast_type_text, 21);
     viewIdMap.put(R.id.guide_line_top, 22);
     viewIdMap.put(R.id.start_icon, 23);
     viewIdMap.put(R.id.start_title, 24);
     viewIdMap.put(R.id.end_title, 25);
     viewIdMap.put(R.id.end_icon, 26);
     viewIdMap.put(R.id.form_start_to_start, 27);
     viewIdMap.put(R.id.money_title, 28);
     viewIdMap.put(R.id.memo_title, 29);
  }

  public long mDirtyFlags = -1L;

  public OrderItemBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, viewIdMap));
  }
  /**
   * Slot numbers passed here must line up with the base constructor's parameter order; for
   * example, the car kind text sits in slot 6 and the clickable image in slot 1.
   */
  private OrderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[6]
      , (Button) bindings[12]
      , (Button) bindings[13]
      , (TextView) bindings[20] /* R.id.drive_type_text */
      , (TextView) bindings[9]
      , (TextView) bindings[3]
      , (TextView) bindings[21] /* R.id.fast_type_text */
      , (FrameLayout) bindings[4]
      , (TextView) bindings[11]
      , (TextView) bindings[10]
      , (TextView) bindings[19] /* R.id.pay_type_text */
      , (TextView) bindings[7]
      , (TextView) bindings[8]
      , (TextView) bindings[2]
      , (TextView) bindings[5]
      , (ImageView) bindings[1]
      );
    // Clears the binding tags that mapBindings read, so the views carry no leftover binding tags.
    this.carKindText.setTag(null);
    this.detailButton.setTag(null);
    this.cancelButton.setTag(null);
    this.endSigunText.setTag(null);
    this.endText.setTag(null);
    this.mapContainer.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.goodsNameText.setTag(null);
    this.moneyText.setTag(null);
    this.distanceStartEndText.setTag(null);
    this.startSigunText.setTag(null);
    this.startText.setTag(null);
    this.startDistanceText.setTag(null);
    this.clickableImage.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // 0x4 makes the first executeBindings run both the text block and the listener block.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    // Flags are copied and cleared in one locked step. A setter called while views are being
    // updated therefore sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String orderItemSStartSigun = null;
    java.lang.String orderItemSDis = null;
    java.lang.String orderItemSEndSigun = null;
    java.lang.String orderItemSEnd = null;
    OrderItem orderItem = mOrderItem;
    java.lang.String orderItemSDisJavaLangStringKm = null;
    java.lang.String distancePrefixText = null;
    java.lang.String orderItemSMoney = null;
    java.lang.String orderItemSCarKind = null;
    java.lang.String orderItemDistanceStartEnd = null;
    java.lang.String orderItemSStart = null;
    java.lang.String stringStringFormatMoneyTextAndroidStringMoneySuffix = null;
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.String orderItemGOODSNAME = null;
    java.lang.String stringStringFormatDistanceTextAndroidStringDistanceSuffix = null;

    // 0x5 covers the order item bit and the full-refresh bit. With a null order item every read
    // value stays null, and the concatenations turn null into text. For example, sDis null gives
    // "nullkm", and the money text becomes "null" followed by the money suffix.
    if ((dirtyFlags & 0x5L) != 0) {

            if (orderItem != null) {
                // read orderItem.sStartSigun
                orderItemSStartSigun = orderItem.sStartSigun;
                // read orderItem.distanceStartEnd
                orderItemDistanceStartEnd = orderItem.distanceStartEnd;
                // read orderItem.sStart
                orderItemSStart = orderItem.sStart;
                // read orderItem.sEnd
                orderItemSEnd = orderItem.sEnd;
                // read orderItem.sEndSigun
                orderItemSEndSigun = orderItem.sEndSigun;
                // read orderItem.sMoney
                orderItemSMoney = orderItem.sMoney;
                // read orderItem.sDis
                orderItemSDis = orderItem.sDis;
                // read orderItem.GOODS_NAME
                orderItemGOODSNAME = orderItem.GOODS_NAME;
                // read orderItem.sCarKind
                orderItemSCarKind = orderItem.sCarKind;
            }

            // read @string/distance_prefix + " " + orderItem.distanceStartEnd
            distancePrefixText = distanceStartEndText.getResources().getString(R.string.distance_prefix) + " " + orderItemDistanceStartEnd;
            // read orderItem.sMoney + @string/money_suffix
            stringStringFormatMoneyTextAndroidStringMoneySuffix = new StringBuilder().append(orderItemSMoney)
                    .append(moneyText.getResources().getString(R.string.money_suffix)).toString();
            // read orderItem.sDis + "km"
            orderItemSDisJavaLangStringKm = orderItemSDis + "km";
            // read @string/distance_prefix + " " + orderItem.distanceStartEnd + @string/distance_suffix
            stringStringFormatDistanceTextAndroidStringDistanceSuffix = new StringBuilder().append(distancePrefixText)
                    .append(distanceStartEndText.getResources().getString(R.string.distance_suffix)).toString();
    }
    // This uses the same mask as the block above, so texts are set exactly when they were just
    // computed. The pay, drive and fast type texts get nothing here.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.carKindText, orderItemSCarKind);
        TextViewBindingAdapter.setText(this.endSigunText, orderItemSEndSigun);
        TextViewBindingAdapter.setText(this.endText, orderItemSEnd);
        TextViewBindingAdapter.setText(this.goodsNameText, orderItemGOODSNAME);
        TextViewBindingAdapter.setText(this.moneyText, stringStringFormatMoneyTextAndroidStringMoneySuffix);
        TextViewBindingAdapter.setText(this.distanceStartEndText, stringStringFormatDistanceTextAndroidStringDistanceSuffix);
        TextViewBindingAdapter.setText(this.startSigunText, orderItemSStartSigun);
        TextViewBindingAdapter.setText(this.startText, orderItemSStart);
        // For sDis "3.5" this shows "3.5km".
        TextViewBindingAdapter.setText(this.startDistanceText, orderItemSDisJavaLangStringKm);
    }
    // Only 0x2 or 0x4 reaches here. After setClickListener alone the flags are 0x2: 0x2 & 0x5 is
    // 0, so texts are left as they are, while 0x2 & 0x6 rewires all four views, even when the
    // listener is null.
    if ((dirtyFlags & 0x6L) != 0) {
        this.detailButton.setOnClickListener(clickListener);
        this.cancelButton.setOnClickListener(clickListener);
        this.mapContainer.setOnClickListener(clickListener);
        this.clickableImage.setOnClickListener(clickListener);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public final void setOrderItem(OrderItem OrderItem) {
    // The field is written outside the lock; only the dirty bit is guarded.
    this.mOrderItem = OrderItem;
    synchronized(this) {
        // OR keeps any bit already pending, such as 0x2 from setClickListener, so both refreshes
        // run in the next pass.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.orderItem);
    requestRebind();
  }
  @Override
  public final void setClickListener(android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    requestRebind();
  }

  /* flag mapping
       flag 0 (0x1L): orderItem
       flag 1 (0x2L): clickListener
    flag mapping end*/

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x4 rather than OR is enough, because that bit alone selects both blocks.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // A BR id not matched here makes the method return false. A variable of the wrong type fails
    // the cast with ClassCastException.
    if (BR.orderItem == variableId) {
      setOrderItem((OrderItem) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a field change to react to.
    return false;
  }
}
