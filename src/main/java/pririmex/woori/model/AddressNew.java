package pririmex.woori.model;

/**
 * Fields start null and false; type tells whether item holds a jibun or road address.
 */
public class AddressNew {
    public String type;      // 지번/도로명 구분값 (jibun, road)
    public String item;      // 지번 or 도로명 주소
    public boolean isChecked; // 리사이클러에서 처리 되었나?
    public boolean isSelected; // 선택된 주소인가?
}
