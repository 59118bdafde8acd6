package pool;

/** A node of an object pool, linked through next. */
public interface Poolable {
    void setPooled(boolean pooled);

    Object getNext();

    void setNext(Object next);
}
