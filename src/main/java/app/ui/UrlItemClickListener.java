package app.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import app.util.DeepLinks;

/**
 * Handles pull-to-refresh and item clicks for both the flow list and the tab list of HomeFragment.
 */
public final class UrlItemClickListener implements SwipeRefreshLayout.OnRefreshListener, p2.b_2.b_3, p2.b_2.c_2 {
    public final HomeFragment fragment;

    public UrlItemClickListener(HomeFragment homeFragment2) {
        this.fragment = homeFragment2;
    }

    @Override
    public final void onRefresh() {
        HomeFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        fragment.loadHomeData();
    }

    @Override
    public final void g0(p2.b_2 adapter, View view, int position) {
        HomeFragment fragment1 = this.fragment;
        // The position indexes the flow adapter's data directly. Null or empty URLs are ignored.
        String url = fragment1.flowAdapter.I.get(position).getOutline().getUrl();
        if (!TextUtils.isEmpty(url)) {
            DeepLinks.handleDeepLinkString(fragment1.activity, url);
        }
    }

    @Override
    public final void I(p2.b_2 adapter, View view, int position) {
        HomeFragment fragment = this.fragment;
        // Same rule for the tab list: a null or empty URL opens nothing.
        String url = fragment.tabAdapter.I.get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            DeepLinks.handleDeepLinkString(fragment.activity, url);
        }
    }
}
