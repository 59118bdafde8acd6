/*
 * Holds protocol message field values keyed by their descriptors and checks each value's Java type
 * against its descriptor before storing it. Single values are validated directly. Repeated lists
 * are copied and validated element by element. clone rebuilds a new mutable set by feeding every
 * entry back through setField. equals and hashCode defer to the underlying FieldArrayMap.
 */
package proto;

import com.google.android.gms.internal.measurement.zzjd;
import com.google.android.gms.internal.measurement.zzmx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import collect.Builders;

public final class FieldSet<T extends FieldDescriptor<T>> {
    public static final int ZERO;
    // 核心字段映射表
    public final FieldArrayMap fields;
    // 不可变标记
    public boolean immutable;

    public FieldSet() {
        this.fields = new FieldArrayMap(16);
    }

    public FieldSet(boolean b) {
        // Creates an empty map and freezes it at once, marking this set immutable.
        this.fields = new FieldArrayMap(0);
        if (!this.immutable) {
            this.fields.makeImmutable();
            this.immutable = true;
        }
        if (!this.immutable) {
            this.fields.makeImmutable();
            this.immutable = true;
        }
    }

    /**
     * The ordinal of the lite type's f value picks the accepted classes. Ordinals 0-5 need
     * Integer, Long, Float, Double, Boolean or String. 6 takes zzjd or byte[], 7 takes Integer or
     * ProtoEnum, and 8 takes ProtoMessage. A null obj fails first with NullPointerException. Any
     * other ordinal leaves b false and throws IllegalArgumentException.
     */
    public static final void checkFieldType(final FieldDescriptor<?> descriptor, final Object obj) {
        final zzmx fieldType = descriptor.getLiteType();
        Objects.requireNonNull(obj);
        boolean b = false;
        switch (fieldType.f.ordinal()) {
            case 0:
                b = (obj instanceof Integer);
                break;
            case 1:
                b = (obj instanceof Long);
                break;
            case 2:
                b = (obj instanceof Float);
                break;
            case 3:
                b = (obj instanceof Double);
                break;
            case 4:
                b = (obj instanceof Boolean);
                break;
            case 5:
                b = (obj instanceof String);
                break;
            case 6:
                b = (obj instanceof zzjd || obj instanceof byte[]);
                break;
            case 7:
                b = (obj instanceof Integer || obj instanceof ProtoEnum);
                break;
            case 8:
                b = (obj instanceof ProtoMessage);
                break;
        }
        if (!b) {
            throw new IllegalArgumentException(String.format("Wrong object type used with protocol message reflection.\nField number: %d, field java type: %s, value type: %s\n", descriptor.getNumber(), descriptor.getLiteType().f, obj.getClass().getName()));
        }
    }

    /**
     * A repeated descriptor needs a List. The list is copied into a new ArrayList, so later
     * changes to the caller's list do not reach this set. A non-List value, or any failing
     * element, throws before anything is stored.
     */
    public final void setField(final T t, Object list) {
    // 非重复字段：直接校验类型
    if (!t.isRepeated()) {
        checkFieldType(t, list);
    } else if (list instanceof List) {
        // 重复字段：复制列表并逐项校验类型
        List list2 = new ArrayList();
        list2.addAll((List)list);
        int size = list2.size();
        for (int i = 0; i < size; ++i) {
            final Object value = list2.get(i);
            checkFieldType(t, value);
        }
        list = list2;
    } else {
        throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
    }
    // 存入字段映射表
    this.fields.put(t, list);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy starts mutable even when this set is immutable. setField copies list values
        // again, while other values are shared with the original.
        final FieldSet copy = new FieldSet();
        for (int i = 0; i < this.fields.getArrayEntryCount(); ++i) {
            final Map.Entry entry = this.fields.getArrayEntry(i);
            copy.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }
        // Entries beyond the array part are kept in overflowEntries. An empty overflow map is
        // swapped for Builders.EMPTY_ENTRIES before iterating.
        for (final Object item : this.fields.overflowEntries.isEmpty() ? Builders.EMPTY_ENTRIES : this.fields.overflowEntries.entrySet()) {
            final Map.Entry entry = (Map.Entry) item;
            copy.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }
        return copy;
    }
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldSet)) {
            return false;
        }
        final FieldSet fieldSet = (FieldSet)o;
        return this.fields.equals(fieldSet.fields);
    }
    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
    
    static {
        ZERO = 0;
        new FieldSet(true);
    }
}
