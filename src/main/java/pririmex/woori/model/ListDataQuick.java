package pririmex.woori.model;

/**
 * Five display strings with no constructor, so each starts null.
 */
public class ListDataQuick {
	public String sAlloc;    // 배차시간
	public String sComplete; // 픽업시간
	public String sStatus;   // 픽업, 배송
	public String sStart;    // 출발지
	public String sEnd;      // 도착지

}
