package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

/**
 * A utility class to serialize {@link Priority}s into integers and deserialize them
 * from integers.
 *
 */
public final class PriorityMapping {

    public static SparseArray<Priority> priorityByValue = new SparseArray<>();
    public static HashMap<Priority, Integer> valueByPriority = new HashMap<>();

    static {

        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    /**
     * Serializes a Priority to an integer.
     * @param networkType the Priority to serialize.
     * @return the serialized int.
     */
    public static int toValue(Priority networkType) {
        Integer value = valueByPriority.get(networkType);
        if (value == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + networkType);
        }
        return value;
    }

    /**
     * Deserializes an integer to a Priority.
     * @param value the integer to deserialize.
     * @return the deserialized Priority.
     */
	public static Priority toPriority(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
