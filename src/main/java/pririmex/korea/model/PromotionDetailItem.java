/*
 * Serializable holder for a promotion's title, detail, agreement text, gate URL and signature.
 */
package pririmex.korea.model;

import java.io.Serializable;

public class PromotionDetailItem implements Serializable
{
    public String title;
    public String detail;
    public String agree;
    public String gateUrl;
    public String signature;
}
