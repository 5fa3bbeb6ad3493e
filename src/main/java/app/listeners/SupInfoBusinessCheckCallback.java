/*
 * Handles the result of a business-number lookup for the supplier screen and, when the status
 * allows it and the form is complete, sends the supplier details to the server. A response with
 * statusCode OK stores the number in AppState, checks the first status entry, derives
 * sBusinessLicenseGbn from its tax type, then validates the form fields in order and stops with an
 * alert at the first failure. Any other statusCode, or a stream error, shows a MessageDialog that
 * cannot be cancelled and has no negative button.
 */
package app.listeners;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import app.dialog.MessageDialog;
import ui.handlers.DialogHelper;
import android.app.AlertDialog;

import app.dialog.AppUtils;
import app.global.AppState;
import app.net2.RequestPacket;
import pririmex.korea.util.NoticeDialog;
import pririmex.woori.activity.SupInfoActivity;
import pririmex.woori.model.BusinessResponse;
import pririmex.woori.model.BusinessStatus;

/** Business-number verification callback for supplier info. */
public final class SupInfoBusinessCheckCallback implements Subscriber<Object> {
    public final SupInfoActivity activity;
    public SupInfoBusinessCheckCallback(SupInfoActivity a) {
        activity = a;
    }

    @Override public void onSubscribe(Subscription subscription) {
        // Requesting Long.MAX_VALUE gives unbounded demand, so each response reaches onNext
        // without any further request.
        subscription.request(Long.MAX_VALUE);
    }

    @Override public void onNext(Object response) {
        BusinessResponse m = (BusinessResponse) response;
        if (m.statusCode.equals("OK")) {
            // The number is stored before the status check, so it is kept even when the status
            // code is not 01.
            AppState.userInfo.sBusinessLicense = activity.businessNumber;
            BusinessStatus bizStatus = m.data.get(0);
            // Any status code other than 01 shows the returned status text with an 확인 button that
            // does nothing, and nothing is sent.
            if (!bizStatus.statusCode.equals("01")) {
                AlertDialog.Builder ab = new AlertDialog.Builder(activity);
                ab.setTitle("사업자 정보");
                ab.setMessage(bizStatus.status + "\n사업자 정보를 확인하여 주십시오.");
                ab.setNeutralButton("확인", new NoOpAlertListener());
                ab.create().show();
            } else {
                activity.title = bizStatus.taxType;
                // A tax type containing the general-taxpayer text or the simplified-with-invoice
                // text sets Y, and any other, e.g. "부가가치세 면세사업자", sets N; the full text also stays
                // in activity.title and is sent.
                if (activity.title.contains("부가가치세 일반과세자")) {
                    AppState.userInfo.sBusinessLicenseGbn = "Y";
                } else if (activity.title.contains("부가가치세 간이과세자(세금계산서 발급사업자)")) {
                    AppState.userInfo.sBusinessLicenseGbn = "Y";
                } else {
                    AppState.userInfo.sBusinessLicenseGbn = "N";
                }

                activity.remarkEdit.getText().toString().split("@", -1);
                // Fields are checked in this order, and only the first failure alerts and calls
                // setFocusable(true) on its field; the owner name needs at least 2 characters and
                // the others need 1.
                if (activity.nameEdit.getText().toString().length() < 1) {
                    DialogHelper.showAlert(activity, "알림", "사업자명을 입력해주세요.");
                    activity.nameEdit.setFocusable(true);
                } else if (activity.ownerEdit.getText().toString().length() < 2) {
                    DialogHelper.showAlert(activity, "알림", "대표자명을 입력해주세요.");
                    activity.ownerEdit.setFocusable(true);
                } else if (activity.addressEdit.getText().toString().length() < 1) {
                    DialogHelper.showAlert(activity, "알림", "주소를 입력해주세요.");
                    activity.addressEdit.setFocusable(true);
                } else if (activity.phoneEdit.getText().toString().length() < 1) {
                    DialogHelper.showAlert(activity, "알림", "업태를 입력해주세요.");
                    activity.phoneEdit.setFocusable(true);
                } else if (activity.faxEdit.getText().toString().length() < 1) {
                    DialogHelper.showAlert(activity, "알림", "종목를 입력해주세요.");
                    activity.faxEdit.setFocusable(true);
                } else if (activity.businessNumberEdit.getText().toString().length() != 12) {
                    DialogHelper.showAlert(activity, "알림", "사업자 번호를 확인해주세요.");
                    activity.businessNumberEdit.setFocusable(true);
                } else {
                    try {
                        // The field order forms the packet layout: name, owner, number, address,
                        // phoneEdit text, faxEdit text, tax type, remark.
                        RequestPacket packet = new RequestPacket();
                        packet.type = 101;
                        packet.command = 229;
                        packet.addField(activity.nameEdit.getText().toString()); // name
                        packet.addField(activity.ownerEdit.getText().toString()); // manager
                        packet.addField(activity.businessNumberEdit.getText().toString().replace("-", "")); // 사업자등록번호
                        packet.addField(activity.addressEdit.getText().toString()); // 주소
                        packet.addField(activity.phoneEdit.getText().toString()); // 업태
                        packet.addField(activity.faxEdit.getText().toString()); // 종목
                        packet.addField(activity.title);                     // 과세
                        packet.addField(activity.remarkEdit.getText().toString());
                        packet.endFields();
                        packet.build();
                        activity.socketService.DataSend(packet, "SUPINFO");
                    } catch (Exception e) {
                        // msg base parse error
                    }
                }
            }
        } else {
            // A non-OK statusCode is shown in the dialog title above a fixed failure line.
            MessageDialog d = new MessageDialog(activity);
            d.title = m.statusCode + "\n사업자 정보 확인에 실패했습니다.";
            d.cancelable = false;
            d.negativeEnabled = false;
            d.show();
        }
    }

    @Override public void onComplete() {
    }

    @Override public void onError(Throwable e) {
        MessageDialog d = new MessageDialog(activity);
        // The throwable's toString becomes the dialog title.
        d.title = e + "\n";
        d.cancelable = false;
        d.negativeEnabled = false;
        d.show();
    }
}
