/*
 * Plain promotion header data. isEnable defaults to false and the strings to null.
 */
package pririmex.woori.model;

public class PromotionHeaderResponse {
    public String title;
    public String detailTitle;
    public String agree;
    public String signature;
    public boolean isEnable;
}
