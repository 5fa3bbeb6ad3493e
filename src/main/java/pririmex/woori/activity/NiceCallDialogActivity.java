/*
 * Full-screen call prompt that shows a phone number and a message passed as the "phoneNumber" and
 * "message" intent extras. Call strips the number to digits, starts a direct phone call and
 * closes. Cancel closes with RESULT_CANCELED. Back is ignored, so these two buttons are the only
 * ways out.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.listeners.BaseActivity;

import pririmex.split.quick.R;

public class NiceCallDialogActivity extends BaseActivity {

    /**
     * Result used by cancel. The call path sets no result of its own.
     */
    private static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;

    public TextView cancelButton;
    public TextView phoneNumberView;
    public TextView messageView;
    public TextView callButton;

    /**
     * Back does nothing, so the user must choose call or cancel.
     */
    @Override
    public final void onBackPressed() {
        return;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nice_call_dialog);

        this.cancelButton = findViewById(R.id.tv_cancel);
        this.phoneNumberView = findViewById(R.id.tv_phone_number);
        this.messageView = findViewById(R.id.tv_message);
        this.callButton = findViewById(R.id.tv_call);

        Intent dataIntent = getIntent();
        this.phoneNumberView.setText(dataIntent.getStringExtra("phoneNumber"));
        this.messageView.setText(dataIntent.getStringExtra("message"));

        // 텍스트가 길어질 경우를 대비해 스크롤
        this.messageView.setMovementMethod(new ScrollingMovementMethod());
        // Scrollbars stay visible at all times, showing that a long message scrolls.
        this.messageView.setScrollBarFadeDuration(0);
        this.messageView.setScrollbarFadingEnabled(false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        cancelEvent();
                        break;
                    case R.id.tv_call:
                        callEvent();
                        break;
                }
            }
        };

        this.callButton.setOnClickListener(onClickListener);
        this.cancelButton.setOnClickListener(onClickListener);
    }

    private void callEvent() {
        Intent dataIntent = getIntent();
        try {
            // Every non-digit is removed, so "(02) 123-4567" dials "021234567". A missing extra,
            // or a call that throws, for example without call permission, is caught and the dialog
            // stays open.
            String phoneNumber = dataIntent.getStringExtra("phoneNumber").replaceAll("[^0-9]", "");
            Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
            startActivity(callIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelEvent() {
        this.setResult(DEFAULT_RESULT, getIntent());
        this.finish();
    }

}
