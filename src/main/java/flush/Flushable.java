/*
 * A single flush callback; implementers decide what it flushes.
 */
package flush;

public interface Flushable {
    void flush();
}
