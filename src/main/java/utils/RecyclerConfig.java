package utils;

import androidx.recyclerview.widget.RecyclerView;

/** A list inside the scrolling screen: its layout manager, fixed size, no nested scrolling. */
public final class RecyclerConfig {
    private RecyclerConfig() {
    }

    public static void configure(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
