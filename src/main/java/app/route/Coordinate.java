package app.route;

/**
 * Immutable pair of long values, from and to, set at construction.
 */
public final class Coordinate {

    public final  long from;
    public final  long to;

    public Coordinate(final long from, final long to) {
        this.from = from;
        this.to = to;
    }
}
