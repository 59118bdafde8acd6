/*
 * Handles pull-to-refresh and item taps for the home screen. Refresh reloads the home data. A tap
 * on a child view of a feed item opens that item's outline URL, and a tap on a tab opens the tab's
 * URL, each through the deep link handler.
 */
package app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import app.util.DeepLinks;

public final class UrlItemClickListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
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
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HomeFragment fragment1 = this.fragment;
        // The position indexes the feed adapter's data directly, so it must be in range and the
        // item must have an outline.
        String url = fragment1.flowAdapter.data.get(position).getOutline().getUrl();
        // Null or empty URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            DeepLinks.handleDeepLinkString(fragment1.activity, url);
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeFragment fragment = this.fragment;
        // Tab taps read from tabAdapter rather than the feed adapter, so the position refers to
        // the tab list.
        String url = fragment.tabAdapter.data.get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            DeepLinks.handleDeepLinkString(fragment.activity, url);
        }
    }
}
