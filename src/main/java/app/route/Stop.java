/*
 * Holds a name and a list of LogEventDropped points; NONE is 0.
 */
package app.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class Stop {

    public final static int NONE = 0;

    static {
        // 결과를 쓰지 않는 빈 불변 목록 생성
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final String      name;
    public final List<LogEventDropped> points;

    public Stop(final String           name,
         final List<LogEventDropped>       points) {

        this.name   = name;
        // The list is kept by reference, not copied, so the caller can still change its contents.
        this.points = points;
    }
}
