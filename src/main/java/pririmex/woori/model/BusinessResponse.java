package pririmex.woori.model;

import annotations.b_2;

import java.util.List;

/**
 * 사업자 상태 조회
 */
public class BusinessResponse {

    /**
     * Both counts arrive as Strings, so parse them before comparing requestCount with matchCount.
     */
    @b_2("request_cnt")
    public String requestCount; // 요청 번호 개수
    @b_2("match_cnt")
    public String matchCount; // 일치하는 개수
    @b_2("status_code")
    public String statusCode;
    public List<BusinessStatus> data;
}
