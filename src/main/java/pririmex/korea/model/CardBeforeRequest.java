/*
 * Six public String fields, all null until set, with no behavior.
 */
package pririmex.korea.model;

public class CardBeforeRequest {
    public String cashGbn;

    public String jobGbn;

    public String divSeq;

    public String payAmt;

    public String isSerial;

    public String ccCode;
}
