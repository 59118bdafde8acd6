/*
 * Handles taps on the subscribed-drama list. A row tap reads the drama id at the tapped position
 * from the host fragment's adapter. It stores the id under "drama_id" and posts a new
 * DramaDetailFragment on the default EventBus with the "start_fragment" tag. Whichever subscriber
 * handles that tag starts the fragment.
 */
package app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;

import org.simple.eventbus.EventBus;

import app.fragment.SupportBaseFragment;

/**
 * Opens a DramaDetailFragment for the tapped drama and handles the header's back button.
 */
public final class DramaItemClickListener implements SuperTextView.OnLeftIconClickListener, BaseQuickAdapter.OnItemClickListener {
    public final SubscribedDramaFragment host;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SubscribedDramaFragment fragment = this.host;
        EventBus eventBus = EventBus.getDefault();
        // The position indexes the adapter's data list directly, so it must be within the current
        // list.
        int id = fragment.adapter.data.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("drama_id", id);
        DramaDetailFragment fragment1 = new DramaDetailFragment();
        fragment1.setArguments(bundle);
        eventBus.post(fragment1, "start_fragment");
    }

    public DramaItemClickListener(SubscribedDramaFragment subscribedDramaFragment) {
        host = subscribedDramaFragment;
    }

    @Override
    public final void onLeftIconClick() {
        SupportBaseFragment fragment = this.host;
        fragment.activity.onBackPressed();
    }
}
