/*
 * Five public String fields with no defaults or methods.
 */
package pririmex.korea.model;

public class ControlHistory {
    public String month; // YYYYMM
    public String center;
    public String purpose;
    public String count;
    public String confirmTime;
}
