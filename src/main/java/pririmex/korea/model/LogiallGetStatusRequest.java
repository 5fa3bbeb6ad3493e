package pririmex.korea.model;

/**
 * Holds the same four identifying fields as LogiallOrderDetailRequest.
 */
public class LogiallGetStatusRequest {

    // 회원 그룹 ALL(일문앱), NOJAPAN(내부스토어)

    public String groupType;

    // yes, no

    public String isSerial;

    // 매장코드 (일문앱: 내부스토어)

    public String mCode;

    // 사이트 코드

    public String ccCode;
}
