package pririmex.korea.model;

import annotations.b_2;

/**
 * One entry of BusinessResponse.data. All values stay strings, so dates and codes need parsing
 * before comparison.
 */
public class BusinessStatus {

    // 사업자 번호
    public @b_2("b_no") String businessNumber;

    // 사업자 상태
    public @b_2("b_stt") String status;

    // 사업자 상태코드
    public @b_2("b_stt_cd") String statusCode;

    public @b_2("utcc_yn") String unitTaxationYn;

    public @b_2("tax_type_change_dt") String tacTypeChangeDate;

    public @b_2("tax_type") String taxType;

    public @b_2("tax_type_cd") String taxTypeCode;

    public @b_2("end_dt") String endDate;

    public @b_2("invoice_apply_dt") String invoiceApplyDate;
}
