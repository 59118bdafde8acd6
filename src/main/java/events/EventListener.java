package events;

/**
 * Receives an event (CommonUtils ignores it).
 */
public interface EventListener {
    void onEvent(Event<?> event);
}
