package pririmex.korea.model;

import annotations.FieldAlias;

import java.util.List;

/**
 * 사업자 상태정보 조회 응답
 */
public class BusinessResponse {

    // 상태코드
    public @FieldAlias("status_code") String statusCode;

    // 요청값 수
    public @FieldAlias("request_cnt") String requestCount;

    // 실제 일치하는 수
    public @FieldAlias("match_cnt") String matchCount;

    // 결과
    public List<BusinessStatus> data;
}
