/*
 * Declares the view references of an order detail screen, plus a click listener and an order
 * detail model that subclasses bind through the two abstract setters. A caller passes each view
 * into the constructor in a fixed slot order, and the constructor stores it in the final field at
 * the same position. The component and root view go to ViewDataBinding, so rebinding and root
 * handling happen there. The view fields never change after construction; only the two variables
 * can be replaced, either directly on the public fields or through the setters.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pririmex.korea.model.LogiallOrderDetail;

/**
 * Holds the views of the order detail layout together with two bound variables, the click listener
 * and the order detail. Every view reference is final and non-null, while the two variables are
 * public and mutable.
 */
public abstract class ActivityLogiallOrderDetailBinding extends ViewDataBinding {
    /**
     * View 1 of 44, and so the third constructor argument after the binding component and the root
     * view. Each field's place in this list equals its parameter position, so view N arrives as
     * argument N + 2.
     */
    @NonNull
    public final Button confirmButton;
    /**
     * The NonNull annotations are static hints only. The constructor does no null check, so a null
     * argument would be stored and fail only when the field is used.
     */
    @NonNull
    public final Button reorderButton;
    @NonNull
    public final LinearLayout etaLayout;
    @NonNull
    public final TextView cancelOrderText;
    /**
     * Views 5 and 6 are both LinearLayout and sit side by side, so exchanging statusLabelLayout
     * and statusValueLayout at a call site would still compile.
     */
    @NonNull
    public final LinearLayout statusLabelLayout;
    @NonNull
    public final LinearLayout statusValueLayout;
    /**
     * Views 7 and 8, reviewButton and noteButton, are another adjacent Button pair open to the
     * same silent swap.
     */
    @NonNull
    public final Button reviewButton;
    @NonNull
    public final Button noteButton;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView bottomText;
    /**
     * bottomButton (11) and topButton (12) are adjacent Buttons as well. A mix-up compiles and
     * hands each user the other button.
     */
    @NonNull
    public final Button bottomButton;
    @NonNull
    public final Button topButton;
    @NonNull
    public final TextView bottomLabelText;
    @NonNull
    public final LinearLayout statusLayout;
    /**
     * View 15. TextView is the most common type in this list, so a misordered TextView argument is
     * the least likely to be caught before runtime.
     */
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout detailLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button subtitleButton;
    @NonNull
    public final LinearLayout actionLayout;

    /**
     * View 22 begins the second block of fields. The blank lines between blocks mean nothing to
     * the binding; only the order counts.
     */
    @NonNull
    public final TextView secondActionText;
    @NonNull
    public final Button addressButton;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final TextView phoneText;
    /**
     * phoneFrame (27) and memoFrame (28) are the only FrameLayout fields and they are adjacent.
     * Swapping these two is the one FrameLayout mix-up the compiler cannot catch.
     */
    @NonNull
    public final FrameLayout phoneFrame;
    @NonNull
    public final FrameLayout memoFrame;
    @NonNull
    public final TextView priceText;
    /**
     * callLayout (30) and memoLayout (31) form another adjacent LinearLayout pair.
     */
    @NonNull
    public final LinearLayout callLayout;
    @NonNull
    public final LinearLayout memoLayout;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView mapText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final Button timeButton;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final Button mapButton;
    @NonNull
    public final TextView photoText;

    /**
     * View 39 opens the last block, which runs to totalText.
     */
    @NonNull
    public final TextView itemText;
    @NonNull
    public final Button itemButton;
    @NonNull
    public final TextView footerLabelText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final LinearLayout feeLayout;
    /**
     * View 44, the last constructor argument. A new view needs a parameter, a field and an
     * assignment, all in matching positions.
     */
    @NonNull
    public final TextView totalText;
    /**
     * This class never assigns this field, so it stays null until something outside the
     * constructor sets it.
     */
    public View.OnClickListener clickListener;
    /**
     * Also never assigned in this class, so it is null until set.
     */
    public LogiallOrderDetail orderDetail;

    /**
     * All 44 views bind by position. Many neighbours share a type (TextView, Button, LinearLayout
     * or FrameLayout), so a swapped argument compiles and only shows up as the wrong view at
     * runtime. Keep the parameter order, the field assignments and every caller's argument list in
     * step.
     */
    public ActivityLogiallOrderDetailBinding(Object _bindingComponent, View _root,
                                  @NonNull Button confirmButton,
                                  @NonNull Button reorderButton,
                                  @NonNull LinearLayout etaLayout,
                                  @NonNull TextView cancelOrderText,
                                  @NonNull LinearLayout statusLabelLayout,
                                  @NonNull LinearLayout statusValueLayout,
                                  @NonNull Button reviewButton,
                                  @NonNull Button noteButton,
                                  @NonNull TextView codeText,
                                  @NonNull TextView bottomText,
                                  @NonNull Button bottomButton,
                                  @NonNull Button topButton,
                                  @NonNull TextView bottomLabelText,
                                  @NonNull LinearLayout statusLayout,
                                  @NonNull TextView statusText,
                                  @NonNull LinearLayout detailLayout,
                                  @NonNull TextView contentText,
                                  @NonNull TextView cancelText,
                                  @NonNull TextView titleText,
                                  @NonNull Button subtitleButton,
                                  @NonNull LinearLayout actionLayout,
                                  @NonNull TextView secondActionText,
                                  @NonNull Button addressButton,
                                  @NonNull TextView addressText,
                                  @NonNull LinearLayout nameLayout,
                                  @NonNull TextView phoneText,
                                  @NonNull FrameLayout phoneFrame,
                                  @NonNull FrameLayout memoFrame,
                                  @NonNull TextView priceText,
                                  @NonNull LinearLayout callLayout,
                                  @NonNull LinearLayout memoLayout,
                                  @NonNull TextView amountText,
                                  @NonNull TextView mapText,
                                  @NonNull TextView distanceText,
                                  @NonNull Button timeButton,
                                  @NonNull TextView timeText,
                                  @NonNull Button mapButton,
                                  @NonNull TextView photoText,
                                  @NonNull TextView itemText,
                                  @NonNull Button itemButton,
                                  @NonNull TextView footerLabelText,
                                  @NonNull TextView footerText,
                                  @NonNull LinearLayout feeLayout,
                                  @NonNull TextView totalText) {
        // 0 means this binding observes no local fields.
        super(_bindingComponent, _root, 0);

        // Every view field is final and must be assigned exactly once here, or the class fails to
        // compile. The assignments mirror the parameter order one to one.
        this.confirmButton = confirmButton;
        this.reorderButton = reorderButton;
        this.etaLayout = etaLayout;
        this.cancelOrderText = cancelOrderText;
        this.statusLabelLayout = statusLabelLayout;
        this.statusValueLayout = statusValueLayout;
        this.reviewButton = reviewButton;
        this.noteButton = noteButton;
        this.codeText = codeText;
        this.bottomText = bottomText;
        this.bottomButton = bottomButton;
        this.topButton = topButton;
        this.bottomLabelText = bottomLabelText;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.detailLayout = detailLayout;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.titleText = titleText;
        this.subtitleButton = subtitleButton;
        this.actionLayout = actionLayout;
        this.secondActionText = secondActionText;
        this.addressButton = addressButton;
        this.addressText = addressText;
        this.nameLayout = nameLayout;
        this.phoneText = phoneText;
        this.phoneFrame = phoneFrame;
        this.memoFrame = memoFrame;
        this.priceText = priceText;
        this.callLayout = callLayout;
        this.memoLayout = memoLayout;
        this.amountText = amountText;
        this.mapText = mapText;
        this.distanceText = distanceText;
        this.timeButton = timeButton;
        this.timeText = timeText;
        this.mapButton = mapButton;
        this.photoText = photoText;
        this.itemText = itemText;
        this.itemButton = itemButton;
        this.footerLabelText = footerLabelText;
        this.footerText = footerText;
        this.feeLayout = feeLayout;
        this.totalText = totalText;
    }


    /**
     * Declared non-null, so this setter is not meant to clear the listener.
     */
    public abstract void setClickListener(@NonNull View.OnClickListener clickListener);

    /**
     * The same non-null rule applies to the order detail.
     */
    public abstract void setOrderDetail(@NonNull LogiallOrderDetail orderDetail);

}
