/*
 * Supplies the Subject that the lifecycle observers push events of type E into.
 */
package app.lifecycle;

import io.reactivex.subjects.Subject;

public interface LifecycleSubjectProvider<E> {
    Subject<E> getSubject();
}
