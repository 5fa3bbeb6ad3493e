/*
 * Five public String fields initialized to empty strings, with no behavior.
 */
package pririmex.korea.model;

public class CleintInfoItem {
    public String cCustomerCode = "";
    public String cName = "";
    public String cPhone = "";
    public String cDeptName = "";
    public String cCharge = "";
}
