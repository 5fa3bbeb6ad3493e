/*
 * Receives a payment app's result as the data URI of the launching intent and copies its query
 * parameters into one of two response models, chosen by the Group1 or Group2 prefix of
 * merchantReserved2. It then checks a SHA-256 digest of selected fields against the hash
 * parameter. A matching digest fills the approval number, date and amount views; a matching digest
 * with result code 0000 also sets the title and shows the completion layout. Other outcomes either
 * stay on this screen or, for trade types 0101 and 0401, go straight back to the main screen.
 * returnToMain relies on the groupType and response filled in onCreate, and runs from the OK
 * button, a quick double back press, or those failures.
 */
package pririmex.split.quick;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.AppUtils;
import androidx.databinding.DataBindingUtil;

import app.listeners.BaseActivity;
import databinding.NiceAppPosResultBinding;
import pririmex.korea.activity.MainActivity;
import pririmex.woori.model.AppPosResponse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

public class NiceAppPosResultActivity extends BaseActivity {
    /**
     * Set in onCreate and used by showApprovalDetails and showResultStatus, so those must run only
     * after the layout is bound.
     */
    public NiceAppPosResultBinding binding;
    /**
     * Text before the first underscore of merchantReserved2, e.g. Group1_x gives Group1; it stays
     * null when the activity starts without a data URI, and returnToMain then updates neither main
     * screen and sends a null groupType extra.
     */
    public String groupType;

    /**
     * Only the model matching groupType is filled; the other keeps its defaults and is never sent.
     */
    public AppPosResponse wooriResponse = new AppPosResponse();
    public pririmex.korea.model.AppPosResponse koreaResponse = new pririmex.korea.model.AppPosResponse();

    /**
     * Time in milliseconds of the back press that opened the current two-second window; 0 means no
     * press has been recorded yet.
     */
    public long lastBackPressTime = 0;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks on any other view bound to this listener are ignored.
            if (view.getId() == R.id.ok_layout) returnToMain();
        }
    };

    /**
     * Hashes the default-charset bytes of input with SHA-256 and returns 64 lowercase hex
     * characters, or null if the algorithm is unavailable.
     */
    public String sha256Hex(String input) {
        String hashValue = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes());
            byte[] byteData = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : byteData) {
                // Adding 0x100 forces a three-digit hex string, so dropping the first digit keeps
                // a leading zero: byte 0x0A gives 10+256=266, "10a", then "0a"; byte -1 gives
                // 255+256=511, "1ff", then "ff".
                String hexWithPrefix = Integer.toString((b & 0xff) + 0x100, 16);
                hexString.append(hexWithPrefix.substring(1));
            }
            hashValue = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashValue;
    }

    @Override
    public void onBackPressed() {
        // A first press, or one more than 2000 ms after the recorded press, only records the time;
        // e.g. presses at t and t+1500 return to main, while presses at t and t+2500 just restart
        // the window.
        if (lastBackPressTime == 0 || System.currentTimeMillis() > lastBackPressTime + 2000) {
            lastBackPressTime = System.currentTimeMillis();
        } else {
            returnToMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the URI is parsed, because the success path writes into the
        // bound views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nice_apppos_result);
        binding.setClickListener(clickListener);

        final Intent intent = getIntent();
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                Log.i("NiceAppPosResult", uri.toString());

                String strMerchantReserved1 = uri.getQueryParameter("merchantReserved2");
                // merchantReserved2 must be present, or split is called on null and throws.
                groupType = strMerchantReserved1.split("_")[0];

                if ("Group1".equals(groupType)) {
                    koreaResponse.tradeType = uri.getQueryParameter("gubun");
                    koreaResponse.oid = uri.getQueryParameter("oid");
                    koreaResponse.resultCode = uri.getQueryParameter("resultCode");
                    koreaResponse.approvalNumber = uri.getQueryParameter("appNo");
                    koreaResponse.approvalPrice = uri.getQueryParameter("appPrice");

                    String strAppDt = uri.getQueryParameter("appDt");
                    if (strAppDt != null) {
                        // The first two characters of the current year in yyyy form are prefixed,
                        // so a date string with a two-digit year becomes one with a four-digit
                        // year; the hash below still uses the raw appDt.
                        String strYear = AppUtils.formatTimestampLocal("yyyy").substring(0, 2);

                        strAppDt = strYear + uri.getQueryParameter("appDt");
                        koreaResponse.approvalDate = strAppDt;
                    }

                    koreaResponse.cancelDate = uri.getQueryParameter("cancelDt");
                    koreaResponse.cardNumber = uri.getQueryParameter("cardNo");
                    koreaResponse.issuerCode = uri.getQueryParameter("issuerCd");
                    koreaResponse.acquirerCode = uri.getQueryParameter("acquirerCd");
                    koreaResponse.hash = uri.getQueryParameter("hash");

                    // Every APP substring is removed before splitting, so merchantReserved1 must
                    // be present and yield at least three underscore-separated parts.
                    koreaResponse.merchantReserved1 = uri.getQueryParameter("merchantReserved1").replace("APP", "");
                    String[] tempArray = koreaResponse.merchantReserved1.split("_");
                    // Four or more parts carry a division number in second place; exactly three
                    // parts leave divisionNumber unset and move the van and cc codes forward.
                    if (tempArray.length > 3) {
                        koreaResponse.orderNumber = tempArray[0];
                        koreaResponse.divisionNumber = tempArray[1];
                        koreaResponse.vanCode = tempArray[2];
                        koreaResponse.ccCode = tempArray[3];
                    } else {
                        koreaResponse.orderNumber = tempArray[0];
                        koreaResponse.vanCode = tempArray[1];
                        koreaResponse.ccCode = tempArray[2];
                    }

                    koreaResponse.merchantReserved2 = uri.getQueryParameter("merchantReserved2");
                    koreaResponse.approvalCatId = uri.getQueryParameter("appCatid");
                    koreaResponse.tranNumber = uri.getQueryParameter("trNo");



                    // hash comparison.
                    String secretKey = koreaResponse.tradeType + koreaResponse.resultCode + koreaResponse.approvalNumber + koreaResponse.approvalPrice + uri.getQueryParameter("appDt");

                    // The digest input uses the unprefixed appDt, and an absent parameter
                    // contributes the text null; the comparison below is case-sensitive, so the
                    // received hash must be lowercase hex.
                    String onSellerHash = sha256Hex(secretKey);



                    // pos로 부터 넘어온 hash와 raw데이터(gubun+resultCode+appNo+appPrice+appDt)로 만든 해시 값이 일치하지 않는경우
                    if (onSellerHash.equals(koreaResponse.hash) == false) {
                        //해쉬 데이터 불일치.
                        Log.i("NiceAppPosResult", new StringBuilder("Fail to hash check... Reason: ")
                                .append(koreaResponse.resultCode).toString());

                    } else {
                        Log.i("NiceAppPosResult", "Success to hash check...");
                        // Details are shown whenever the digest matches, even when the result code
                        // is not 0000, so a matching response needs a parseable approval date and
                        // an integer price.
                        showApprovalDetails( koreaResponse.approvalNumber, koreaResponse.approvalDate, koreaResponse.approvalPrice);
                    }

                    // 성공일 경우.
                    if (onSellerHash.equals(koreaResponse.hash) && "0000".equals(koreaResponse.resultCode)) {
                        // 정상적으로 승인되었습니다.
                        // 승인 : 0101, 취소 : 0401

                        showResultStatus(koreaResponse.tradeType,koreaResponse.resultCode);
                        // Reached only with a matching digest and result code 0000.
                        binding.requestCompleteLayout.setVisibility(View.VISIBLE);

                        // IF 실패
                    } else {
                        // On a mismatch or a non-0000 result, every other trade type, including
                        // 0701, 0201 and 0501, leaves the user on this screen until OK or a double
                        // back press.
                        if ("0101".equals(koreaResponse.tradeType) || "0401".equals(koreaResponse.tradeType)) {
                            // 승인, 취소 실패시 main화면 진입
                            returnToMain();
                        } else if ("0701".equals(koreaResponse.tradeType) || "0201".equals(koreaResponse.tradeType)) { // 현금영수증 승인
                        } else if ("0501".equals(koreaResponse.tradeType)) { // 현금영수증 취소
                        }
                    }
                } else if ("Group2".equals(groupType)) {
                    // Same parsing, hash check and outcome handling as the Group1 branch, writing
                    // into the Group2 response model.
                    wooriResponse.tradeType = uri.getQueryParameter("gubun");
                    wooriResponse.oid = uri.getQueryParameter("oid");
                    wooriResponse.resultCode = uri.getQueryParameter("resultCode");
                    wooriResponse.approvalNumber = uri.getQueryParameter("appNo");
                    wooriResponse.approvalPrice = uri.getQueryParameter("appPrice");

                    String strAppDt = uri.getQueryParameter("appDt");
                    if (strAppDt != null) {
                        String strYear = AppUtils.formatTimestampLocal("yyyy").substring(0, 2);

                        strAppDt = strYear + uri.getQueryParameter("appDt");
                        wooriResponse.approvalDate = strAppDt;
                    }

                    wooriResponse.cancelDate = uri.getQueryParameter("cancelDt");
                    wooriResponse.cardNumber = uri.getQueryParameter("cardNo");
                    wooriResponse.issuerCode = uri.getQueryParameter("issuerCd");
                    wooriResponse.acquirerCode = uri.getQueryParameter("acquirerCd");
                    wooriResponse.hash = uri.getQueryParameter("hash");

                    wooriResponse.merchantReserved1 = uri.getQueryParameter("merchantReserved1").replace("APP", "");
                    String[] tempArray = wooriResponse.merchantReserved1.split("_");
                    if (tempArray.length > 3) {
                        wooriResponse.orderNumber = tempArray[0];
                        wooriResponse.divisionNumber = tempArray[1];
                        wooriResponse.vanCode = tempArray[2];
                        wooriResponse.ccCode = tempArray[3];
                    } else {
                        wooriResponse.orderNumber = tempArray[0];
                        wooriResponse.vanCode = tempArray[1];
                        wooriResponse.ccCode = tempArray[2];
                    }

                    wooriResponse.merchantReserved2 = uri.getQueryParameter("merchantReserved2");
                    wooriResponse.approvalCatId = uri.getQueryParameter("appCatid");
                    wooriResponse.tranNumber = uri.getQueryParameter("trNo");

                    // hash comparison.
                    String secretKey = wooriResponse.tradeType + wooriResponse.resultCode + wooriResponse.approvalNumber + wooriResponse.approvalPrice + uri.getQueryParameter("appDt");

                    String onSellerHash = sha256Hex(secretKey);

                    // pos로 부터 넘어온 hash와 raw데이터(gubun+resultCode+appNo+appPrice+appDt)로 만든 해시 값이 일치하지 않는경우
                    if (onSellerHash.equals(wooriResponse.hash) == false) {
                        //해쉬 데이터 불일치.
                        Log.i("NiceAppPosResult", new StringBuilder("Fail to hash check... Reason: ")
                                .append(wooriResponse.resultCode).toString());

                    } else {
                        Log.i("NiceAppPosResult", "Success to hash check...");
                        showApprovalDetails(wooriResponse.approvalNumber, wooriResponse.approvalDate, wooriResponse.approvalPrice);
                    }

                    // 성공일 경우.
                    if (onSellerHash.equals(wooriResponse.hash) && "0000".equals(wooriResponse.resultCode)) {
                        // 정상적으로 승인되었습니다.
                        // 승인 : 0101, 취소 : 0401

                        showResultStatus(wooriResponse.tradeType,wooriResponse.resultCode);
                        binding.requestCompleteLayout.setVisibility(View.VISIBLE);

                    } else { // IF 실패
                        if ("0101".equals(wooriResponse.tradeType) || "0401".equals(wooriResponse.tradeType)) {
                            // 승인, 취소 실패시 main화면 진입
                            returnToMain();
                        } else if ("0701".equals(wooriResponse.tradeType) || "0201".equals(wooriResponse.tradeType)) { // 현금영수증 승인
                        } else if ("0501".equals(wooriResponse.tradeType)) { // 현금영수증 취소
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks list type 1 on the group's main activity instance, then starts Main with the group,
     * the fixed paymentApp value APPPOS and the filled response.
     */
    public void returnToMain() {
        if("Group1".equals(groupType)) {
            // getInstance must return a live instance of this exact class, since its result is
            // cast and used directly.
            MainActivity mainActivity = (MainActivity) MainActivity.getInstance();
            mainActivity.SetListType(1);
        } else if("Group2".equals(groupType)) {
            pririmex.woori.activity.MainActivity mainActivity = (pririmex.woori.activity.MainActivity) pririmex.woori.activity.MainActivity.getInstance();
            mainActivity.SetListType(1);
        }
        //main화면으로 진입하도록 하며 응답 데이터를 넘긴다.
        Intent intent = new Intent(this, Main.class);
        intent.putExtra("groupType", groupType);
        intent.putExtra("paymentApp", "APPPOS");
        if("Group1".equals(groupType)) {
            intent.putExtra("appPosResponse", koreaResponse);
        } else if("Group2".equals(groupType)) {
            intent.putExtra("appPosResponse", wooriResponse);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing Main in the task and removes the activities
        // above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
    }

    /**
     * Fills the approval number, the date, which is parsed with one resource pattern and printed
     * with another, and the grouped amount.
     */
    public void showApprovalDetails(String approvalNumber, String approvalDate, String approvalPrice) {
        // 결제 번호
        binding.approvalNumberTextView.setText(approvalNumber);
        // 결제 날짜
        long millis = AppUtils.parseDateToMillis(approvalDate, getString(R.string.format_date_app_pos_card_log));
        String strFomatDt = getString(R.string.format_date_app_pos_result);
        binding.requestDateTextView.setText( AppUtils.formatDate(millis, strFomatDt));

        // 결제 금액
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(9);

        String strResultPrice = getString(R.string.app_pos_result_money_suffix);
        // approvalPrice must be a plain integer within int range, or parseInt throws; e.g. 15000
        // is printed with the default locale's grouping, such as 15,000, and then the suffix is
        // appended.
        int nResultPrice = Integer.parseInt(approvalPrice);
        String strAppPrice = format.format(nResultPrice) + strResultPrice;

        binding.requestMoneyTextView.setText(strAppPrice);
    }

    /**
     * Picks the title from trade type and result code; types 0201 and 0501 get a fixed title
     * whatever the result code, and unknown types leave the title unchanged.
     */
    public void showResultStatus(String strGubun,String strResultCode){

        // 승인
        if (strGubun.equals("0101")) {
            // 승인 성공 시 - 타이틀 변경.
            if(strResultCode.equals("0000")){
                binding.titleTextView.setText(R.string.app_pos_result_approval_success);

            }
            else{
                // 실패
                binding.titleTextView.setText(R.string.app_pos_result_approval_fail);
                // Only an approval failure with code 9999 also replaces the approval number text
                // with a message.
                if(strResultCode.equals("9999")){
                    binding.approvalNumberTextView.setText(getString(R.string.app_pos_result_apppos_fail));
                }
            }
        }
        // 취소
        else if (strGubun.equals("0401")) {
            // 정상취소되었습니다.
            if(strResultCode.equals("0000")){
                binding.titleTextView.setText(R.string.app_pos_result_cancel_success);
            }
            else{
                // 취소실패했습니다.
                binding.titleTextView.setText(R.string.app_pos_result_cancel_fail);
            }

        }else if (strGubun.equals("0701")) {
            if(strResultCode.equals("0000")) {
                binding.titleTextView.setText(R.string.app_pos_result_approval_success);
            } else{
                binding.titleTextView.setText(R.string.app_pos_result_approval_fail);
            }
        } else if (strGubun.equals("0201")) {
            binding.titleTextView.setText(getString(R.string.app_pos_result_cash_receipt_approval_title));

        } else if (strGubun.equals("0501")) { // 현금영수증 취소

            binding.titleTextView.setText(getString(R.string.app_pos_result_cash_receipt_cancel_title));

        }

    }
}
