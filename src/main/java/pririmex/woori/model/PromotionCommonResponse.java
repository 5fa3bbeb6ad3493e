package pririmex.woori.model;

/**
 * Holds a code and message string pair, with no defaults.
 */
public class PromotionCommonResponse {
    public String code;
    public String message;
}
