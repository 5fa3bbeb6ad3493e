/*
 * Pairs a result code with a message, both Strings starting null.
 */
package pririmex.korea.model;

public class PromotionCommonResponse
{
    public String code;
    public String message;
}
