/*
 * Four public String fields initialized to empty strings, with no behavior.
 */
package pririmex.korea.model;

public class DongListItem {

    public String sSido = "";
    public String sGungu = "";
    public String sDong = "";
    public String sRi = "";
}
