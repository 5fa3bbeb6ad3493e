package pririmex.woori.activity;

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

import app.global.AppState;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;

//공지사항 상세보기
public class BoardDetailActivity extends Activity {
    //액티비티 라이프 사이클 - onCreate()  (액티비티 초기화)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_boarddetail);
        AppState.currentActivity = this;
        //화면 항상 밝게 등록
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //파라미터 수신
        Intent intent = getIntent(); //엑티비티가 실행될 때 넘준 인텐트
        //받은 인텐트를 getParcelableExtra로 꺼내기 위해서는 넘길 때 인텐트에 담은 객체는 parcelable 클래스의 객체이어야 한다
        ResponsePacket receivedData = intent.getParcelableExtra("DATA");
        // At least five fields are needed because index 4 is read; index 0 is not displayed.
        String[] sdata = receivedData.data.split("\u0018");//24
        TextView sSubject = (TextView) findViewById(R.id.q_tvSubject);
        TextView sWriter = (TextView) findViewById(R.id.q_tvWriter);
        TextView sDate = (TextView) findViewById(R.id.q_tvDate);
        sSubject.setText(sdata[1]);
        sWriter.setText(sdata[2]);
        sDate.setText(sdata[3]);
        // Carriage returns are removed, so \r\n line breaks show as single newlines.
        sdata[4] = sdata[4].replace("\r", "");
        EditText content = (EditText) findViewById(R.id.q_edtContent);
        content.setText(sdata[4]);
        // Linkify.ALL turns web addresses, email addresses and phone numbers into links.
        // setFocusable(false) keeps the EditText from taking focus for editing.
        Linkify.addLinks(content, Linkify.ALL);
        content.setFocusable(false);



        Button btnClose = (Button) findViewById(R.id.q_btnClose);
        btnClose.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key down is consumed so that the back press acts once, on key up, where it closes the
        // screen the same way the close button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //true가 되면 back버튼 눌려도 액티비티 사라지지 않음
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
