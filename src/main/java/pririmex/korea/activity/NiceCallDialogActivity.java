/*
 * Shows a phone number and a scrollable message passed in as the extras "phoneNumber" and
 * "message". The call button dials the number directly and closes. Cancel closes with result code
 * 0. Back does nothing, so the user must pick one of the two buttons.
 */
package pririmex.korea.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.callback.BaseActivity;
import pririmex.split.quick.R;

public class NiceCallDialogActivity extends BaseActivity {
    public static final int noResultCode = 0;
    View.OnClickListener callClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent intent = getIntent();

            try {
                String phoneNumber = intent.getStringExtra("phoneNumber");
                // Keeps digits only, so "12-34 5" dials "12345". A missing extra or a refused call
                // throws, the stack trace is printed, and the screen stays open, since finish runs
                // only after startActivity succeeds.
                phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                startActivity(callIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Code 0 equals RESULT_CANCELED, and the launching intent is returned unchanged.
            setResult(noResultCode, getIntent());
            finish();
        }
    };
    public TextView phoneNumberText;
    public TextView messageText;
    public TextView callButton;
    public TextView cancelButton;

    /**
     * Left empty, so the back key cannot close this screen.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kor_nice_call_dialog);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
        messageText = (TextView) findViewById(R.id.tv_message);
        callButton = (TextView) findViewById(R.id.tv_call);

        Intent intent = getIntent();
        String phoneNumber = intent.getStringExtra("phoneNumber");
        String message = intent.getStringExtra("message");
        phoneNumberText.setText(phoneNumber);
        messageText.setText(message);
        messageText.setMovementMethod(new ScrollingMovementMethod());
        // Keeps the scrollbar always shown, so a long message visibly scrolls.
        messageText.setScrollBarFadeDuration(0);
        messageText.setScrollbarFadingEnabled(false);

        callButton.setOnClickListener(callClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
    }
}
