/*
 * Holds a pair of display strings for one list row.
 */
package pririmex.woori.model;

public class ListData {
	public String sFirst;		// Main
	public String sLast;		// Second
}
