package pririmex.woori.model;

import annotations.FieldAlias;

import java.util.List;

/**
 * 사업자 상태 조회
 */
public class BusinessRequest {

    /**
     * One request can carry several business numbers to look up together.
     */
    @FieldAlias("b_no")
    public List<String> businessNumbers; // 계산사업자번호
}
