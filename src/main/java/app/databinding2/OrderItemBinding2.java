/*
 * Fills an order card from an order item. The setter stores the item, sets bit 0x1 under the
 * object lock and requests a rebind. executeBindings takes and clears the bits, reads eight string
 * fields from the item and writes them to eight text views, composing money and distance with
 * string resources first. Bit 0x4 is the full-refresh state used at construction and by
 * invalidateAll.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import pririmex.korea.model.OrderItem;
import pririmex.split.quick.R;

public final class OrderItemBinding2 extends OrderItemBaseBinding {

    /**
     * Fourteen IDs fill slots 9 to 22; of these, only 12, 13 and 14 reach the base class, as the
     * pay, drive and fast type views.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.batch_card_view, 9);
        viewIdMap.put(R.id.arrow_image, 10);
        viewIdMap.put(R.id.to_start_guide_line, 11);
        viewIdMap.put(R.id.pay_type_text, 12);
        viewIdMap.put(R.id.drive_type_text, 13);
        viewIdMap.put(R.id.fast_type_text, 14);
        viewIdMap.put(R.id.guide_line_top, 15);
        viewIdMap.put(R.id.start_icon, 16);
        viewIdMap.put(R.id.start_title, 17);
        viewIdMap.put(R.id.end_title, 18);
        viewIdMap.put(R.id.end_icon, 19);
        viewIdMap.put(R.id.form_start_to_start, 20);
        viewIdMap.put(R.id.money_title, 21);
        viewIdMap.put(R.id.memo_title, 22);
    }

    public long dirtyFlags = -1L;

    public OrderItemBinding2(View view, DataBindingComponent bindingComponent) {
        // Twenty-three slots: the root at 0, the eight bound text views at 1 to 8, and the
        // fourteen ID-mapped views.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 23, null, viewIdMap));
    }

    // Views are mapped once and then handed to the base binding.
    private OrderItemBinding2(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot order follows the base constructor; for example, slot 12 goes to payTypeText before
        // slot 4 goes to distanceText.
        super(bindingComponent, view,
                (TextView) bindings[3],
                (TextView) bindings[13],
                (TextView) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[14],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[12],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[1]);

        // payType, driveType and fastType views get no tag reset here, and executeBindings never writes to them.
        this.carKindText.setTag(null);
        this.endSigunText.setTag(null);
        this.endAddressText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.goodsNameText.setTag(null);
        this.moneyText.setTag(null);
        this.distanceText.setTag(null);
        this.startSigunText.setTag(null);
        this.startAddressText.setTag(null);

        view.setTag(R.id.dataBinding, this);

        synchronized(this) {
            // 0x4 falls within the 0x5 mask, so the first pass writes all eight texts before any
            // order item is set.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final OrderItem orderItem = this.orderItem;
        String endAddress = null;
        String carKind = null;
        String distanceString = null;
        String startSigun = null;
        String goodsName = null;
        String endSigun = null;
        String money = null;
        String startAddress = null;

        // Nonzero for a new item (0x1) or a full refresh (0x4); it gates reading, formatting and
        // writing together.
        long orderFlag = dirtyFlags & 0x5L;

        if (orderFlag != 0) {

            if (orderItem != null) {
                // read orderItem.sStartSigun
                startSigun = orderItem.sStartSigun;
                // read orderItem.sEndSigun
                endSigun = orderItem.sEndSigun;
                // read orderItem.sMoney
                money = orderItem.sMoney;
                // read orderItem.distanceStartEnd
                distanceString = orderItem.distanceStartEnd;
                // read orderItem.GOODS_NAME;
                goodsName = orderItem.GOODS_NAME;
                // read orderItem.sStart;
                startAddress = orderItem.sStart;
                // read orderItem.sEnd;
                endAddress = orderItem.sEnd;
                // read orderItem.sCarKind;
                carKind = orderItem.sCarKind;
            }

            // The suffix is read from moneyText's resources on every pass. With a null orderItem,
            // money is null, and StringBuilder.append writes the four letters null before the
            // suffix.
            money = new StringBuilder().append(money)
                    .append(moneyText.getResources().getString(R.string.money_suffix)).toString();
            // Result is the prefix, a space, the distance value and then the suffix; for example,
            // distance 12 with prefix P and suffix S gives P 12S.
            distanceString = new StringBuilder().append(distanceText.getResources().getString(R.string.distance_prefix)
                    + " " + distanceString)
                    .append(distanceText.getResources().getString(R.string.distance_suffix)).toString();
        }

        // Same flag as the read step, so every pass that reads the item writes all eight views. A
        // null item clears the six plain texts, while money and distance still get their composed
        // strings.
        if (orderFlag != 0) {
            TextViewBindingAdapter.setText(this.carKindText, carKind);
            TextViewBindingAdapter.setText(this.endSigunText, endSigun);
            TextViewBindingAdapter.setText(this.endAddressText, endAddress);
            TextViewBindingAdapter.setText(this.goodsNameText, goodsName);
            TextViewBindingAdapter.setText(this.moneyText, money);
            TextViewBindingAdapter.setText(this.distanceText, distanceString);
            TextViewBindingAdapter.setText(this.startSigunText, startSigun);
            TextViewBindingAdapter.setText(this.startAddressText, startAddress);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;

        synchronized(this) {
            // 0x1 is tested only through the 0x5 mask in executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orderItem);
        requestRebind();
    }

    @Override
    public final void setClickListener(android.view.View.OnClickListener clickListener) {

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending 0x1 with 0x4, which the 0x5 mask
            // still matches.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // IDs other than orderItem and clickListener return false; a value of the wrong type for a
        // known ID fails on the cast.
        boolean variableSet = true;
        if (BR.orderItem == variableId) {
            setOrderItem((OrderItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so field notifications never force a rebind.
        return false;
    }
}
