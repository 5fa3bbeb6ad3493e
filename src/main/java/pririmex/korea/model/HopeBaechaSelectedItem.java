/*
 * Four int positions start at 0 and money starts at "". The empty constructor adds nothing.
 */
package pririmex.korea.model;

public class HopeBaechaSelectedItem {

    public int dongPosition = 0;
    public int gunguPosition = 0;
    public int sidoPosition = 0;
    public int timePosition = 0;
    public String money = "";

    public HopeBaechaSelectedItem() {
    }
}
