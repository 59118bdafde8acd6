/*
 * Grid item decoration that splits a fixed spacing between neighbouring columns, so the outer
 * edges get none and each inner gap totals one spacing. Each item is assumed to take a single
 * column, and a non-grid layout manager is treated as one column.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	public int spacing;
	
	public GridSpacingDecoration(int spacing) {
		super();
		this.spacing = spacing;
	}
	
	@Override
	public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
		int position = recyclerView.getChildAdapterPosition(view);
		int spanCount = recyclerView.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
		// For example, with spacing 30 and 3 spans, column 0 gets left 0 and right 20, column 1
		// gets 10 and 10, and column 2 gets 20 and 0.
		int column = position % spanCount;
		rect.left = (this.spacing * column) / spanCount;
		rect.right = this.spacing - (((this.spacing * (column + 1)) / spanCount));
		// A position of -1, which means no adapter position, gets no top spacing.
		if (position >= 0) {
			rect.top = this.spacing;
		}
	}
}
