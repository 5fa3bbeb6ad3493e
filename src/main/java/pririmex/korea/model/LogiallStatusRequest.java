package pririmex.korea.model;

/**
 * orderState takes the two-digit code, e.g. "04" for 배차완료, not the list position 1 to 4. path
 * selects the site or van route.
 */
public class LogiallStatusRequest {

    // 운행상태 코드 1. 배차완료(04), 2. 픽업완료(06), 3. 인계완료(08), 4. 기타(98)

    public String orderState;

    // 기사의 GOOGLE 좌표 x 좌표값

    public String locationLat;

    // 기사의 GOOGLE 좌표 y 좌표값

    public String locationLon;

    // 기사 성명

    public String riderName;

    // 배차기사 연락처

    public String riderTelNo;

    // 기사 코드(ucode)

    public String riderCode;

    // 회원 그룹 ALL(일문앱), NOJAPAN(내부스토어)

    public String groupType;

    // yes, no

    public String isSerial;

    // 매장코드 (일문앱: 내부스토어, 공백)

    public String mCode;

    // 사이트 코드

    public String ccCode;

    // API 호출 주소 (/log/aroundclub_status_mod: 사이트, /conn/aroundclub_status_mod: 밴사)

    public String path;
}
