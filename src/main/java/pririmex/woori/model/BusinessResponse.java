package pririmex.woori.model;

import annotations.FieldAlias;

import java.util.List;

/**
 * 사업자 상태 조회
 */
public class BusinessResponse {

    /**
     * Both counts arrive as Strings, so parse them before comparing requestCount with matchCount.
     */
    @FieldAlias("request_cnt")
    public String requestCount; // 요청 번호 개수
    @FieldAlias("match_cnt")
    public String matchCount; // 일치하는 개수
    @FieldAlias("status_code")
    public String statusCode;
    public List<BusinessStatus> data;
}
