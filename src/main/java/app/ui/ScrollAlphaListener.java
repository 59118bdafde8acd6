/*
 * Drives the drama detail header. Its left icon acts as back, and vertical scrolling fades in a
 * white header background in proportion to the offset.
 */
package app.ui;

import android.graphics.Color;

import androidx.core.widget.NestedScrollView;

import com.allen.library.SuperTextView;

import app.util.TextFormat;

public final class ScrollAlphaListener implements SuperTextView.OnLeftIconClickListener, NestedScrollView.OnScrollChangeListener {
    public final DramaDetailFragment fragment;

    public ScrollAlphaListener(DramaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeftIconClick() {
        this.fragment.host.onBackPressed();
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        DramaDetailFragment fragment = this.fragment;
        // Header alpha grows with the scroll offset and is full after 100dp.
        int i = Math.min((y * 255) / TextFormat.dpToPx(100.0f), 255);
        // lastId holds the last alpha applied, so setBackgroundColor runs only when the value
        // changes.
        if (fragment.lastId != i) {
            fragment.lastId = i;
            fragment.header.setBackgroundColor(Color.argb(i,255,255,255));
        }
    }
}
