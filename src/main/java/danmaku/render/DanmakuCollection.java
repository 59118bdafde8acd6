/*
 * Holds danmaku items together with an atomic count kept in step with them. The items are stored
 * in a TreeSet ordered by one of three comparators or, for type 4, in an insertion-ordered
 * LinkedList. add(), remove(), clear() and forEachSynchronized() take the shared lock.
 * forEachDanmaku() walks the items without the lock and lets a task remove items along the way.
 * subCollection() returns a new list-backed collection holding the items between two time markers.
 */
package danmaku.render;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import app.player.LayoutItem;
import app.player.PlaceholderItem;
import app.player.Renderer;

public final class DanmakuCollection implements Renderer {
    /**
     * 0, 1 and 2 choose the comparator. 4 marks list storage, which changes how first2() and
     * last2() read the items.
     */
    public int type = 0;
    /**
     * Tracks the item count by hand: raised on each successful add, lowered on each removal, and
     * reset by clear() and setItems().
     */
    public volatile AtomicInteger counter = new AtomicInteger(0);
    /**
     * subCollection() points its sub collection at this same object, so the two share one lock.
     */
    public Object lock = new Object();
    public boolean isSynchronized;
    public Collection<LayoutItem> items;
    public DanmakuCollection subCollection;
    public PlaceholderItem subStartMarker;
    public PlaceholderItem subEndMarker;
    public PlaceholderItem startMarker;
    public PlaceholderItem endMarker;

    public DanmakuCollection() {
        this(0, false, null);
    }

    public DanmakuCollection(int type) {
        this(type, false, null);
    }

    /**
     * Type 0 orders with OrderComparator, 1 with TopAscendingComparator and 2 with
     * TopDescendingComparator. synchronizedMode is passed to the comparator and also set as its
     * pinned flag. The comparator argument is not read.
     */
    public DanmakuCollection(int type, boolean synchronizedMode, Renderer.ItemComparator comparator) {
        Renderer.ItemComparator comp;
        if (type == 0) {
            comp = new Renderer.OrderComparator(synchronizedMode);
        } else if (type == 1) {
            comp = new Renderer.TopAscendingComparator(synchronizedMode);
        } else if (type == 2) {
            comp = new Renderer.TopDescendingComparator(synchronizedMode);
        } else {
            comp = null;
        }

        // Type 4 stores the items in a LinkedList and leaves isSynchronized false; the other types
        // sort them in a TreeSet.
        if (type == 4) {
            this.items = new LinkedList<>();
        } else {
            this.isSynchronized = synchronizedMode;
            comp.pinned = synchronizedMode;
            this.items = new TreeSet<>(comp);
        }
        this.type = type;
        this.counter.set(0);
    }

    /**
     * Adopts the given collection as storage. isSynchronized is still false here, so setItems()
     * takes its else branch.
     */
    public DanmakuCollection(Collection<LayoutItem> source) {
        setItems(source);
    }


    public final boolean add(LayoutItem danmaku) {
        synchronized (lock) {
            if (items != null) {
                try {
                    // A TreeSet rejects an item its comparator finds equal to one already present.
                    // That returns false and leaves the count unchanged.
                    if (!items.add(danmaku)) {
                        return false;
                    }
                    counter.incrementAndGet();
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }

    public final void clear() {
        synchronized (lock) {
            if (items != null) {
                ((Collection) items).clear();
                counter.set(0);
            }
        }
        // Dropping the sub collection also replaces the start and end markers with new ones.
        if (subCollection != null) {
            subCollection = null;
            startMarker = new PlaceholderItem("start");
            endMarker = new PlaceholderItem("end");
        }
    }

    /**
     * Returns null when there are no items; otherwise it returns the list head for type 4 or the
     * smallest item of the sorted set.
     */
    public final LayoutItem first2() {
        Collection<LayoutItem> coll = items;
        if (coll == null || coll.isEmpty()) {
            return null;
        }
        return type == 4 ? ((LinkedList<LayoutItem>) items).peek() : ((SortedSet<LayoutItem>) items).first();
    }

    public final void forEachDanmaku(Renderer.AsyncTask<? super LayoutItem, ?> displayer) {
        // The task's onPostExecute() is called before the walk and onPreExecute() after it,
        // whatever the results.
        displayer.onPostExecute();
        Iterator<LayoutItem> iter = items.iterator();
        while (iter.hasNext()) {
            LayoutItem item = iter.next();
            if (item == null) continue;
            // Result 1 stops the walk, 2 removes the item and continues, and 3 removes it and
            // stops; any other value moves on. Removal goes through the iterator so the walk stays
            // valid, and the counter is lowered to match.
            int result = displayer.doInBackground(item);
            if (result == 1) break;
            if (result == 2) {
                iter.remove();
                counter.decrementAndGet();
            } else if (result == 3) {
                iter.remove();
                counter.decrementAndGet();
                break;
            }
        }
        displayer.onPreExecute();
    }

    public final void forEachSynchronized(Renderer.AsyncTask<? super LayoutItem, ?> displayer) {
        synchronized (lock) {
            forEachDanmaku(displayer);
        }
    }

    /**
     * Mirrors first2(): null when empty, otherwise the list tail for type 4 or the largest sorted
     * item.
     */
    public final LayoutItem last2() {
        LayoutItem last = null;
        Collection<LayoutItem> coll = items;
        if (coll != null) {
            if (!coll.isEmpty()) {
                if (type == 4) {
                    last = ((LinkedList<LayoutItem>) items).peekLast();
                } else {
                    last = ((SortedSet<LayoutItem>) items).last();
                }
            }
        }
        return last;
    }

    public final boolean isEmpty() {
        return ((items == null) || items.isEmpty());
    }

    public final boolean remove(LayoutItem danmaku) {
        if (danmaku == null) {
            return false;
        }

        // The item is marked inactive even when it turns out not to be in the collection.
        if (danmaku.isActive()) {
            danmaku.setActive(false);
        }

        synchronized (lock) {
            if (items.remove(danmaku)) {
                counter.decrementAndGet();
                return true;
            }
        }
        return false;
    }

    public final void setItems(Collection<LayoutItem> danmakus) {
        // In synchronized sorted mode the existing set is kept and refilled, so its comparator
        // stays and the given collection is only copied from. Otherwise the given collection
        // itself becomes the storage.
        if (isSynchronized && type != 4) {
            synchronized (lock) {
                items.clear();
                items.addAll(danmakus);
                danmakus = this.items;
            }
        } else {
            this.items = danmakus;
        }
        // A List source switches the collection to type 4, so first2() and last2() treat it as a
        // list.
        if (danmakus instanceof List) {
            type = 4;
        }
        // A null source gives a count of 0.
        counter.set((danmakus == null ? 0 : danmakus.size()));
    }

    /**
     * Two reused placeholder items, set to start and end, bound subSet(), which takes items from
     * start inclusive to end exclusive in the comparator's order. The result is copied into a new
     * LinkedList-backed collection, so changing it does not touch this one. Returns null when this
     * collection is list-backed or empty, or when no item falls in the range.
     */
    public final Renderer subCollection(long start, long end) {
        SortedSet<LayoutItem> subSet = null;
        if (type != 4 && items != null && items.size() != 0) {
            if (subCollection == null) {
                subCollection = new DanmakuCollection(0, isSynchronized, null);
                subCollection.lock = lock;
            }
            if (subStartMarker == null) {
                subStartMarker = new PlaceholderItem("start");
            }
            if (subEndMarker == null) {
                subEndMarker = new PlaceholderItem("end");
            }
            subStartMarker.setBaseTime(start);
            subEndMarker.setBaseTime(end);
            subSet = ((SortedSet<LayoutItem>) items).subSet(subStartMarker, subEndMarker);
        }
        if (subSet != null && !subSet.isEmpty()) {
            return new DanmakuCollection(new LinkedList<>(subSet));
        }
        return null;
    }

    public final int getCount() {
        return counter.get();
    }
}
