package app.map;

import android.content.Intent;

import app.solution.SolutionService;

/**
 * Hands origin and destination positions to the iNavi solution service (app.solution), once a
 * binder to it has been set. Positions are the packed coordinates the screens keep (x = lon, y =
 * lat, 1/360000 degree).
 */
public final class SolutionClient {
    public static final String ACTION_ORIGIN = "com.thinkware.i3dlite.solution.ORIGIN";
    public static final String ACTION_DESTINATION = "com.thinkware.i3dlite.solution.DESTINATION";
    private static SolutionClient instance;

    public SolutionService service;

    public static synchronized SolutionClient getInstance() {
        if (instance == null) {
            instance = new SolutionClient();
        }
        return instance;
    }

    public int sendOriginPosition(long x, long y) {
        return send(ACTION_ORIGIN, x, y);
    }

    public int sendDestinationPosition(long x, long y) {
        return send(ACTION_DESTINATION, x, y);
    }

    private int send(String action, long x, long y) {
        if (service == null) {
            return -1;
        }
        Intent intent = new Intent(action);
        intent.putExtra("X", x);
        intent.putExtra("Y", y);
        return service.sendIntent(intent);
    }
}
