/*
 * Shows one order's detail fields and attaches one click listener to the order detail screen's
 * views. The constructors map 54 view slots, hand the looked-up views to the base class, clear
 * their tags and schedule a first pass. setOrderDetail() and setClickListener() store their value
 * in a base field, raise a dirty bit and request a rebind. executeBindings() then takes and clears
 * the bits under the lock and applies only the groups those bits select: text and visibility for
 * bits 1 or 8, and listeners for bits 4 or 8.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.korea.model.LogiallOrderDetail;
import pririmex.split.quick.R;

/**
 * Binds one LogiallOrderDetail and one shared click listener onto the order detail layout. Setters
 * raise bits in dirtyFlags, and executeBindings() applies the pending bits and clears them.
 */
public final class OrderDetailBindingImpl extends ActivityLogiallOrderDetailBinding {
    /**
     * Gives the views with these ids fixed slots 42 to 53 in the 54-slot array, and mapBindings
     * fills the remaining slots. Slot 0 is the root, which the constructor casts to LinearLayout.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    // Dirty bits: 1 order detail, 4 click listener, 8 initial bind
    public long dirtyFlags = -1;
    /**
     * Held by this class rather than the base because executeBindings() toggles its visibility
     * from payGbn. The constructor fills it from slot 33.
     */
    public final LinearLayout payGbnLayout;

    static {
        viewIdToIndex.put(R.id.title_text, 42);
        viewIdToIndex.put(R.id.arrival_time_text, 43);
        viewIdToIndex.put(R.id.google_map_layout, 44);
        viewIdToIndex.put(R.id.google_map_view, 45);
        viewIdToIndex.put(R.id.cup_amount_title, 46);
        viewIdToIndex.put(R.id.memo_layout, 47);
        viewIdToIndex.put(R.id.rider_memo_edit, 48);
        viewIdToIndex.put(R.id.memo_save_layout, 49);
        viewIdToIndex.put(R.id.shop_location_text, 50);
        viewIdToIndex.put(R.id.end_location_text, 51);
        viewIdToIndex.put(R.id.bottom_layout, 52);
        viewIdToIndex.put(R.id.allocate_layout, 53);
    }

    public OrderDetailBindingImpl(View view, DataBindingComponent component) {
        // 54 is the slot count, and the null means no included layouts are mapped.
        this(view, component, mapBindings(component, view, 54, null, viewIdToIndex));
    }

    private OrderDetailBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // Each cast must match the base constructor's parameter position. A slot passed in the
        // wrong position fails with ClassCastException only when the view types differ; when the
        // types match, the wrong view is bound without any error.
        super(component, view, (Button) bindings[40], (Button) bindings[41], (LinearLayout) bindings[53], (TextView) bindings[30], (LinearLayout) bindings[1], (LinearLayout) bindings[52], (Button) bindings[34], (Button) bindings[7], (TextView) bindings[4], (TextView) bindings[5], (Button) bindings[39], (Button) bindings[38], (TextView) bindings[32], (LinearLayout) bindings[15], (TextView) bindings[16], (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[13], (TextView) bindings[46], (Button) bindings[28], (LinearLayout) bindings[25], (TextView) bindings[12], (Button) bindings[35], (TextView) bindings[27], (LinearLayout) bindings[23], (TextView) bindings[26], (FrameLayout) bindings[44], (FrameLayout) bindings[8], (TextView) bindings[14], (LinearLayout) bindings[24], (LinearLayout) bindings[18], (TextView) bindings[11], (TextView) bindings[6], (TextView) bindings[10], (Button) bindings[37], (TextView) bindings[31], (Button) bindings[36], (TextView) bindings[29], (TextView) bindings[21], (Button) bindings[22], (TextView) bindings[19], (TextView) bindings[20], (LinearLayout) bindings[17], (TextView) bindings[9]);
        // Every view handed to the base has its tag cleared, and so do the root and payGbnLayout.
        // Views are named as the base declares them, slot for slot (the twin woori binding clears
        // and fills the same slots in the same order).
        this.confirmButton.setTag(null);
        this.reorderButton.setTag(null);
        this.cancelOrderText.setTag(null);
        this.statusLabelLayout.setTag(null);
        this.reviewButton.setTag(null);
        this.noteButton.setTag(null);
        this.codeText.setTag(null);
        this.bottomText.setTag(null);
        this.bottomButton.setTag(null);
        this.topButton.setTag(null);
        this.bottomLabelText.setTag(null);
        this.statusLayout.setTag(null);
        this.statusText.setTag(null);
        this.detailLayout.setTag(null);
        this.contentText.setTag(null);
        this.cancelText.setTag(null);
        this.subtitleButton.setTag(null);
        this.actionLayout.setTag(null);
        this.secondActionText.setTag(null);
        this.addressButton.setTag(null);
        this.addressText.setTag(null);
        this.nameLayout.setTag(null);
        this.phoneText.setTag(null);
        this.memoFrame.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // As a final field, payGbnLayout must be assigned here in the constructor, before its tag
        // is cleared on the next line.
        this.payGbnLayout = (LinearLayout) bindings[33];
        this.payGbnLayout.setTag(null);
        this.priceText.setTag(null);
        this.callLayout.setTag(null);
        this.memoLayout.setTag(null);
        this.amountText.setTag(null);
        this.mapText.setTag(null);
        this.distanceText.setTag(null);
        this.timeButton.setTag(null);
        this.timeText.setTag(null);
        this.mapButton.setTag(null);
        this.photoText.setTag(null);
        this.itemText.setTag(null);
        this.itemButton.setTag(null);
        this.footerLabelText.setTag(null);
        this.footerText.setTag(null);
        this.feeLayout.setTag(null);
        this.totalText.setTag(null);
        // Lets DataBindingUtil.getBinding() return this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 8 is in both masks that executeBindings() tests (9 and 12), so the first pass applies all
            // text, visibility and listeners.
            this.dirtyFlags = 8;
        }
        // requestRebind() schedules executeBindings() instead of running it, so the views stay
        // unfilled until the next frame or an executePendingBindings() call.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set. The data binding base consults this before
            // running executeBindings() from executePendingBindings().
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean cookTimeGbnY;
        boolean payGbn6;
        String ownerName;
        int cookTimeGbnYVISIBLE;
        int payGbn6VISIBLE;
        String cookTimeGbn;
        String cookTimeDate;
        String cookTime;
        String cookTimeText;
        String cupAmount;
        String totalCost;
        String fromName;
        String fromAddress;
        String fromTel;
        String memo;
        String toTel;
        String foodPay;
        String payGbnText;
        String completeDate;
        String toAddress;
        String orderDate;
        String ownerTel;
        String orderStateText;
        String serial;
        String operationTime;
        String payGbn;
        String pickupTime;
        // The bits are copied and cleared under the lock, and the views are updated outside it. A
        // setter that runs meanwhile raises a fresh bit and requests another pass, so its change
        // is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both fields are read once into locals, so every view update below uses the same values
        // even if a setter replaces a field mid-pass.
        LogiallOrderDetail logiallOrderDetail = this.orderDetail;
        View.OnClickListener onClickListener = this.clickListener;
        // Mask 9 is bits 1 and 8. For example, after setOrderDetail() alone dirtyFlags is 1: 1 & 9
        // = 1, so the fields are read and shown, while 1 & 12 = 0 leaves the listeners alone.
        if ((dirtyFlags & 9) != 0) {
            // With a null order detail every text view is blanked. Because neither "Y" nor "6"
            // equals null, statusLayout and payGbnLayout are hidden as well.
            if (logiallOrderDetail != null) {
                ownerTel = logiallOrderDetail.ownerTel;
                cookTimeGbn = logiallOrderDetail.cookTimeGbn;
                pickupTime = logiallOrderDetail.pickupTime;
                serial = logiallOrderDetail.serial;
                payGbnText = logiallOrderDetail.payGbnText;
                orderDate = logiallOrderDetail.orderDate;
                operationTime = logiallOrderDetail.operationTime;
                toAddress = logiallOrderDetail.toAddress;
                payGbn = logiallOrderDetail.payGbn;
                cookTime = logiallOrderDetail.cookTime;
                cookTimeDate = logiallOrderDetail.cookTimeDate;
                cupAmount = logiallOrderDetail.cupAmount;
                toTel = logiallOrderDetail.toTel;
                memo = logiallOrderDetail.memo;
                fromAddress = logiallOrderDetail.fromAddress;
                orderStateText = logiallOrderDetail.orderStateText;
                totalCost = logiallOrderDetail.totalCost;
                fromName = logiallOrderDetail.fromName;
                fromTel = logiallOrderDetail.fromTel;
                completeDate = logiallOrderDetail.completeDate;
                foodPay = logiallOrderDetail.foodPay;
                ownerName = logiallOrderDetail.ownerName;
            } else {
                ownerName = null;
                cookTimeGbn = null;
                pickupTime = null;
                serial = null;
                payGbnText = null;
                orderDate = null;
                operationTime = null;
                toAddress = null;
                payGbn = null;
                cookTime = null;
                ownerTel = null;
                cookTimeDate = null;
                cupAmount = null;
                toTel = null;
                memo = null;
                fromAddress = null;
                orderStateText = null;
                totalCost = null;
                fromName = null;
                fromTel = null;
                completeDate = null;
                foodPay = null;
            }
            // The constant is written first, so a null code gives false instead of throwing.
            cookTimeGbnY = "Y".equals(cookTimeGbn);
            payGbn6 = "6".equals(payGbn);
            // cookTime followed by the logiall_order_detail_cook_time_default string, read through
            // contentText's resources. The result is shown in contentText.
            cookTimeText = new StringBuilder().append(cookTime).append(this.contentText.getResources().getString(R.string.logiall_order_detail_cook_time_default)).toString();
            if ((dirtyFlags & 9) != 0) {
                int i;
                if (cookTimeGbnY) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
                if (payGbn6) {
                    i = 32;
                } else {
                    i = 16;
                }
                dirtyFlags |= (long) i;
            }
            if (cookTimeGbnY) {
                // 0 is View.VISIBLE and 8 is View.GONE. statusLayout shows only when cookTimeGbn
                // is "Y", and payGbnLayout only when payGbn is "6".
                cookTimeGbnYVISIBLE = 0;
            } else {
                cookTimeGbnYVISIBLE = 8;
            }
            if (payGbn6) {
                payGbn6VISIBLE = 0;
            } else {
                payGbn6VISIBLE = 8;
            }
        } else {
            // These defaults never reach a view, because the view updates below run under the same
            // mask 9, which is false on this branch.
            cookTime = null;
            cookTimeText = null;
            cookTimeDate = null;
            cupAmount = null;
            totalCost = null;
            fromName = null;
            fromAddress = null;
            fromTel = null;
            memo = null;
            toTel = null;
            foodPay = null;
            payGbnText = null;
            completeDate = null;
            toAddress = null;
            orderDate = null;
            ownerTel = null;
            orderStateText = null;
            serial = null;
            operationTime = null;
            payGbn = null;
            pickupTime = null;
            cookTimeGbnYVISIBLE = 0;
            payGbn6VISIBLE = 0;
            ownerName = null;
        }
        // Mask 12 is bits 4 and 8. For example, after setClickListener() alone dirtyFlags is 4:
        // every listed view gets the listener again, while 4 & 9 = 0 leaves the text untouched. A
        // null listener is passed on as is.
        if ((dirtyFlags & 12) != 0) {
            this.confirmButton.setOnClickListener(onClickListener);
            this.reorderButton.setOnClickListener(onClickListener);
            this.statusLabelLayout.setOnClickListener(onClickListener);
            this.reviewButton.setOnClickListener(onClickListener);
            this.noteButton.setOnClickListener(onClickListener);
            this.bottomButton.setOnClickListener(onClickListener);
            this.topButton.setOnClickListener(onClickListener);
            this.detailLayout.setOnClickListener(onClickListener);
            this.subtitleButton.setOnClickListener(onClickListener);
            this.actionLayout.setOnClickListener(onClickListener);
            this.addressButton.setOnClickListener(onClickListener);
            this.nameLayout.setOnClickListener(onClickListener);
            this.memoFrame.setOnClickListener(onClickListener);
            this.callLayout.setOnClickListener(onClickListener);
            this.memoLayout.setOnClickListener(onClickListener);
            this.timeButton.setOnClickListener(onClickListener);
            this.mapButton.setOnClickListener(onClickListener);
            this.itemButton.setOnClickListener(onClickListener);
            this.feeLayout.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 9) != 0) {
            // View names do not match the fields they show, e.g. bottomLabelText shows completeDate,
            // mapText shows serial and distanceText shows payGbnText. Go by this mapping.
            TextViewBindingAdapter.setText(this.cancelOrderText, operationTime);
            TextViewBindingAdapter.setText(this.codeText, ownerName);
            TextViewBindingAdapter.setText(this.bottomText, ownerTel);
            TextViewBindingAdapter.setText(this.bottomLabelText, completeDate);
            this.statusLayout.setVisibility(cookTimeGbnYVISIBLE);
            TextViewBindingAdapter.setText(this.statusText, cookTimeDate);
            TextViewBindingAdapter.setText(this.contentText, cookTimeText);
            TextViewBindingAdapter.setText(this.cancelText, cupAmount);
            TextViewBindingAdapter.setText(this.secondActionText, totalCost);
            TextViewBindingAdapter.setText(this.addressText, toAddress);
            TextViewBindingAdapter.setText(this.phoneText, toTel);
            this.payGbnLayout.setVisibility(payGbn6VISIBLE);
            TextViewBindingAdapter.setText(this.priceText, memo);
            TextViewBindingAdapter.setText(this.amountText, foodPay);
            TextViewBindingAdapter.setText(this.mapText, serial);
            TextViewBindingAdapter.setText(this.distanceText, payGbnText);
            TextViewBindingAdapter.setText(this.timeText, pickupTime);
            TextViewBindingAdapter.setText(this.photoText, orderDate);
            TextViewBindingAdapter.setText(this.itemText, fromAddress);
            TextViewBindingAdapter.setText(this.footerLabelText, fromName);
            TextViewBindingAdapter.setText(this.footerText, fromTel);
            TextViewBindingAdapter.setText(this.totalText, orderStateText);
        }
    }

    @Override
    public final void setOrderDetail(LogiallOrderDetail orderDetail) {
        // The field is written before the bit is raised, so any pass that sees the bit also reads
        // the new value.
        this.orderDetail = orderDetail;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Observers of this binding's orderDetail property are told first, and requestRebind()
        // then schedules the view update.
        notifyPropertyChanged(BR.orderDetail);
        requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        // Follows the same order as setOrderDetail(): field, bit 4, notification, then rebind.
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 replaces any pending bits instead of OR-ing into them. Bit 8 alone
            // passes both masks, so the next pass reapplies all text, visibility and listeners.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Lets generic code set a variable by its BR id. An unknown id returns false, and a value
        // of the wrong type throws ClassCastException at the cast.
        if (BR.orderDetail == variableId) {
            setOrderDetail((LogiallOrderDetail) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }
}
