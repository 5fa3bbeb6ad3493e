/*
 * Plain holder of three banner string fields, with no logic.
 */
package pririmex.woori.model;

public class PromotionBannerResponse {
    public String banner;
    public String signature;
    public String call;
}
