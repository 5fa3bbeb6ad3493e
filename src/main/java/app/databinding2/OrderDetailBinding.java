/*
 * Fills an order layout from an OrderItem and a shared click listener. setOrderItem and
 * setClickHandler store their value, set their own bit in dirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits under the lock and refreshes only the views whose
 * bits are set. Bit 1 means the item changed, bit 2 the handler changed, and bit 4 a full refresh;
 * the constructor and invalidateAll set bit 4 so that both groups are applied.
 */
package app.databinding2;

import pririmex.korea.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pririmex.korea.model.OrderItem;
import pririmex.split.quick.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OrderDetailBinding extends OrderItemBinding {

    public OrderDetailBinding(View view, DataBindingComponent dataBindingComponent) {
        // The 30 slots are 0 for the root, 14 to 29 from the id map, and 1 to 13 for the other
        // views the constructor casts.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 30, null, viewIdToIndex));
    }

    private OrderDetailBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (TextView) objArr[6], (Button) objArr[12], (Button) objArr[13], (TextView) objArr[20], (TextView) objArr[9], (TextView) objArr[3], (TextView) objArr[21], (FrameLayout) objArr[4], (TextView) objArr[11], (TextView) objArr[10], (TextView) objArr[19], (TextView) objArr[7], (TextView) objArr[8], (TextView) objArr[2], (TextView) objArr[5], (ImageView) objArr[1]);
        // Each view's tag is reset to null once mapBindings has built the array, and the root is
        // then tagged with this binding so the binding can be found from its view.
        this.nameText.setTag(null);
        this.minusButton.setTag(null);
        this.plusButton.setTag(null);
        this.priceText.setTag(null);
        this.optionText.setTag(null);
        this.totalText.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.titleText.setTag(null);
        this.memoText.setTag(null);
        this.statusText.setTag(null);
        this.addressText.setTag(null);
        this.phoneText.setTag(null);
        this.descriptionText.setTag(null);
        this.thumbnailImage.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 requests a full pass, so the first executeBindings applies both the item texts
            // and the listeners.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    // Views without binding expressions, mapped to their index in the bound views array
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdToIndex.put(R.id.scroll_view, 14);
        viewIdToIndex.put(R.id.arrow_image, 15);
        viewIdToIndex.put(R.id.google_map_view, 16);
        viewIdToIndex.put(R.id.to_start_distance_title, 17);
        viewIdToIndex.put(R.id.to_start_guide_line, 18);
        viewIdToIndex.put(R.id.pay_type_text, 19);
        viewIdToIndex.put(R.id.drive_type_text, 20);
        viewIdToIndex.put(R.id.fast_type_text, 21);
        viewIdToIndex.put(R.id.guide_line_top, 22);
        viewIdToIndex.put(R.id.start_icon, 23);
        viewIdToIndex.put(R.id.start_title, 24);
        viewIdToIndex.put(R.id.end_title, 25);
        viewIdToIndex.put(R.id.end_icon, 26);
        viewIdToIndex.put(R.id.form_start_to_start, 27);
        viewIdToIndex.put(R.id.money_title, 28);
        viewIdToIndex.put(R.id.memo_title, 29);
    }

    @Override
    public final void executeBindings() {
        long j;
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        String str7;
        String str8;
        String str9;
        synchronized (this) {
            j = this.dirtyFlags;
            // The flags are read and cleared in one locked step. A setter called during or after
            // this pass sets its bit again and requests another rebind, so its change is picked up
            // by the next pass.
            this.dirtyFlags = 0L;
        }
        OrderItem orderItem = this.orderItem;
        View.OnClickListener onClickListener2 = this.clickHandler;
        // Runs when bit 1 or bit 4 is set. Every text is derived from the item's fields, and with
        // a null item every field is taken as null.
        if ((j & 5) != 0) {
            String str10;
            String str11;
            String str12;
            if (orderItem != null) {
                str3 = orderItem.sStartSigun;
                str10 = orderItem.distanceStartEnd;
                str6 = orderItem.sStart;
                str7 = orderItem.sEnd;
                str8 = orderItem.sEndSigun;
                str11 = orderItem.sMoney;
                str12 = orderItem.sDis;
                str4 = orderItem.GOODS_NAME;
                str9 = orderItem.sCarKind;
            } else {
                str3 = null;
                str10 = null;
                str6 = null;
                str7 = null;
                str8 = null;
                str11 = null;
                str12 = null;
                str4 = null;
                str9 = null;
            }
            // statusText gets distance_prefix, a space, distanceStartEnd and distance_suffix; for
            // distanceStartEnd "12" that is the prefix, " 12", then the suffix. StringBuilder
            // writes a null value as the text null.
            StringBuilder sb = new StringBuilder();
            sb.append(this.statusText.getResources().getString(R.string.distance_prefix));
            sb.append(" ");
            sb.append(str10);
            String sb2 = sb.toString();
            // memoText gets sMoney followed by money_suffix; for example, "15000" is followed
            // directly by the suffix text.
            StringBuilder sb3 = new StringBuilder();
            sb3.append(str11);
            sb3.append(this.memoText.getResources().getString(R.string.money_suffix));
            str2 = sb3.toString();
            // descriptionText gets sDis with "km" appended, so "3.5" becomes "3.5km".
            StringBuilder sb4 = new StringBuilder();
            sb4.append(str12);
            sb4.append("km");
            str5 = sb4.toString();
            StringBuilder sb5 = new StringBuilder();
            sb5.append(sb2);
            sb5.append(this.statusText.getResources().getString(R.string.distance_suffix));
            str = sb5.toString();
        } else {
            str = null;
            str2 = null;
            str3 = null;
            str4 = null;
            str5 = null;
            str6 = null;
            str7 = null;
            str8 = null;
            str9 = null;
        }
        // Runs when bit 2 or bit 4 is set. All four views share one listener, so the listener must
        // inspect the clicked View to tell them apart; a null handler clears their listeners.
        if ((j & 6) != 0) {
            this.minusButton.setOnClickListener(onClickListener2);
            this.plusButton.setOnClickListener(onClickListener2);
            this.totalText.setOnClickListener(onClickListener2);
            this.thumbnailImage.setOnClickListener(onClickListener2);
        }
        // Applies the texts computed above. The field feeding each view is chosen here; for
        // example, nameText shows sCarKind and phoneText shows sStart.
        if ((j & 5) != 0) {
            TextViewBindingAdapter.setText(this.nameText, str9);
            TextViewBindingAdapter.setText(this.priceText, str8);
            TextViewBindingAdapter.setText(this.optionText, str7);
            TextViewBindingAdapter.setText(this.titleText, str4);
            TextViewBindingAdapter.setText(this.memoText, str2);
            TextViewBindingAdapter.setText(this.statusText, str);
            TextViewBindingAdapter.setText(this.addressText, str3);
            TextViewBindingAdapter.setText(this.phoneText, str6);
            TextViewBindingAdapter.setText(this.descriptionText, str5);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // app.databinding2.OrderItemBinding
    public final void setClickHandler(View.OnClickListener onClickListener) {
        this.clickHandler = onClickListener;
        synchronized (this) {
            // Bit 2 limits the next pass to the listener group unless other bits are already
            // pending.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        requestRebind();
    }

    @Override // app.databinding2.OrderItemBinding
    public final void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
        synchronized (this) {
            // Bit 1 limits the next pass to the text group: with only bit 1 set, 1 & 6 is 0, so
            // the listeners are left as they are.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.orderItem);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Dispatches by generated variable id. The cast throws ClassCastException if the value has
        // the wrong type, and unknown ids return false and change nothing.
        if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (BR.orderItem == variableId) {
            setOrderItem((OrderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
