/*
 * Raw Comparator that orders PromotionItem objects by ascending priority. Integer.compare avoids
 * subtraction overflow, and any other type throws ClassCastException.
 */
package app.callback;

import pririmex.korea.model.PromotionItem;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Integer.compare(((PromotionItem) obj).priority, ((PromotionItem) obj2).priority);
    }
}
