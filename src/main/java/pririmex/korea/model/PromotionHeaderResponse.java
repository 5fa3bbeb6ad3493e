/*
 * isEnable defaults to false; the four String fields start null.
 */
package pririmex.korea.model;

public class PromotionHeaderResponse
{
    public boolean isEnable     = false;
    public String signature;
    public String title;
    public String agree;
    public String detailTitle;
}
