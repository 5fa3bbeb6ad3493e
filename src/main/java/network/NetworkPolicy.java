/*
 * Lists six network policy constants. The static block pairs codes 0 to 4 with the first five
 * constants in declaration order, and -1 with UNRECOGNIZED.
 */
package network;

import android.util.SparseArray;

public enum NetworkPolicy {
    DEFAULT,

    UNMETERED_ONLY,

    UNMETERED_OR_DAILY,

    FAST_IF_RADIO_AWAKE,

    NEVER,

    UNRECOGNIZED;

    static {
        // 값 코드별 상수 대응표 (저장되지 않음)
        SparseArray<NetworkPolicy> valueMap = new SparseArray<>();
        valueMap.put(0, NetworkPolicy.DEFAULT);
        valueMap.put(1, NetworkPolicy.UNMETERED_ONLY);
        valueMap.put(2, NetworkPolicy.UNMETERED_OR_DAILY);
        valueMap.put(3, NetworkPolicy.FAST_IF_RADIO_AWAKE);
        valueMap.put(4, NetworkPolicy.NEVER);
        valueMap.put(-1, NetworkPolicy.UNRECOGNIZED);
    }
}
