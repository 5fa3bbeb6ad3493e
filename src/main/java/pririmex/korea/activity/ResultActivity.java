/*
 * Shows the outcome passed in the RESULT, RESULTMSG and MONEY extras, using a success background
 * only when RESULT is exactly "OK", and keeps the screen on. The close button is the only exit: it
 * finishes with -1 (RESULT_OK) for "OK" and 0 (RESULT_CANCELED) otherwise, both carrying the
 * launching intent. Back presses and releases are both consumed.
 */
package pririmex.korea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pririmex.split.quick.R;

import app.flags.AppGlobals;
import pririmex.korea.util.TextUtil;

public class ResultActivity extends Activity {
    public String resultCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.kor_result);
        AppGlobals.currentActivity = this;
        getWindow().addFlags(128);
        Intent mainIntent = getIntent();
        // RESULT must be present; a null value throws at the compareTo below.
        this.resultCode = mainIntent.getStringExtra("RESULT");
        String strMessage = mainIntent.getStringExtra("RESULTMSG");
        String strMoney = mainIntent.getStringExtra("MONEY");
        TextView result = (TextView) findViewById(R.id.kor_tvResult);
        // The match is exact and case-sensitive, so "ok" or "OK " shows the failure background and
        // later returns result 0.
        if (this.resultCode.compareTo("OK") == 0) {
            result.setBackgroundResource(R.drawable.kor_resultsuccess);
        } else {
            result.setBackgroundResource(R.drawable.kor_resultfailed);
        }
        ((TextView) findViewById(R.id.kor_tvResultMsg)).setText(strMessage);
        ((TextView) findViewById(R.id.kor_tvMoney)).setText(AppGlobals.formatPrice(strMoney) + " 원");
        ((Button) findViewById(R.id.kor_btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = ResultActivity.this.getIntent();
                if (ResultActivity.this.resultCode.compareTo("OK") == 0) {
                    ResultActivity.this.setResult(-1, intent);
                } else {
                    ResultActivity.this.setResult(0, intent);
                }
                ResultActivity.this.finish();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is back; consuming it on both down and up leaves the close button as the only
        // way out.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
