/*
 * Pairs a user code with a date, both plain Strings starting null.
 */
package pririmex.korea.model;

public class PromotionRequest
{
    public String userCode;
    public String date;
}
