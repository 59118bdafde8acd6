/*
 * Holds the play list sheet's views, two of them under two names each: recyclerView is the same
 * RecyclerView as rvPlayList, and countText is the same SuperTextView as vClearList.
 */
package app.binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeLinearLayout;

/** The play list sheet's views (rvPlayList = recyclerView, vClearList = countText). */
public final class NowPlayingBinding {
    public final ShapeLinearLayout root;
    public final RecyclerView rvPlayList;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;
    public final SuperTextView vClearList;
    public final SuperTextView countText;

    /**
     * Takes only four views; the two alias fields are filled from them.
     */
    public NowPlayingBinding(ShapeLinearLayout root, RecyclerView rvPlayList, TextView tvTitle, SuperTextView vClearList) {
        this.root = root;
        this.rvPlayList = rvPlayList;
        this.recyclerView = rvPlayList;
        this.tvTitle = tvTitle;
        this.vClearList = vClearList;
        this.countText = vClearList;
    }
}
