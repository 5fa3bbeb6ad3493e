/*
 * Shows the outcome of a card payment from the RESULT, RESULTMSG and MONEY extras. A success or
 * failure background is chosen by whether RESULT is exactly OK. The close button passes that
 * outcome back as RESULT_OK or RESULT_CANCELED. The back key is consumed, so the close button is
 * the only way off the screen.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.global.AppState;
import pririmex.split.quick.R;

public class CardResultActivity extends Activity {

    public String result = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_result);
        AppState.currentActivity = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();

        // The caller must supply RESULT; only the exact text OK counts as success, and any other
        // value gets the failure background.
        result = intent.getStringExtra("RESULT");
        String resultMsg  = intent.getStringExtra("RESULTMSG");
        String money = intent.getStringExtra("MONEY");

        TextView resultView = this.findViewById( R.id.q_tvResult );

        if( result.compareTo( "OK" ) == 0 ) {
            resultView.setBackgroundResource( R.drawable.resultsuccess);
        }else{
            resultView.setBackgroundResource( R.drawable.resultfailed);
        }

        TextView resultMsgView = this.findViewById( R.id.q_tvResultMsg );
        resultMsgView.setText( resultMsg );

        TextView moneyView = this.findViewById( R.id.q_tvMoney );
        // MONEY is shown through AppState.formatNumber with the 원 suffix, unchanged otherwise.
        moneyView.setText( AppState.formatNumber(money)+" 원" );

        Button closeButton = this.findViewById( R.id.q_btnClose );

        // Close maps RESULT to the result code, OK to RESULT_OK and anything else to
        // RESULT_CANCELED, returning the launching intent with its original extras.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = getIntent();

                if( result.compareTo( "OK" ) == 0 ) {
                    setResult(RESULT_OK, intent2);
                }else{
                    setResult(RESULT_CANCELED, intent2);
                }

                finish();
            }
        });
    }


    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return super.onKeyUp(keyCode, event);
    }

}
