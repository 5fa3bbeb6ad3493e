package pririmex.korea.util;

import pririmex.korea.app.DEFINE;
import pririmex.korea.model.AppPosItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppPosUrl {
    public AppPosItem item;
    /**
     * Only 0 is treated specially; every other value takes the default branch of both methods.
     */
    public final int mode;
    // The pane the payment app's result goes back to, first in merchantReserved2: Group1 korea, Group2 woori
    public final String group;

    public AppPosUrl(AppPosItem item, int mode) {
        // Without a group argument, the first card group constant is used.
        this(item, mode, DEFINE.LOGIALL_CARD_GROUP_1);
    }

    public AppPosUrl(AppPosItem item, int mode, String group) {
        this.mode = mode;
        this.item = item;
        this.group = group;
    }

    /**
     * Reads item.approvalDate with the pattern yyyyMMddhhmmss and rewrites it as yyMMdd, so only
     * the last two year digits, the month and the day remain and the time is dropped. Both
     * branches run the same conversion, so the mode has no effect on the result.
     */
    public final String formatApprovalDate() {
        switch (mode) {
            case 0:
                // 거래일자 같이 넘겨야 함. 파라미터 명: &appDt=xxx
                String approvalDate = item.approvalDate;
                // 받은 시간을 특정 형태로 전환
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
                Date date;
                try {
                    date = dateFormat.parse(approvalDate);
                    dateFormat = new SimpleDateFormat("yyMMdd");
                    approvalDate = dateFormat.format(date);
                } catch (ParseException e) {
                    // If parsing fails, the stack trace is printed and the string is returned as
                    // received, unconverted.
                    e.printStackTrace();
                }
                return approvalDate;
            default:
                // 거래일자 같이 넘겨야 함. 파라미터 명: &appDt=xxx
                approvalDate = item.approvalDate;
                // 받은 시간을 특정 형태로 전환
                dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
                try {
                    date = dateFormat.parse(approvalDate);
                    dateFormat = new SimpleDateFormat("yyMMdd");
                    approvalDate = dateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return approvalDate;
        }
    }

    // mode 0 과 그 외는 단말기 번호, 사업자 번호, 리턴 URI, 예약정보 구성이 다름
    public final String buildPayUri() {
        // Both branches append parameters in the same order.
        switch (mode) {
            case 0:
                // The URI is built by plain concatenation, so each value is inserted exactly as
                // its field holds it.
                String uriScheme = "apppos://pay?";

                uriScheme += "gubun=" + item.method;
                uriScheme += "&price=" + item.money;
                uriScheme += "&oid=" + item.oid;
                uriScheme += "&catid=YOUR_CAT_ID";
                uriScheme += "&cupDeposit=" + item.cupDeposit;

                // 승인번호를 같이 적어서 보내줌
                if (item.method.equals("0400") || item.method.equals("0500") || item.method.equals("0600")) {
                    // Only 0400, 0500 and 0600 carry appNo; 0700 gets appDt below but no approval
                    // number.
                    uriScheme += "&appNo=" + item.approvalNumber;
                }
                // 거래일자를 같이 적어서 보내줌
                if (item.method.equals("0400") || item.method.equals("0500") || item.method.equals("0600")
                        || item.method.equals("0700")) {
                    uriScheme += "&appDt=" + formatApprovalDate();
                }
                // 사업자 번호
                uriScheme += "&bizno=1111111111";
                // 금액 고정
                uriScheme += "&priceNoChange=Y";
                // 결과를 받을 URI
                uriScheme += "&returnURI=sample_apppos://apppos_result";

                // With a division, the parsed number sits between the order number and the van
                // code: orderNumber 123, divisionNumber "02", vanCode V and ccCode C give
                // APP123_2_V_C.
                if (item.isDivision) {
                    int divisionNumber = 0;
                    try {
                        // A non-numeric or null divisionNumber makes parseInt throw, so 0 stays in
                        // place and the field keeps four parts, e.g. APP123_0_V_C.
                        divisionNumber = Integer.parseInt(item.divisionNumber);
                    } catch (Exception ignored) {

                    }

                    // 예약정보1
                    uriScheme += "&merchantReserved1=APP" + item.orderNumber
                            + "_" + String.valueOf(divisionNumber)
                            + "_" + item.vanCode
                            + "_" + item.ccCode;
                } else {
                    // 예약정보1
                    uriScheme += "&merchantReserved1=APP" + item.orderNumber
                            + "_" + item.vanCode
                            + "_" + item.ccCode;
                }

                // merchantReserved2 carries the group, then oid for codes 0400 to 0600, previousMethod
                // for 0700, and the fixed 1616 for every other code.
                if (item.method.equals("0400") || item.method.equals("0500") || item.method.equals("0600")) {
                    // 예약정보2
                    uriScheme += "&merchantReserved2=" + group + "_" + item.oid;
                } else if (item.method.equals("0700")) {
                    // 예약정보2
                    uriScheme += "&merchantReserved2=" + group + "_" + item.previousMethod;
                } else {
                    // 예약정보2
                    uriScheme += "&merchantReserved2=" + group + "_1616";
                }

                // Mode 0 sends vanId unchanged, while the other branch appends 001.
                uriScheme += "&appCatid=" + item.vanId;
                return uriScheme;
            default:
                // In this branch, merchantReserved1 is always the order number followed by _1. The
                // van and card codes move into merchantReserved2 after the group, followed by
                // mCode and orderStatus, all joined by underscores.
                uriScheme = "apppos://pay?";

                uriScheme += "gubun=" + item.method;
                uriScheme += "&price=" + item.money;
                uriScheme += "&oid=" + item.oid;
                uriScheme += "&catid=YOUR_QUICK_CAT_ID";
                uriScheme += "&cupDeposit=" + item.cupDeposit;

                // 승인번호를 같이 적어서 보내줌
                if (item.method.equals("0400") || item.method.equals("0500") || item.method.equals("0600")) {
                    uriScheme += "&appNo=" + item.approvalNumber;
                }
                // 거래일자를 같이 적어서 보내줌
                if (item.method.equals("0400") || item.method.equals("0500") || item.method.equals("0600")
                        || item.method.equals("0700")) {
                    // The same codes as in mode 0 get the approval number and date here.
                    uriScheme += "&appDt=" + formatApprovalDate();
                }
                // 사업자 번호
                uriScheme += "&bizno=2222222222";
                // 금액 고정
                uriScheme += "&priceNoChange=Y";
                // 결과를 받을 URI
                uriScheme += "&returnURI=sample_quick_apppos://apppos_quick_result";

                // 예약정보1
                uriScheme += "&merchantReserved1=APP" + item.orderNumber + "_" + "1";

                // 예약정보2
                uriScheme += "&merchantReserved2=" + group + "_" + item.vanCode
                        + "_" + item.ccCode
                        + "_" + item.mCode
                        + "_" + item.orderStatus;

                // For example, vanId ABC is sent as ABC001.
                uriScheme += "&appCatid=" + item.vanId + "001";
                return uriScheme;
        }
    }
}
