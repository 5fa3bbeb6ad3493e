package pririmex.korea.activity;

import api.ApiConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.flags.AppGlobals;
import pririmex.split.quick.R;


public class KTWebViewActivity extends Activity {

    public WebView webView;  // WebView 객체 선언

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 레이아웃 설정
        setContentView(R.layout.kor_webview);

        // 현재 액티비티를 글로벌 변수로 설정
        AppGlobals.currentActivity = this;

        // Intent를 통해 전달된 파라미터 가져오기
        Intent __intent = getIntent();
        String _pid = __intent.getStringExtra("CID");
        String _pmcode = __intent.getStringExtra("MCODE");
        String _pcccode = __intent.getStringExtra("CCCODE");
        String _pusername = __intent.getStringExtra("USERNAME");
        String _pssn = __intent.getStringExtra("SSN");
        String _pmoible = __intent.getStringExtra("MOBILE");
        String _paddress = __intent.getStringExtra("ADDRESS");
        String _pdevice = __intent.getStringExtra("DEVICE");
        String _pserial = __intent.getStringExtra("SERIAL");

        // 화면 자동 꺼짐 방지 설정
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 웹뷰에 보낼 파라미터 문자열 생성
        String param = "cid=" + Uri.encode(_pid) + "&m_code=" + Uri.encode(_pmcode) + "&cc_code=" + Uri.encode(_pcccode) + "&user_name=" + Uri.encode(_pusername)
                + "&ssn=" + Uri.encode(_pssn) + "&mobile=" + Uri.encode(_pmoible) + "&kor_address=" + Uri.encode(_paddress)
                + "&u_code=&pda_device=" + Uri.encode(_pdevice) + "&pda_serial=" + Uri.encode(_pserial) + "&DB=2";

        // WebView 초기화 및 설정
        webView = (WebView) findViewById(R.id.kor_webView);
        webView.clearCache(true);  // 캐시 삭제

        webView.getSettings().setCacheMode(2); // 캐시 사용 안함 설정

        // JavaScript와 연결되는 인터페이스 추가
        MyJavaScriptInterface jsi = new MyJavaScriptInterface();
        webView.addJavascriptInterface(jsi, "MoveQuick");

        // JavaScript 실행 가능 설정
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // URL을 POST 방식으로 요청 (파라미터 포함)
        webView.postUrl(ApiConfig.baseUrl() + "popup/Default.aspx?",
                param.getBytes());

        // WebViewClient 설정 - 페이지 로딩 제어
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new UrlLoadingWebViewClient());
    }

    // 크롬 웹뷰 관련 JavaScript Alert/Confirm 처리 클래스
    public final class MyWebChromeClient extends WebChromeClient {
        @Override
        public final boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            // JS Alert 처리: 사용자가 "확인" 버튼을 누를 시 result.confirm() 호출
            new AlertDialog.Builder(KTWebViewActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new JsAlertOkListener(result))
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // JS Confirm 처리: 사용자가 확인 또는 취소를 선택할 수 있는 다이얼로그 제공
            new AlertDialog.Builder(KTWebViewActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new JsConfirmOkListener(result))
                    .setNegativeButton(android.R.string.cancel,
                            new JsConfirmCancelListener(result))
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // JavaScript와 연결되는 Interface 클래스
    public final class MyJavaScriptInterface {
    }

}
