/*
 * Three public String fields initialized to empty strings, with no behavior.
 */
package pririmex.korea.model;

public class MarketListItem {

    public String seqno = "";
    public String date = "";
    public String title = "";
}
