/*
 * Carries a date string and a user code, with no logic.
 */
package pririmex.woori.model;

public class PromotionRequest {
    public String date;
    public String userCode;
}
