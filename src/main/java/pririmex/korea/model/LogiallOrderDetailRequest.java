package pririmex.korea.model;

/**
 * isSerial is the text "yes" or "no", not a boolean.
 */
public class LogiallOrderDetailRequest {

    // 회원 그룹 ALL(일문앱), NOJAPAN(내부스토어)

    public String groupType;

    // yes, no

    public String isSerial;

    // 매장코드 (일문앱: 내부스토어)

    public String mCode;

    // 사이트 코드

    public String ccCode;
}
