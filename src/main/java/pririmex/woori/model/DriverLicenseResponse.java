package pririmex.woori.model;

/**
 * 운전면허 조회
 */
public class DriverLicenseResponse {

	// 코드
	public String code;

	// 메시지
	public String message;
}
