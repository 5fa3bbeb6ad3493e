/*
 * One promotion entry; priority defaults to 0 and the Strings to null.
 */
package pririmex.korea.model;

public class PromotionItem
{
    public String promotion;
    public int priority     = 0;
    public String detail;
    public String gateUrl;
}
