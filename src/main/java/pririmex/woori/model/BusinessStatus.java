package pririmex.woori.model;

import annotations.FieldAlias;

/**
 * 사업자 상태 조회
 */
public class BusinessStatus {

    /**
     * This is the element type of BusinessResponse.data. Every field is a String, dates included,
     * and each message field has a separate code field.
     */
    @FieldAlias("b_no")
    public String businessNumber; //계산사업자번호
    @FieldAlias("tax_type")
    public String taxType; // 과세유형메세지
    @FieldAlias("tax_type_cd")
    public String taxTypeCode; // 과세유형 코드
    @FieldAlias("utcc_yn")
    public String unitTaxationYn; // 단위과세전환 사업자여부
    @FieldAlias("tax_type_change_dt")
    public String tacTypeChangeDate; // 과세유형전환일자
    @FieldAlias("invoice_apply_dt")
    public String invoiceApplyDate; // 세금 계산서 적용일자
    @FieldAlias("b_stt")
    public String status; // 납세자상태메세지
    @FieldAlias("b_stt_cd")
    public String statusCode; // 납세자상태 코드
    @FieldAlias("end_dt")
    public String endDate; // 폐업일자
}
