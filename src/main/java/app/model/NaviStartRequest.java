package app.model;

/** Destination of a navigation start command (200), in the navigation app's units. */
public final class NaviStartRequest {
    public int x;
    public int y;

    public NaviStartRequest(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
