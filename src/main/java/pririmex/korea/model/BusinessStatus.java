/*
 * A data holder whose public String fields carry @FieldAlias annotations that give each one an
 * alternate key, such as b_no. The annotation changes no behavior here, and every field stays null
 * until assigned.
 */
package pririmex.korea.model;

import annotations.FieldAlias;

public class BusinessStatus {

    // 사업자 번호
    public @FieldAlias("b_no") String businessNumber;

    // 사업자 상태
    public @FieldAlias("b_stt") String status;

    // 사업자 상태코드
    public @FieldAlias("b_stt_cd") String statusCode;

    public @FieldAlias("utcc_yn") String unitTaxationYn;

    public @FieldAlias("tax_type_change_dt") String tacTypeChangeDate;

    public @FieldAlias("tax_type") String taxType;

    public @FieldAlias("tax_type_cd") String taxTypeCode;

    public @FieldAlias("end_dt") String endDate;

    public @FieldAlias("invoice_apply_dt") String invoiceApplyDate;
}
