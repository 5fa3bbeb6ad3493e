package pririmex.korea.model;

public class DriverLicenseRequest {

    // 운전자명

    public String driverName;

    // 면허번호

    public String licenseNumber;

    // 1: 1종 보통, 2: 1종 대형, 3: 1종 특수(굴삭기), 4: 1종 특수(로울러), 5: 1종 특수(덤프), 7: 2종 소형, 9: 2종 보통, 12: 1종 소형

    public String licenseTypeCode;
}
