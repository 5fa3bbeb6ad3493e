package pririmex.korea.model;

import annotations.b_2;

import java.util.List;

/**
 * 사업자 상태정보 조회 응답
 */
public class BusinessResponse {

    // 상태코드
    public @b_2("status_code") String statusCode;

    // 요청값 수
    public @b_2("request_cnt") String requestCount;

    // 실제 일치하는 수
    public @b_2("match_cnt") String matchCount;

    // 결과
    public List<BusinessStatus> data;
}
