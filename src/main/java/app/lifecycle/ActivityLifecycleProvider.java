/*
 * Marker for activities whose lifecycle subject carries ActivityEvent values.
 */
package app.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycleProvider extends LifecycleSubjectProvider<ActivityEvent> {
}
