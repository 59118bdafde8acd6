/*
 * Marker for fragments whose lifecycle subject carries FragmentEvent values.
 */
package app.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycleProvider extends LifecycleSubjectProvider<FragmentEvent> {
}
