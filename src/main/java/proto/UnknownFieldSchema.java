/*
 * Abstract contract that moves a message's unknown fields, held as T and assembled through
 * builders of type B, into and out of messages. It also covers merging, sizing, serializing and
 * freezing them.
 */
package proto;

import java.io.IOException;

public abstract class UnknownFieldSchema<T, B> {

    public abstract T getFromMessage(Object message);

    public abstract void setToMessage(Object message, T fields);

    public abstract void addFixed64Field(B fields, int number, long value);

    public abstract T mergeFields(T target, T source);

    public abstract int computeSize(T fields);

    public abstract int computeSizeLite(T messageFields);

    public abstract void writeTo(T fields, FieldWriter writer) throws IOException;

    public abstract B newBuilder();

    public abstract void makeImmutable(Object message);
}
