package app.event;

/**
 * A value posted through LiveData once: {@link #getContentIfNotHandled()} gives it to the first
 * reader only, {@link #getContent()} to every reader.
 */
public class Event<T> {
    public final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    @Override
    public String toString() {
        return "Event(content=" + content + ")";
    }
}
