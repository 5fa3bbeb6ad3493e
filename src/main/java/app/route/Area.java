/*
 * Immutable holder for one TimeSpan, bounds, set in the constructor.
 */
package app.route;

public final class Area {

     public final TimeSpan bounds;

    public Area(final TimeSpan bounds) {
        this.bounds = bounds;
    }
}
