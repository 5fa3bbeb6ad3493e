package pririmex.korea.model;

/**
 * type holds one of the four kinds listed beside it; isSelected and isChecked are separate flags.
 */
public class AddressNew {
    public String type; // 주소, 건물, 아파트, 동
    public String item;
    public boolean isSelected;
    public boolean isChecked;
}
