package pririmex.korea.model;

/**
 * Success here is "A", unlike the "S" used by the status and detail responses.
 */
public class LogiallResponse {

    // A: 성공, B: 다른 페이지에서 대기중, C: 대기취소

    public String code;

    // 에러메시지

    public String message;
}
