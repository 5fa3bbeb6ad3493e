/*
 * Holds one complaint about a delivery as strings; Serializable lets the whole record pass through
 * Java serialization.
 */
package pririmex.woori.model;

import java.io.Serializable;

public class ComplaintView implements Serializable {
    public String orderNumber;
    public String riderName;
    public String start;
    public String end;
    public String cancelType;
    public String curseType;
    public String lossType;
    public String waitType;
    public String etcType;
    public String etcContent;
    public String riderMobile;
}
