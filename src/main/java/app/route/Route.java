/*
 * Route data holder: an origin Coordinate, a list of Stop objects, an Area and a label. NONE is 0.
 */
package app.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Route {

    public final static int NONE = 0;

    static {
        // 결과를 쓰지 않는 빈 불변 목록 생성
        Collections.unmodifiableList(new ArrayList<>());
    }

    /**
     * Holds public mutable fields with defaults: null origin and area, an empty raw-typed stops
     * list, an empty label; it has no build method.
     */
    public static final class Builder {
        public Coordinate origin  = null;
        public ArrayList stops = new ArrayList<>();
        public Area area    = null;
        public String      label  = "";
    }

    public final Coordinate origin;
    public final List<Stop>       stops;
    public final Area             area;
    public final String           label;

    public Route(final Coordinate origin,
          final List<Stop>       stops,
          final Area             area,
          final String           label) {
        // The stops list is stored as given, without a copy, so later changes to it show through
        // the Route.
        this.origin  = origin;
        this.stops   = stops;
        this.area    = area;
        this.label   = label;
    }
}
