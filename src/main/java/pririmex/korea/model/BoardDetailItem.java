/*
 * Four public String fields, each initialized to empty rather than null, with no behavior.
 */
package pririmex.korea.model;

public class BoardDetailItem {
    public String m_strSubject = "";
    public String m_strWriter = "";
    public String m_strDate = "";
    public String m_strContent = "";
}
