/*
 * Holds one list entry's sequence number, date and title, all starting empty.
 */
package pririmex.woori.model;

public class MarketListItem {
	public String seqno;
	public String date;
	public String title;

    public MarketListItem() {
        seqno = "";
        date = "";
        title = "";
    }
}
