/*
 * Plain holder for signature, banner and call text, all null until set.
 */
package pririmex.korea.model;

public class PromotionBannerResponse
{
    public String signature;
    public String banner;
    public String call;
}
