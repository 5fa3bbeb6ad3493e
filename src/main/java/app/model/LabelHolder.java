/*
 * Mutable holder for one label string, which starts empty instead of null.
 */
package app.model;

public final class LabelHolder {
    public String label;

    public LabelHolder() {
        label = "";
    }
}
