/*
 * Dialog-styled screen that shows the "message" intent extra, turns web addresses in it into
 * tappable links and closes when the OK text is tapped.
 */
package pririmex.korea.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import pririmex.split.quick.R;

public class MessageDialogActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_message_dialog);
        TextView ok = (TextView) findViewById(R.id.tv_ok);

        TextView tv = (TextView) findViewById(R.id.tv_message);
        Intent intent = getIntent();
        // Empty text is used when there is no intent.
        String message = "";
        if (intent != null) {
            message = intent.getStringExtra("message");
        }
        SpannableString spannableString = new SpannableString(message);
        // Linkify marks web URLs as spans, and LinkMovementMethod is what makes those spans
        // respond to taps.
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);

        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
