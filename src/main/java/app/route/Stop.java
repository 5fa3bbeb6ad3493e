package app.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Named stop; the point list is kept as passed, not copied.
 */
public final class Stop {

    public final static int NONE = 0;

    static {
        // 결과를 쓰지 않는 빈 불변 목록 생성
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final String      name;
    public final List<Point> points;

    public Stop(final String           name,
         final List<Point>       points) {

        this.name   = name;
        this.points = points;
    }
}
