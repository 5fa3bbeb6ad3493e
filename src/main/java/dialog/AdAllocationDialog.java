/*
 * Builds and shows an AlertDialog whose custom view is the ad image, loaded with Glide, placed
 * above the exit question. The image click leads to Main's auto-allocation call, and the two
 * buttons lead to the listeners the caller supplied.
 */
package dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import ads.AdItem;

import pririmex.split.quick.Main;

/**
 * Exit prompt that carries an ad: the ad image above "프로그램을 종료하시겠습니까?". A tap on the
 * image sends the auto-allocation order for the ad; 예 / 아니요 run the given listeners.
 */
public class AdAllocationDialog {

    public final Main activity;
    public final AdItem item;
    public final DialogInterface.OnClickListener exitListener;
    public final DialogInterface.OnClickListener cancelListener;
    /**
     * Set by show(); the image click handler reads it to dismiss the dialog, and each call to
     * show() replaces it.
     */
    public AlertDialog dialog;

    public AdAllocationDialog(Main activity, AdItem item, DialogInterface.OnClickListener exitListener,
                              DialogInterface.OnClickListener cancelListener) {
        this.activity = activity;
        this.item = item;
        this.exitListener = exitListener;
        this.cancelListener = cancelListener;
    }

    public void show() {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // When imageUrl is null or empty nothing is loaded, and the ImageView stays blank but can
        // still be clicked.
        if (item.imageUrl != null && !item.imageUrl.isEmpty()) {
            Glide.with(activity).load(item.imageUrl).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.requestAutoAllocation(activity, item);
                // dialog is assigned before show() returns, so it is already set by the time the
                // image can be tapped.
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(activity)
                .setView(image)
                .setMessage("프로그램을 종료하시겠습니까?")
                .setPositiveButton("예", exitListener)
                .setNegativeButton("아니요", cancelListener)
                .create();
        dialog.show();
    }
}
