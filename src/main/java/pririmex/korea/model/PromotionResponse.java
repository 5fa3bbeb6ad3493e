/*
 * Both lists stay null, not empty, until assigned, so check them before iterating.
 */
package pririmex.korea.model;

import java.util.List;

public class PromotionResponse
{
    public List<PromotionItem> change   = null;
    public List<PromotionItem> transfer = null;
}
