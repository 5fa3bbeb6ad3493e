/*
 * Orders promotion items by ascending priority; Integer.compare avoids the overflow a subtraction
 * of two priorities could hit.
 */
package app.listeners;

import pririmex.woori.model.PromotionItem;

import java.util.Comparator;

public final class PromotionPriorityComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        PromotionItem item1 = (PromotionItem)first;
        PromotionItem item2 = (PromotionItem)second;
        return Integer.compare(item1.priority, item2.priority);
    }
}
