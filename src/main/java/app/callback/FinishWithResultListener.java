/*
 * Click listener that closes an RRNActivity with result code -1 (RESULT_OK). It attaches that
 * activity's own intent field as the result data.
 */
package app.callback;

import android.app.Activity;
import android.view.View;

import pririmex.korea.activity.RRNActivity;

public final class FinishWithResultListener implements View.OnClickListener
{
    public final Activity activity;
    public final int mode;
    
    public FinishWithResultListener(final Activity activity, final int mode) {
        // mode is fixed at construction, so one listener always serves one activity class.
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Mode 0 expects an pririmex.korea RRNActivity and every other value an pririmex.woori
        // RRNActivity. A mismatched activity throws ClassCastException.
        switch (this.mode) {
            default: {
                final pririmex.woori.activity.RRNActivity rrnActivity = (pririmex.woori.activity.RRNActivity)this.activity;
                // Both branches do the same three steps. The cast only decides which activity
                // class supplies the intent field.
                rrnActivity.setResult(-1, rrnActivity.intent);
                rrnActivity.finish();
                return;
            }
            case 0: {
                final RRNActivity rrnActivity2 = (RRNActivity)this.activity;
                rrnActivity2.setResult(-1, rrnActivity2.intent);
                rrnActivity2.finish();
                return;
            }
        }
    }
}
