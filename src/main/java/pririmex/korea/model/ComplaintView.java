package pririmex.korea.model;

import java.io.Serializable;

public class ComplaintView implements Serializable {

    public String orderNumber; // 접수번호
    public String start; // 시작
    public String end; // 도착
    /**
     * Each type field holds a two-digit code string. The same number means different things in
     * different fields: 40 is 집화거부 here, 운행중지 in lossType and 기타 in etcType.
     */
    public String cancelType;    // 20: 전화연결 없음, 30: 기사지각/미도착, 40: 집화거부, 50: 근거리, 70: 기타
    public String waitType;        // 10: 정보공개, 20: 수령지 변경, 30: 수령인 변경, 70: 기타
    public String lossType;        // 20: 연락두절/미도착, 40: 운행중지, 70: 기타
    public String etcType;        // 10: 불친절, 20: 주행난폭, 30: 장시간 정차, 40: 기타
    public String curseType;    // 10: 욕설, 40: 기타
    public String riderName; // 담당 기사 이름
    public String riderMobile; // 담당 기사 전화번호
    public String etcContent; // 기타 내용
}
