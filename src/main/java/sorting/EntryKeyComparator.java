/*
 * Compares entries by String.compareTo on their keys alone, so "10" sorts before "9"; values never
 * affect the order.
 */
package sorting;

import java.util.Comparator;
import java.util.Map;

/** Orders map entries by key. */
public final class EntryKeyComparator implements Comparator<Map.Entry<String, String>> {
    public static final EntryKeyComparator INSTANCE = new EntryKeyComparator();

    @Override
    public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
        return a.getKey().compareTo(b.getKey());
    }
}
