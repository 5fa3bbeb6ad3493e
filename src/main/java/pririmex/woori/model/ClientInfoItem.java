/*
 * Holds a customer summary; the constructor sets every field to an empty string, never null.
 */
package pririmex.woori.model;

public class ClientInfoItem {

    public String cCustomerCode;
    public String cName;
    public String cPhone;
    public String cDeptName;
    public String cCharge;

    public ClientInfoItem() {
        cCustomerCode = "";
        cName = "";
        cPhone = "";
        cDeptName = "";
        cCharge = "";
    }
}
