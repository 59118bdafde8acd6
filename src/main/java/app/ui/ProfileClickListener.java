/*
 * Routes a click on the drama detail screen to one fragment action, chosen by the type fixed at
 * construction: 0 hands the outline URL to the deep-link handler, 1 toggles the subscription, and
 * any other value expands or collapses the cast list.
 */
package app.ui;

import android.view.View;

import java.util.List;

import jp.tortetor.app.mvp.model.entity.DramaCv;

import app.util.DeepLinks;

public final class ProfileClickListener implements View.OnClickListener {
    public final int type;
    public final DramaDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    DramaDetailFragment fragment = this.fragment;
                    int mode = DramaDetailFragment.DEFAULT_MODE;
                    DeepLinks.handleDeepLinkString(fragment.context, fragment.outline.getUrl());
                    return;
                }
            case 1:
                {
                    DramaDetailFragment fragment = this.fragment;
                    int mode = DramaDetailFragment.DEFAULT_MODE;
                    fragment.toggleSubscription();
                    return;
                }
            default:
                {
                    DramaDetailFragment fragment = this.fragment;
                    List<DramaCv> list = fragment.cvData;
                    // Toggles between the first four cast entries and the full list
                    if (list != null && list.size() > 3) {
                        // The size check guarantees at least four entries, so subList(0, 4) cannot
                        // throw; the view's selected flag records that the full list is showing,
                        // e.g. ten entries while unselected show all ten, and the next click shows
                        // four.
                        fragment.cvAdapter.setNewData(view.isSelected() ? fragment.cvData.subList(0, 4) : fragment.cvData);
                        view.setSelected(!view.isSelected());
                    }
                    return;
                }
        }
    }

    public ProfileClickListener(DramaDetailFragment dramaDetailFragment, int i) {
        type = i;
        fragment = dramaDetailFragment;
    }
}
