/*
 * One promotion entry. Its int priority defaults to 0 and its strings to null.
 */
package pririmex.woori.model;

public class PromotionItem {
    public String promotion;
    public String detail;
    public String gateUrl;
    public int priority;
}
