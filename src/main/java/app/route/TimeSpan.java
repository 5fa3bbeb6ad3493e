package app.route;

/**
 * Immutable pair of long values, start and end; their order isn't checked.
 */
public final class TimeSpan {

    public final long start;
    public final long end;

    public TimeSpan(final long start, final long end) {
        this.start = start;
        this.end = end;

    }
}
