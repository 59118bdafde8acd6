/*
 * Groups helper types for rendering: hook-style task bases, and comparators that order layout
 * items by time or by vertical position.
 */
package app.player;

import java.util.Comparator;

import danmaku.util.Builders;

public interface Renderer {
    abstract class AsyncTask<Progress, Result> {
        public void onPreExecute() {
        }

        /**
         * Subclasses must supply the work; onPreExecute and onPostExecute are empty hooks to
         * override.
         */
        public abstract int doInBackground(Progress progress);

        public void onPostExecute() {
        }
    }

    abstract class SimpleAsyncTask<Progress> extends AsyncTask<Progress, Void> {
    }

    abstract class ItemComparator implements Comparator<LayoutItem> {
        /**
         * When true, items that Builders.inSameRow reports as sharing a row compare as equal, so a
         * sorted set would keep only one of them.
         */
        public boolean pinned;

        public ItemComparator(boolean pinned) {
            this.pinned = pinned;
        }
    }

    final class OrderComparator extends ItemComparator {
        public OrderComparator(boolean z) {
            super(z);
        }

        @Override
        public final int compare(LayoutItem item, LayoutItem item2) {
            // Ordering is null first, then earlier baseTime, then lower order, then hashCode; for
            // example, equal baseTime with orders 3 and 5 gives -1.
            if ((this.pinned && Builders.inSameRow(item, item2)) || item == item2) {
                return 0;
            }
            if (item == null) {
                return -1;
            }
            if (item2 == null) {
                return 1;
            }
            long j = item.baseTime - item2.baseTime;
            if (j > 0) {
                return 1;
            }
            if (j < 0) {
                return -1;
            }
            int i = item.order - item2.order;
            // Distinct items with equal time, order and hash code still compare as 0.
            return i == 0 ? Integer.compare(item.hashCode(), item2.hashCode()) : i < 0 ? -1 : 1;
        }
    }

    final class TopAscendingComparator extends ItemComparator {
        public TopAscendingComparator(boolean z) {
            super(z);
        }

        @Override
        public final int compare(LayoutItem item, LayoutItem item2) {
            return (this.pinned && Builders.inSameRow(item, item2)) ? 0 : Float.compare(item.getTop(), item2.getTop());
        }
    }

    final class TopDescendingComparator extends ItemComparator {
        public TopDescendingComparator(boolean z) {
            super(z);
        }

        @Override
        public final int compare(LayoutItem item, LayoutItem item2) {
            // The arguments are swapped, so higher tops come first.
            return (this.pinned && Builders.inSameRow(item, item2)) ? 0 : Float.compare(item2.getTop(), item.getTop());
        }
    }
}
