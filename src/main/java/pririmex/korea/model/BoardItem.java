/*
 * Three public String fields, each initialized to empty instead of null, with no behavior.
 */
package pririmex.korea.model;

public class BoardItem {
    public String nNumber = "";
    public String BoardTitle = "";
    public String BoardContent = "";
}
