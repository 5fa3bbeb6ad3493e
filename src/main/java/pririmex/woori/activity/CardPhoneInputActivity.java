/*
 * Shows a numeric keypad for a phone number of up to 11 digits. The typed digits are kept in
 * phoneInput and shown through TextUtil.formatPhone in phoneView. One listener handles every
 * button: digit keys go through appendDigit, Clear and Reset edit the buffer, and Close and Apply
 * both end the screen. Each of those two returns the shown number as the PHONENUMBER extra,
 * differing only in result code. onCreate must bind the views before any click, because the
 * listener and appendDigit write to phoneView.
 */
package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.global.AppState;
import pririmex.split.quick.R;

public class CardPhoneInputActivity extends Activity {

    public TextView phoneView;
    public Button digitButton0;
    public Button digitButton1;
    public Button digitButton2;
    public Button digitButton3;
    public Button digitButton4;
    public Button digitButton5;
    public Button digitButton6;
    public Button digitButton7;
    public Button digitButton8;
    public Button digitButton9;
    public Button clearButton;
    public Button resetButton;
    public Button applyButton;
    public Button closeButton;


    /**
     * Digits typed on this screen only; it starts empty even when a number was passed in, and
     * appendDigit keeps it at 11 digits or fewer.
     */
    public String phoneInput = "";


    public View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            // Close and Apply both return the label text with hyphens removed, differing only in
            // result code, so the caller can still read PHONENUMBER after a cancel.
            if( id == R.id.q_btnClose ) {
                Intent returnIntent = getIntent();
                returnIntent.putExtra("PHONENUMBER" , phoneView.getText().toString().replace("-","" ));
                setResult(RESULT_CANCELED, returnIntent);
                finish();

            }else if( id == R.id.q_btnApply ) {
                Intent returnIntent = getIntent();
                returnIntent.putExtra("PHONENUMBER" , phoneView.getText().toString().replace("-","" ));
                setResult(RESULT_OK, returnIntent);
                finish();

            } else if( id == R.id.q_btnNum0 ) {
                appendDigit(0);
            } else if( id == R.id.q_btnNum1 ) {
                appendDigit(1);
            } else if( id == R.id.q_btnNum2 ) {
                appendDigit(2);
            } else if( id == R.id.q_btnNum3 ) {
                appendDigit(3);
            } else if( id == R.id.q_btnNum4 ) {
                appendDigit(4);
            } else if( id == R.id.q_btnNum5 ) {
                appendDigit(5);
            } else if( id == R.id.q_btnNum6 ) {
                appendDigit(6);
            } else if( id == R.id.q_btnNum7 ) {
                appendDigit(7);
            } else if( id == R.id.q_btnNum8 ) {
                appendDigit(8);
            } else if( id == R.id.q_btnNum9 ) {
                appendDigit(9);
            } else if( id == R.id.q_btnClear ) {
                // Clear on an empty buffer does nothing; otherwise the last digit is dropped and
                // the rest is reformatted.
                if( phoneInput.length() > 0 ) {
                    phoneInput = phoneInput.substring( 0 , phoneInput.length() - 1 );
                    String format = TextUtil.formatPhone(phoneInput);
                    phoneView.setText( format );
                }

            }else if( id == R.id.q_btnReset ) {
                // Reset empties both the buffer and the label, so a number that was passed in is
                // discarded too.
                phoneInput = "";
                phoneView.setText( "" );
            }
        }
    };

    /**
     * Adds a digit while fewer than 11 are held and redraws the whole buffer through
     * TextUtil.formatPhone. Since phoneInput is not seeded from the incoming number, the first key
     * press replaces the prefilled text: pressing 0 shows the formatted form of 0 alone.
     */
    public final void appendDigit( int num ) {
        if( phoneInput.length() >= 11 ) {
            return;
        }

        phoneInput = phoneInput  + num;

        String format = TextUtil.formatPhone(phoneInput);
        phoneView.setText( format );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_cardphoneinput);
        // Publishes this instance through the shared AppState.currentActivity field.
        AppState.currentActivity = this;

        // The listener exists from construction but relies on phoneView, which is only assigned
        // here after setContentView.
        phoneView = findViewById( R.id.q_tvPhone);

        digitButton0 = findViewById( R.id.q_btnNum0);
        digitButton1 = findViewById( R.id.q_btnNum1) ;
        digitButton2 = findViewById( R.id.q_btnNum2) ;
        digitButton3 = findViewById( R.id.q_btnNum3) ;
        digitButton4 = findViewById( R.id.q_btnNum4) ;
        digitButton5 = findViewById( R.id.q_btnNum5) ;
        digitButton6 = findViewById( R.id.q_btnNum6) ;
        digitButton7 = findViewById( R.id.q_btnNum7) ;
        digitButton8 = findViewById( R.id.q_btnNum8) ;
        digitButton9 = findViewById( R.id.q_btnNum9) ;
        clearButton = findViewById( R.id.q_btnClear) ;
        resetButton = findViewById( R.id.q_btnReset) ;
        applyButton = findViewById( R.id.q_btnApply) ;
        closeButton = findViewById( R.id.q_btnClose);

        digitButton0.setOnClickListener( keypadListener );
        digitButton1.setOnClickListener( keypadListener );
        digitButton2.setOnClickListener( keypadListener );
        digitButton3.setOnClickListener( keypadListener );
        digitButton4.setOnClickListener( keypadListener );
        digitButton5.setOnClickListener( keypadListener );
        digitButton6.setOnClickListener( keypadListener );
        digitButton7.setOnClickListener( keypadListener );
        digitButton8.setOnClickListener( keypadListener );
        digitButton9.setOnClickListener( keypadListener );
        clearButton.setOnClickListener( keypadListener );
        resetButton.setOnClickListener( keypadListener );
        applyButton.setOnClickListener( keypadListener );
        closeButton.setOnClickListener( keypadListener );

        // The incoming PHONENUMBER is only displayed; it is what Apply or Close returns if no key
        // is pressed.
        Intent intent = getIntent();
        String phoneNumber = intent.getStringExtra("PHONENUMBER");

        phoneView.setText( TextUtil.formatPhone(phoneNumber) );

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }
}
