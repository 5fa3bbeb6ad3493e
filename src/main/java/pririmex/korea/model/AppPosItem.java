/*
 * A plain holder of public mutable fields with no constructor or logic. The String fields start as
 * null, the int amounts and counters start at 0, and isDivision starts false until a caller sets
 * them.
 */
package pririmex.korea.model;

public class AppPosItem {
    public String ccCode;
    public String oid;
    public String mCode;
    public String method;
    public String vanId;
    public String vanCode;
    public int money;
    public int approvalCount;
    public int cancelCount;
    public String approvalNumber;
    public String approvalDate;
    public String orderStatus;
    public String orderNumber;
    public String crdNumber;
    public String divisionNumber;
    public boolean isDivision;
    public int cupDeposit;
    public String previousMethod;
    public int approvalCountAppPos;
    public int enableAmount;
}
