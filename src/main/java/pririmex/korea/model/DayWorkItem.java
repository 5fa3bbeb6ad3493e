/*
 * Nine public String fields, each initialized to empty, so readers see null only if a caller
 * assigns it.
 */
package pririmex.korea.model;

public class DayWorkItem {

    public String OrderDate = "";
    public String AllocateTime = "";
    public String StartDong = "";
    public String EndDong = "";
    public String Payment = "";
    public String Total = "";
    public String CName = "";
    public String ccTelno = "";
    public String orderNumber = "";
}
