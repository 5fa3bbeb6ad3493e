/*
 * Six text fields for one money row. Amounts and totals are Strings, so parse them before doing
 * arithmetic.
 */
package pririmex.korea.model;

public class RiderInOutItem
{
    public String OrderDate = "";
    public String OrderDay = "";
    public String Comment = "";
    public String InputMoney = "";
    public String OutputMoney = "";
    public String Total = "";
}
