/*
 * Mutable holder for one text string, which starts empty instead of null.
 */
package app.model;

public final class TextHolder {
    public String text;

    public TextHolder() {
        text = "";
    }
}
