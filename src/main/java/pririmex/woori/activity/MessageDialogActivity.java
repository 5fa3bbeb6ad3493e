/*
 * Shows a message from the launching Intent's "message" extra with web links made clickable, and
 * closes when OK is tapped. A missing Intent or extra leaves the text empty.
 */
package pririmex.woori.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import pririmex.split.quick.R;

public class MessageDialogActivity extends androidx.appcompat.app.AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_message_dialog);

        TextView okButton = (TextView)findViewById(R.id.tv_ok);
        TextView messageView   = (TextView)findViewById(R.id.tv_message);
        Intent intent = getIntent();
        String message = "";
        if(intent != null)
        {
            message = intent.getStringExtra("message");
        }
        // getStringExtra returns null when the extra is absent, and SpannableString needs non-null
        // text.
        if(message == null)
        {
            message = "";
        }
        SpannableString messageSpan = new SpannableString(message);
        // Linkify marks web URLs as spans, and LinkMovementMethod is what makes those spans
        // respond to taps.
        Linkify.addLinks(messageSpan, Linkify.WEB_URLS);
        messageView.setText(messageSpan);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
