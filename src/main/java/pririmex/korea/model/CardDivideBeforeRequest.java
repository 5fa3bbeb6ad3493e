/*
 * Two public String fields, ccCode and isSerial, both null until set.
 */
package pririmex.korea.model;

public class CardDivideBeforeRequest {
    public String ccCode;

    public String isSerial;
}
