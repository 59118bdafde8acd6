/*
 * A resource that is freed through a single release call.
 */
package danmaku.engine;

public interface Releasable<T> {
    void release();
}
