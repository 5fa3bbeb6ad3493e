/*
 * Orders PromotionItem objects by priority, lowest first, using Integer.compare. Passing anything
 * else throws ClassCastException.
 */
package app.callback;

import pririmex.korea.model.PromotionItem;

import java.util.Comparator;

public final class PriorityOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Integer.compare(((PromotionItem) obj).priority, ((PromotionItem) obj2).priority);
    }
}
