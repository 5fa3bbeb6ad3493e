/*
 * Handles the result of a business registration lookup for SupInfoActivity as an RxJava
 * subscriber. When the response status is "OK", it stores the checked number in the global user
 * info. If the first status entry's code is not "01", it shows that entry's status text in an
 * alert. Otherwise it derives a Y/N flag from the tax type, validates the form fields, and sends
 * them to the activity's socket service. A non-OK response or a stream error ends in a
 * non-cancelable notice dialog.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import ui.handlers.DialogHelper;
import android.app.AlertDialog;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import pririmex.korea.activity.SupInfoActivity;
import pririmex.korea.model.BusinessResponse;
import pririmex.korea.model.BusinessStatus;
import pririmex.korea.util.DialogUtil;
import pririmex.korea.util.NoticeDialog;

public final class BusinessLicenseCallback implements FlowableSubscriber<Object> {

    public final SupInfoActivity activity;

    public BusinessLicenseCallback(SupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Requests an unbounded amount, so every item the upstream emits reaches onNext without
        // further requests.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object obj) {
        SupInfoActivity activity = this.activity;
        // The cast assumes the upstream emits BusinessResponse objects; any other type throws
        // ClassCastException here.
        BusinessResponse businessResponse = (BusinessResponse) obj;
        if (businessResponse.statusCode.equals("OK")) {
            // This is stored before the status code is checked, so a response with a non-"01"
            // status still records the number.
            AppGlobals.userInfo.sBusinessLicense = activity.businessNumber;
            // Only the first entry of data is read, so the list must hold at least one item.
            BusinessStatus businessStatus = businessResponse.data.get(0);
            if (!businessStatus.statusCode.equals("01"))
                new AlertDialog.Builder(activity)
                        .setTitle("사업자 정보")
                        .setMessage(businessStatus.status + "\n사업자 정보를 확인하여 주십시오.")
                        .setNeutralButton("확인", new NoOpClickListener())
                        .create().show();
            else {
                // The tax type is kept in activity.title and is later sent as the seventh packet
                // field.
                activity.title = businessStatus.taxType;

                // Two tax-type substrings map to "Y" and anything else maps to "N". For example, a
                // type containing the general-taxpayer text gives "Y".
                if (activity.title.contains("부가가치세 일반과세자")) {
                    AppGlobals.userInfo.sBusinessLicenseGbn = "Y";
                } else if (activity.title.contains("부가가치세 간이과세자(세금계산서 발급사업자)")) {
                    AppGlobals.userInfo.sBusinessLicenseGbn = "Y";
                } else {
                    AppGlobals.userInfo.sBusinessLicenseGbn = "N";
                }

                activity.emailEdit.getText().toString().split("@", -1);

                // The checks run in order and stop at the first failure, which shows that field's
                // alert and sends nothing. The representative name needs at least two characters
                // and the other text fields need at least one.
                if (activity.nameEdit.getText().toString().length() < 1) {
                    DialogHelper.showAlert(activity, "알림", "사업자명을 입력해주세요.");
                    activity.nameEdit.setFocusable(true);
                } else if (activity.representativeEdit.getText().toString().length() < 2) {
                    DialogHelper.showAlert(activity, "알림", "대표자명을 입력해주세요.");
                    activity.representativeEdit.setFocusable(true);
                } else if (activity.typeEdit.getText().toString().length() < 1) {
                    DialogHelper.showAlert(activity, "알림", "주소를 입력해주세요.");
                    activity.typeEdit.setFocusable(true);
                } else if (activity.categoryEdit.getText().toString().length() < 1) {
                    DialogHelper.showAlert(activity, "알림", "업태를 입력해주세요.");
                    activity.categoryEdit.setFocusable(true);
                } else if (activity.itemEdit.getText().toString().length() < 1) {
                    DialogHelper.showAlert(activity, "알림", "종목를 입력해주세요.");
                    activity.itemEdit.setFocusable(true);
                } else if (activity.businessNumberEdit.getText().toString().length() != 12) {
                    DialogHelper.showAlert(activity, "알림", "사업자 번호를 확인해주세요.");
                    activity.businessNumberEdit.setFocusable(true);
                } else try {
                    RequestPacket requestPacket = new RequestPacket();
                    requestPacket.type = 101;
                    requestPacket.command = 229;
                    // Fields are added in a fixed order: name, representative, number, type,
                    // category, item, tax type and email.
                    requestPacket.addField(activity.nameEdit.getText().toString());
                    requestPacket.addField(activity.representativeEdit.getText().toString());
                    requestPacket.addField(activity.businessNumberEdit.getText().toString()
                            .replace("-", ""));
                    requestPacket.addField(activity.typeEdit.getText().toString());
                    requestPacket.addField(activity.categoryEdit.getText().toString());
                    requestPacket.addField(activity.itemEdit.getText().toString());
                    requestPacket.addField(activity.title);
                    requestPacket.addField(activity.emailEdit.getText().toString());
                    // endFields and build run only after every addField call, so the packet is
                    // complete before it is sent.
                    requestPacket.endFields();
                    requestPacket.build();
                    activity.socketService.DataSend(requestPacket, "SUPINFO");
                } catch (Exception ignored) {
                }
            }
        } else {
            NoticeDialog dialog = new NoticeDialog(activity);
            // The title is the status code followed by a failure line. For example, a status of
            // "ERR" produces "ERR" on the first line.
            dialog.title = String.format("%s%s", businessResponse.statusCode, "\n사업자 정보 확인에 실패했습니다.");
            dialog.cancelable = false;
            dialog.negativeEnabled = false;
            dialog.show();
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Any stream error shows its message in the same non-cancelable dialog, with the negative
        // button disabled.
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.title = th.getMessage() + "\n";
        dialog.cancelable = false;
        dialog.negativeEnabled = false;
        dialog.show();
    }

    @Override
    public final void onComplete() {
    }
}
