package events;

import app.event.Event;

/**
 * Receives an event (CommonUtils ignores it).
 */
public interface EventListener {
    void onEvent(Event<?> event);
}
