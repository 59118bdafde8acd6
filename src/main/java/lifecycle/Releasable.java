package lifecycle;

/**
 * Something that frees what it holds when released (CommonUtils, the stand-in player, holds nothing).
 */
public interface Releasable {
    void release();
}
