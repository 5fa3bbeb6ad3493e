/*
 * Holds one promotion's detail strings and is Serializable, so Java serialization can write it
 * whole.
 */
package pririmex.woori.model;

import java.io.Serializable;

public class PromotionDetailItem implements Serializable {

    public String title;
    public String detail;
    public String agree;
    public String signature;
    public String gateUrl;
}
