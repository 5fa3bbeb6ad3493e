package pririmex.korea.model;

/**
 * Check code against "A" for success; message carries the error text.
 */
public class DriverLicenseResponse {

    // 상태 A : 성공, B : 다른 페이지에서 대기 중, C : 대기 취소

    public String code;

    // 에러메시지

    public String message;
}
