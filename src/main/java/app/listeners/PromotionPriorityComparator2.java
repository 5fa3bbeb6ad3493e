package app.listeners;

import pririmex.woori.model.PromotionItem;

import java.util.Comparator;

/**
 * Sorts promotion items by ascending priority, so an item with priority 1 comes before one with
 * priority 3.
 */
public final class PromotionPriorityComparator2 implements Comparator<PromotionItem> {
    @Override
    public int compare(PromotionItem item1, PromotionItem item2) {
        // Integer.compare cannot overflow, unlike subtracting the two priorities.
        return Integer.compare(item1.priority, item2.priority);
    }
}
