/*
 * Generic type over key and value parameters that declares no members.
 */
package proto;

public final class MapEntryLite<K, V> {
}
