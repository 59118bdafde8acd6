/*
 * Shows a two-tab finance history screen: a header with a back action above a ViewPager of
 * FinanceHistoryFragment pages, bound to a SlidingTabLayout. onViewCreated stores the tab layout,
 * pager and header views. initViews depends on those views being set, and then builds the titles,
 * the adapter and the tab binding. Each page is a new FinanceHistoryFragment whose arguments carry
 * its position under "key-content-view-id". Both the page count and the page titles come from the
 * titles array.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.Objects;

import app.base.BaseLifecycleFragment;
import app.component.AppComponent;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.ui.fragment.FinanceHistoryFragment;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

public class FinanceTabsFragment extends BaseLifecycleFragment {
    public static final int PAGE_INDEX;

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public String[] titles;
    public FinanceTabsAdapter pagerAdapter;
    public CustomHeaderView headerView;

    @Override
    public final void setupComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.tabLayout = view.findViewById(R.id.tab_layout);
        this.viewPager = view.findViewById(R.id.view_pager);
        this.headerView = view.findViewById(R.id.header_view);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_finance_tabs;
    }

    @Override
    public final void initViews(@Nullable Bundle bundle) {
        getResources().getColor(R.color.white);
        // Fails fast when there is no host activity, because the back listener below calls
        // onBackPressed on it.
        Objects.requireNonNull(this.activity);

        this.titles = new String[]{getString(R.string.finance_filter_1),
                getString(R.string.finance_filter_2)};
        headerView.setTitle(getString(R.string.finance_title));
        headerView.setOnBackClickListener(v -> this.activity.onBackPressed());
        pagerAdapter = new FinanceTabsAdapter(getChildFragmentManager());
        // Sets the offscreen limit to the title count, 2 here, so the pages of both tabs stay
        // alive when they are not shown.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setCurrentItem(PAGE_INDEX);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    public final class FinanceTabsAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public FinanceTabsAdapter(FragmentManager fragmentManager) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the
            // resumed state, and the other pages stop at started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public final Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when it finds no existing fragment for the
            // position, so each position normally gets one instance.
            Fragment listFragment = new FinanceHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key-content-view-id", i);
            listFragment.setArguments(bundle);
            return listFragment;
        }

        @Override
        public final int getCount() {
            // Adding a tab means adding a title string, because both the count and getPageTitle
            // read titles.
            return titles.length;
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            return titles[i];
        }
    }

    static {
        PAGE_INDEX = 0;
    }
}
