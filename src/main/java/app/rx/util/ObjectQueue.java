package app.rx.util;

/**
 * RxJava's AppendOnlyLinkedArrayList as SerializedObserver fills it: arrays of 5 slots, slots 0 to
 * 3 hold signals and slot 4 links to the next array.
 */
public final class ObjectQueue<T> {
    public final Object[] head;
    public Object[] tail;
    public int offset;

    public ObjectQueue() {
        this.head = new Object[5];
        this.tail = head;
    }
}
