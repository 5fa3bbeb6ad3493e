package pririmex.woori.model;

/**
 * There is no constructor, so all four fields start null until assigned.
 */
public class BulleTinListData {

	public String sFirst;	// Main
	public String sLast;	// Second

	public String sReading_GBN;		//  읽음유뮤를 구분하기 위한 구분값 추가
	public String sReadCheck;

}
