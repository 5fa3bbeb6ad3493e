package pririmex.woori.model;

public class DongListItem {
	public String sSido; // 시/도명
	public String sGungu; // 구/군명
	public String sDong; // ~동 or ~읍 or ~면
	public String sRi; // ~리

	/**
	 * All four address levels start as empty strings rather than null.
	 */
	public DongListItem() {
		sSido = "";
		sGungu = "";
		sDong = "";
		sRi = "";
	}
}
