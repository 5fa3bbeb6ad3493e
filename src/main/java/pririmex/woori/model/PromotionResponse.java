/*
 * Holds two PromotionItem lists. Either list stays null unless it is assigned.
 */
package pririmex.woori.model;

import java.util.List;

public class PromotionResponse {
    public List<PromotionItem> transfer;
    public List<PromotionItem> change;
}
