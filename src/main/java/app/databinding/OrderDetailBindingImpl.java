/*
 * Binds one order-detail model and one click listener onto a fixed set of views from an order
 * detail layout. The constructor finds the views through mapBindings and the static id-to-slot
 * table, clears their tags, marks a full rebind and requests it. The setters record which input
 * changed in dirtyFlags and request a rebind. executeBindings later takes and clears those flags
 * under the object lock and updates only the view groups whose inputs changed: most texts are
 * copied straight from model fields, and two layouts are shown or hidden from code fields of the
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pririmex.woori.model.LogiallOrderDetail;

import androidx.databinding.adapters.TextViewBindingAdapter;

import pririmex.woori.BR;

public final class OrderDetailBindingImpl
  extends OrderDetailBinding
{
  /**
   * Maps ids of views that carry no binding tag to their slots in the bindings array given to the
   * private constructor; slots 42 to 53 follow the tagged slots 0 to 41, so the array needs 54
   * entries.
   */
  public static final SparseIntArray viewIndexes = new SparseIntArray();
  // bit 1: order changed, bit 4: click listener changed, bit 8: full rebind
  public long dirtyFlags = -1L;
  /**
   * Kept in this class rather than passed to the base constructor; it is taken from slot 33 and
   * shown only when the order's payGbn code is "6".
   */
  public final LinearLayout payGbnLayout;
  
  static
  {
    viewIndexes.put(pririmex.split.quick.R.id.title_text, 42);
    viewIndexes.put(pririmex.split.quick.R.id.arrival_time_text, 43);
    viewIndexes.put(pririmex.split.quick.R.id.google_map_layout, 44);
    viewIndexes.put(pririmex.split.quick.R.id.google_map_view, 45);
    viewIndexes.put(pririmex.split.quick.R.id.cup_amount_title, 46);
    viewIndexes.put(pririmex.split.quick.R.id.memo_layout, 47);
    viewIndexes.put(pririmex.split.quick.R.id.rider_memo_edit, 48);
    viewIndexes.put(pririmex.split.quick.R.id.memo_save_layout, 49);
    viewIndexes.put(pririmex.split.quick.R.id.shop_location_text, 50);
    viewIndexes.put(pririmex.split.quick.R.id.end_location_text, 51);
    viewIndexes.put(pririmex.split.quick.R.id.bottom_layout, 52);
    viewIndexes.put(pririmex.split.quick.R.id.allocate_layout, 53);
  }
  
  public OrderDetailBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent)
  {
    // 54 is the total slot count, one more than the highest index, 53, in viewIndexes.
    this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 54, null, viewIndexes));
  }
  
  private OrderDetailBindingImpl(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings)
  {
    // Each array slot is cast to the view type the base constructor expects, so a layout whose
    // view at a slot has another type fails here with ClassCastException.
    super(bindingComponent, view, (Button)bindings[40], (Button)bindings[41], (LinearLayout)bindings[53], (TextView)bindings[30], (LinearLayout)bindings[1], (LinearLayout)bindings[52], (Button)bindings[34], (Button)bindings[7], (TextView)bindings[4], (TextView)bindings[5], (Button)bindings[39], (Button)bindings[38], (TextView)bindings[32], (LinearLayout)bindings[15], (TextView)bindings[16], (LinearLayout)bindings[2], (TextView)bindings[3], (TextView)bindings[13], (TextView)bindings[46], (Button)bindings[28], (LinearLayout)bindings[25], (TextView)bindings[12], (Button)bindings[35], (TextView)bindings[27], (LinearLayout)bindings[23], (TextView)bindings[26], (FrameLayout)bindings[44], (FrameLayout)bindings[8], (TextView)bindings[14], (LinearLayout)bindings[24], (LinearLayout)bindings[18], (TextView)bindings[11], (TextView)bindings[6], (TextView)bindings[10], (Button)bindings[37], (TextView)bindings[31], (Button)bindings[36], (TextView)bindings[29], (TextView)bindings[21], (Button)bindings[22], (TextView)bindings[19], (TextView)bindings[20], (LinearLayout)bindings[17], (TextView)bindings[9]);
    // Clearing the tags that data binding used to locate these views leaves them free for other
    // use; the root at slot 0 is cleared the same way below.
    confirmButton.setTag(null);
    cancelButton.setTag(null);
    titleText.setTag(null);
    headerLayout.setTag(null);
    orderButton.setTag(null);
    deleteButton.setTag(null);
    statusText.setTag(null);
    dateText.setTag(null);
    editButton.setTag(null);
    callButton.setTag(null);
    priceText.setTag(null);
    itemLayout.setTag(null);
    addressText.setTag(null);
    addressLayout.setTag(null);
    phoneText.setTag(null);
    memoText.setTag(null);
    shareButton.setTag(null);
    optionLayout.setTag(null);
    totalText.setTag(null);
    printButton.setTag(null);
    discountText.setTag(null);
    deliveryLayout.setTag(null);
    deliveryText.setTag(null);
    emptyFrame.setTag(null);
    ((LinearLayout)bindings[0]).setTag(null);
    // Kept as its own field because executeBindings sets its visibility.
    payGbnLayout = ((LinearLayout)bindings[33]);
    payGbnLayout.setTag(null);
    nameText.setTag(null);
    detailLayout.setTag(null);
    buttonLayout.setTag(null);
    regDateText.setTag(null);
    modDateText.setTag(null);
    userText.setTag(null);
    registerButton.setTag(null);
    countText.setTag(null);
    reviewButton.setTag(null);
    reasonText.setTag(null);
    remarkText.setTag(null);
    refundButton.setTag(null);
    receiverText.setTag(null);
    senderText.setTag(null);
    bottomLayout.setTag(null);
    summaryText.setTag(null);
    // Stores this binding on the root view, so a later lookup from that view returns this
    // instance.
    view.setTag(pririmex.split.quick.R.id.dataBinding, this);
    synchronized (this)
    {
      // 8 passes both the order mask 9 and the listener mask 0xc in executeBindings, so the first
      // pass sets every text, visibility and listener even if no setter has been called.
      dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Copying and clearing in one locked step means a setter that runs during this pass sets its
      // bit for the next pass instead of having it lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    LogiallOrderDetail order = this.mOrder;
    View.OnClickListener clickListener = this.mClickListener;
    // Nonzero when the order changed (bit 1) or a full rebind is due (bit 8); after only
    // setClickListener the flags are 4, and 9 & 4 is 0, so model values are not read and the texts
    // stay as they are.
    long orderDirty = 9L & dirtyFlags;
    int cookTimeVisibility = 0;
    int payGbnVisibility = 0;
    String operationTime = null;
    String ownerName = null;
    String ownerTel = null;
    String completeDate = null;
    String cookTimeDate = null;
    String cookTimeText = null;
    String cupAmount = null;
    String totalCost = null;
    String toAddress = null;
    String toTel = null;
    String memo = null;
    String foodPay = null;
    String serial = null;
    String payGbnText = null;
    String pickupTime = null;
    String orderDate = null;
    String fromAddress = null;
    String fromName = null;
    String fromTel = null;
    String orderStateText = null;
    if (orderDirty != 0L)
    {
      String cookTimeGbn = null;
      String payGbn = null;
      String cookTime = null;
      // With a null order every field value stays null, so those texts are set to null and both
      // layouts are hidden.
      if (order != null)
      {
        ownerTel = order.ownerTel;
        cookTimeGbn = order.cookTimeGbn;
        pickupTime = order.pickupTime;
        serial = order.serial;
        payGbnText = order.payGbnText;
        orderDate = order.orderDate;
        operationTime = order.operationTime;
        toAddress = order.toAddress;
        payGbn = order.payGbn;
        cookTime = order.cookTime;
        cookTimeDate = order.cookTimeDate;
        cupAmount = order.cupAmount;
        toTel = order.toTel;
        memo = order.memo;
        fromAddress = order.fromAddress;
        orderStateText = order.orderStateText;
        totalCost = order.totalCost;
        fromName = order.fromName;
        fromTel = order.fromTel;
        completeDate = order.completeDate;
        foodPay = order.foodPay;
        ownerName = order.ownerName;
      }
      // Calling equals on the literal is null-safe, so a missing code counts the same as any value
      // other than "Y".
      boolean cookTimeShown = "Y".equals(cookTimeGbn);
      boolean payGbnSix = "6".equals(payGbn);
      // The raw cookTime value is followed by a string resource, read through phoneText's
      // Resources.
      cookTimeText = new StringBuilder().append(cookTime)
        .append(phoneText.getResources()
        .getString(pririmex.split.quick.R.string.logiall_order_detail_cook_time_default)).toString();
      if (orderDirty != 0L) {
        dirtyFlags |= cookTimeShown ? 128L : 64L;
      }
      if ((9L & dirtyFlags) != 0L) {
        dirtyFlags |= payGbnSix ? 32L : 16L;
      }
      // 0 and 8 are View.VISIBLE and View.GONE.
      cookTimeVisibility = cookTimeShown ? 0 : 8;
      payGbnVisibility = payGbnSix ? 0 : 8;
    }
    // 0xc covers bit 4 (listener set) and bit 8 (full rebind); the same listener goes to every
    // clickable view, and it receives the clicked View to tell them apart.
    if ((dirtyFlags & 0xcL) != 0L)
    {
      confirmButton.setOnClickListener(clickListener);
      cancelButton.setOnClickListener(clickListener);
      headerLayout.setOnClickListener(clickListener);
      orderButton.setOnClickListener(clickListener);
      deleteButton.setOnClickListener(clickListener);
      editButton.setOnClickListener(clickListener);
      callButton.setOnClickListener(clickListener);
      addressLayout.setOnClickListener(clickListener);
      shareButton.setOnClickListener(clickListener);
      optionLayout.setOnClickListener(clickListener);
      printButton.setOnClickListener(clickListener);
      deliveryLayout.setOnClickListener(clickListener);
      emptyFrame.setOnClickListener(clickListener);
      detailLayout.setOnClickListener(clickListener);
      buttonLayout.setOnClickListener(clickListener);
      registerButton.setOnClickListener(clickListener);
      reviewButton.setOnClickListener(clickListener);
      refundButton.setOnClickListener(clickListener);
      bottomLayout.setOnClickListener(clickListener);
    }
    // After setOrder the flags are 1, and 1 & 9 is 1, so this block runs while the listener block
    // above (1 & 0xc is 0) is skipped.
    if ((dirtyFlags & 9L) != 0L)
    {
      TextViewBindingAdapter.setText(titleText, operationTime);
      TextViewBindingAdapter.setText(statusText, ownerName);
      TextViewBindingAdapter.setText(dateText, ownerTel);
      TextViewBindingAdapter.setText(priceText, completeDate);
      itemLayout.setVisibility(cookTimeVisibility);
      TextViewBindingAdapter.setText(addressText, cookTimeDate);
      TextViewBindingAdapter.setText(phoneText, cookTimeText);
      TextViewBindingAdapter.setText(memoText, cupAmount);
      TextViewBindingAdapter.setText(totalText, totalCost);
      TextViewBindingAdapter.setText(discountText, toAddress);
      TextViewBindingAdapter.setText(deliveryText, toTel);
      payGbnLayout.setVisibility(payGbnVisibility);
      TextViewBindingAdapter.setText(nameText, memo);
      TextViewBindingAdapter.setText(regDateText, foodPay);
      TextViewBindingAdapter.setText(modDateText, serial);
      TextViewBindingAdapter.setText(userText, payGbnText);
      TextViewBindingAdapter.setText(countText, pickupTime);
      TextViewBindingAdapter.setText(reasonText, orderDate);
      TextViewBindingAdapter.setText(remarkText, fromAddress);
      TextViewBindingAdapter.setText(receiverText, fromName);
      TextViewBindingAdapter.setText(senderText, fromTel);
      TextViewBindingAdapter.setText(summaryText, orderStateText);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Any set bit, including the 8 left by construction or invalidateAll, means executeBindings
      // still has work to do.
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void setOrder(LogiallOrderDetail order)
  {
    this.mOrder = order;
    synchronized (this)
    {
      dirtyFlags |= 1L;
    }
    // Notifies observers of this binding that the order variable changed, before the rebind is
    // scheduled.
    notifyPropertyChanged(BR.order);
    requestRebind();
  }
  
  @Override
  public final void setClickListener(View.OnClickListener clickListener)
  {
    this.mClickListener = clickListener;
    synchronized (this)
    {
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(BR.clickListener);
    requestRebind();
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Replaces rather than ORs the flags; 8 alone is enough because both masks in
      // executeBindings include it.
      dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean variableSet = true;
    // Unknown ids return false so the caller learns this layout has no such variable; a value of
    // the wrong type for a known id throws ClassCastException.
    if (BR.order == variableId) {
      setOrder((LogiallOrderDetail) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are registered, so changes made inside an order already set are not
    // seen; setOrder must be called again to refresh the views.
    return false;
  }
}
