/*
 * Nine public String fields, each initialized to "", with no constructor or methods. Time values
 * such as sOrderDate are kept as text, so any parsing or formatting happens wherever they are
 * read.
 */
package pririmex.korea.model;

public class OrderCancelReportItem {


    public String sOrderSeq = "";
    public String sUCode = "";
    public String sOrderDate = "";                                    //오더 시간
    public String sStart = "";                                        //출발지
    public String sDest = "";                                        //도착지
    public String sBaechaTime = "";                                    //배차시간
    public String sBaechaCancelTime = "";
    public String sCallCenter = "";                                    //콜센터
    public String sMemo = "";                                        //메모
}
