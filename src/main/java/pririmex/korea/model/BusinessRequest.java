package pririmex.korea.model;

import annotations.FieldAlias;

import java.util.List;

/**
 * 사업자 상태 조회 요청에 사용
 */
public class BusinessRequest {

    // 사업자 번호
    public @FieldAlias("b_no") List<String> businessNumbers;
}
