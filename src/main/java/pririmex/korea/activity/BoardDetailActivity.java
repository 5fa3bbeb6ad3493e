/*
 * Displays one board post received as a response packet in the DATA extra of the launching intent.
 * onCreate splits the packet data on a separator character and fills the subject, writer, date and
 * body views. Links in the body are made clickable while the body stays unfocusable. The close
 * button and a released back key both finish with RESULT_OK and the launching intent.
 */
package pririmex.korea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.flags.AppGlobals;
import pririmex.split.quick.R;
import app.net2.ResponsePacket;

public class BoardDetailActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kor_boarddetail);

        AppGlobals.currentActivity = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        ResponsePacket rp = intent.getParcelableExtra("DATA");

        String sTemp11 = rp.data;
        String[] sTemp21 = sTemp11.split("\u0018");

        // nIndex is pre-incremented, so fields come from positions 1 to 4 and position 0 is
        // skipped; data with fewer than five parts makes the indexing throw. Example: parts x,
        // Title, Kim, Date, Body show Title, Kim, Date and Body.
        int nIndex = 0;
        String sSubject = "", sUserName = "", sWriteDate = "", sBoardData = "";
        sSubject = sTemp21[++nIndex];
        sUserName = sTemp21[++nIndex];
        sWriteDate = sTemp21[++nIndex];
        // Carriage returns are stripped so that CR LF line endings in the body display as single
        // newlines.
        sBoardData = sTemp21[++nIndex].replace("\r", "");

        TextView tvSubject = (TextView) this.findViewById(R.id.kor_tvSubject);
        TextView tvWriter = (TextView) BoardDetailActivity.this.findViewById(R.id.kor_tvWriter);
        TextView tvDate = (TextView) BoardDetailActivity.this.findViewById(R.id.kor_tvDate);
        tvSubject.setText(sSubject);
        tvWriter.setText(sUserName);
        tvDate.setText(sWriteDate);

        EditText edtContent = (EditText) BoardDetailActivity.this.findViewById(R.id.kor_edtContent);
        edtContent.setText(sBoardData);
        Linkify.addLinks(edtContent,
                Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS | Linkify.MAP_ADDRESSES);
        // Making the field unfocusable keeps the body from being edited even though it is an
        // EditText.
        edtContent.setFocusable(false);
        Button btnClose = (Button) BoardDetailActivity.this.findViewById(R.id.kor_btnClose);
        btnClose.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed on key down and acted on at key up, where it finishes with the same
        // result as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else
            return super.onKeyUp(keyCode, event);
    }
}
