package pririmex.woori.model;

/**
 * Three String fields with no defaults, so each starts null until assigned.
 */
public class DriverLicenseRequest {

	// 구분
	public String licenseTypeCode;

	// 이름
	public String driverName;

	// 라이선스 번호
	public String licenseNumber;
}
