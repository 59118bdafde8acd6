/*
 * Spaces out items in the home screen's tab list horizontally: 16dp at the outer ends of the list
 * and 6dp on each side between items.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.tortetor.core.util.GeneralKt;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final HomeFragment fragment;

    public SpacingItemDecoration(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Offsets are reset first, so the top and bottom always stay zero.
        rect.set(0, 0, 0, 0);
        int childLayoutPosition = this.fragment.tabRecyclerView.getChildLayoutPosition(view);
        if (childLayoutPosition == 0) {
            rect.left = GeneralKt.dpToPx(16);
            rect.right = GeneralKt.dpToPx(6);
        } else if (childLayoutPosition == this.fragment.tabAdapter.getItemCount() - 1) {
            rect.left = GeneralKt.dpToPx(6);
            rect.right = GeneralKt.dpToPx(16);
        } else {
            rect.left = GeneralKt.dpToPx(6);
            rect.right = GeneralKt.dpToPx(6);
        }
    }
}
