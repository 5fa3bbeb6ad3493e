package pririmex.korea.model;

/**
 * cookTime is sent as the string "1" or "2", not a number.
 */
public class LogiallCookTimeRequest {

    // 1. 10분 이내 출발 운행 요청 2. 요리완료 (픽업) 시간에 맞춘 운행 요청

    public String cookTime;

    // 회원 그룹 ALL(일문앱), NOJAPAN(내부스토어)

    public String groupType;

    // yes, no

    public String isSerial;

    // 매장코드 (일문앱: 내부스토어)

    public String mCode;

    // 사이트 코드

    public String ccCode;

    // API 호출 주소 (/log/aroundclub_cooktime_req)

    public String path;
}
