package pririmex.woori.model;

/**
 * 보고 데이터를 각 값만 리턴
 */
public class LogiallResponse {

    /** 결과 코드 */
    public String code;
    /** 결과 메세지 */
    public String message;
}
