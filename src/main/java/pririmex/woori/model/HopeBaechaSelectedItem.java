package pririmex.woori.model;

public class HopeBaechaSelectedItem {
	
	public int    timePosition;	// 배차 시간 위치 (Spinner에서 설정된 항목 위치)
	public int    sidoPosition;	// 시/도 
	public int    gunguPosition;	// 구/군 
	public int    dongPosition;		// ~동, ~읍, ~면
	public String money;		// 희망 금액
	
	
	/**
	 * Positions start at 0, the first Spinner entry, and money starts empty rather than null.
	 */
	public HopeBaechaSelectedItem() {
		timePosition = 0;
		sidoPosition = 0;	
		gunguPosition = 0;	
		dongPosition = 0;
		money = "";	
	}
}
