/*
 * Drives the app under Robolectric from a cold start to check browsing: the home flow and tabs,
 * drama detail, subscribing and buying dramas. Each test calls start(), which writes the consent
 * time to MMKV before launching and then waits for MainFragment to build its tab fragments; most
 * tests then log in through the mine page. Helpers move between screens by tapping, polling with
 * until() and taking the top fragment with onTop(). The backend keeps its state between tests, so
 * the name order matters: the detail and list tests expect Bob's one subscription, which the
 * unsubscribe test removes.
 */
package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.KeyValueStore;

import app.ui.DramaDetailFragment;
import app.ui.HomeFragment;
import app.ui.LoginFragment;
import app.ui.MainFragment;
import app.ui.MinePageFragment;
import app.ui.SubscribedDramaFragment;
import app.ui.WebViewFragment;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.widget.DramaInfoView;

/** Browse jobs: home, drama detail, subscribe, buy a drama, subscribed and bought lists. */
// The backend lives on from test to test: the test that leaves Bob unsubscribed runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrowseJobsTest extends AppTestSupport {
    /**
     * Set by start(); index 0 of its fragments is the home page and index 1 the mine page, as the
     * casts in the helpers show.
     */
    private MainFragment main;

    /** The app as a returning user sees it: consent given for the backend's privacy version. */
    private void start() {
        // Written before launch() so the value is already stored when the app starts.
        MMKV.defaultMMKV().encode("privacy_modified_time", 1700000000L);
        launch();
        main = onTop(MainFragment.class);
        // The fragments array stays null until the tabs are built, and every helper indexes into
        // it.
        until("tabs loaded", () -> main.fragments != null);
    }

    private void login(String account, String password) {
        tap(main.mineIcon);
        MinePageFragment mine = (MinePageFragment) main.fragments[1];
        until("mine page shown", () -> mine.isSupportVisible());
        tap(mine.loginHint);
        submitLogin(onTop(LoginFragment.class), account, password);
        // Waits on the stored login flag rather than on a screen, then confirms the login screen
        // has closed back to MainFragment.
        until("logged in", () -> KeyValueStore.getBoolean("is_login"));
        onTop(MainFragment.class);
    }

    /** Taps the list row at an adapter position (its header counted). */
    private void tapRow(RecyclerView list, int position) {
        // Rows are bound lazily, so the holder is null until the list lays that position out.
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * bought selects the history panel, otherwise the favourite panel; both open a
     * SubscribedDramaFragment.
     */
    private SubscribedDramaFragment openList(boolean bought) {
        tap(main.mineIcon);
        MinePageFragment mine = (MinePageFragment) main.fragments[1];
        tap(bought ? mine.historyPanel : mine.favoritePanel);
        return onTop(SubscribedDramaFragment.class);
    }

    private DramaDetailFragment openFromPlayer(int flowRow) {
        tap(main.homeIcon);
        HomeFragment home = (HomeFragment) main.fragments[0];
        until("flow", () -> home.flowAdapter.data.size() == 4);
        // flowRow counts data items from zero; the +1 skips the flow list's single header, so
        // flowRow 1 becomes adapter position 2.
        tapRow(home.flowRecyclerView, flowRow + 1);
        NowPlayingFragment player = onTop(NowPlayingFragment.class);
        // the player's drama panel (its buy button posts 100: the detail with auto-buy)
        DramaInfoView info = player.requireView().findViewById(2131230932);
        until("drama info", () -> info.getVisibility() == View.VISIBLE);
        tap(info.leftButton);
        return onTop(DramaDetailFragment.class);
    }

    /** Taps the view and waits for a new toast with the text. */
    private static void tapUntilToast(View view, String text) {
        // The count is taken before the tap so that an older toast with the same text cannot end
        // the wait; tapping like twice needs a second "Unsubscribed" toast.
        int shown = ShadowToast.shownToastCount();
        tap(view);
        until(text, () -> ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The positive button of the buy confirm dialog, once it shows. */
    private static View confirmButton() {
        // Returns null until an appcompat AlertDialog is showing, which lets until() poll for it.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) : null;
    }

    @Test
    public void homeShowsTabsAndFlowPagesAndOpensLinks() {
        start();
        HomeFragment home = (HomeFragment) main.fragments[0];
        until("flow", () -> home.flowAdapter.data.size() == 4);
        until("tabs", () -> home.tabAdapter.data.size() == 2);
        assertEquals("Moonlit Station", home.flowAdapter.data.get(0).getTitle());
        assertEquals(View.VISIBLE, home.tabRecyclerView.getVisibility());
        // This one header sits at position 0, which is why flow rows are offset by one in tapRow
        // calls.
        assertEquals(1, home.flowAdapter.getHeaderLayoutCount());
        // the end of the list asks for more: one page only, so the footer goes and nothing repeats
        home.flowRecyclerView.scrollToPosition(home.flowAdapter.getItemCount() - 1);
        // Gives the load-more request time to return; with one page, the data stays at 4 and the
        // load-more view is removed.
        idle(1000);
        assertEquals(4, home.flowAdapter.data.size());
        assertEquals(0, home.flowAdapter.getLoadMoreViewCount());
        // Scrolling back to the top keeps position 1 bound for the taps that follow.
        home.flowRecyclerView.scrollToPosition(0);
        // a tab opens its link
        tapRow(home.tabRecyclerView, 0);
        assertEquals("https://example.com/ranking", onTop(WebViewFragment.class).getArguments().getString("arg_url"));
        // Pops the web view so the next tap starts from the home page again.
        activity.onBackPressed();
        onTop(MainFragment.class);
        // the first drama's outline banner opens its page
        until("outline", () -> home.flowRecyclerView.findViewHolderForAdapterPosition(1) != null);
        tap(home.flowRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.outline));
        assertEquals("https://example.com/outline/3001", onTop(WebViewFragment.class).getArguments().getString("arg_url"));
        activity.onBackPressed();
        onTop(MainFragment.class);
        // an item opens its sound (tortetor://sound/4001) in the player
        tapRow(home.flowRecyclerView, 1);
        onTop(NowPlayingFragment.class);
    }

    @Test
    public void dramaDetailShowsEpisodesCastOutlineAndIntro() {
        start();
        login("bob@example.com", "bob12345");
        SubscribedDramaFragment list = openList(false);
        until("subscribed", () -> list.adapter.data.size() == 1);
        tapRow(list.recyclerView, 0);
        DramaDetailFragment detail = onTop(DramaDetailFragment.class);
        until("episodes", () -> detail.episodeAdapter.data.size() == 3);
        assertEquals("Moonlit Station", detail.drama.getName());
        // The seeded subscription shows as the selected like item.
        assertTrue(detail.likeItem.isSelected());
        until("outline", () -> detail.outlineCover.getVisibility() == View.VISIBLE);
        assertFalse(detail.cvAdapter.data.isEmpty());
        tap(detail.abstractText.toggleView);
        assertTrue(detail.abstractText.expanded);
        assertTrue(detail.abstractItem.getRightIconIV().isSelected());
    }

    @Test
    public void unsubscribeAndSubscribeAgainShowOnScreenAndInList() {
        start();
        login("bob@example.com", "bob12345");
        SubscribedDramaFragment list = openList(false);
        until("subscribed", () -> list.adapter.data.size() == 1);
        tapRow(list.recyclerView, 0);
        DramaDetailFragment detail = onTop(DramaDetailFragment.class);
        // Waits for the loaded drama to report it is subscribed, so the first tap is an
        // unsubscribe.
        until("detail", () -> detail.drama != null && detail.drama.getLike() == 1);
        // the button flips at once; the backend's answer comes back as a toast
        tapUntilToast(detail.likeItem, "Unsubscribed");
        assertFalse(detail.likeItem.isSelected());
        tapUntilToast(detail.likeItem, "Subscribed");
        assertTrue(detail.likeItem.isSelected());
        // The test ends with Bob unsubscribed, which the empty list below checks.
        tapUntilToast(detail.likeItem, "Unsubscribed");
        // The first back leaves the detail, the second leaves the subscribed list.
        activity.onBackPressed();
        activity.onBackPressed();
        onTop(MainFragment.class);
        SubscribedDramaFragment emptied = openList(false);
        // An empty view count of 1 means the adapter is showing its empty view instead of rows.
        until("empty list", () -> emptied.adapter.getEmptyViewCount() == 1);
    }

    @Test
    public void subscribedAndBoughtListsOpenTheirDramas() {
        start();
        login("bob@example.com", "bob12345");
        SubscribedDramaFragment bought = openList(true);
        until("nothing bought", () -> bought.adapter.getEmptyViewCount() == 1);
        activity.onBackPressed();
        onTop(MainFragment.class);
        SubscribedDramaFragment list = openList(false);
        until("subscribed", () -> list.adapter.data.size() == 1);
        assertEquals("Moonlit Station", list.adapter.data.get(0).getName());
        // One subscription fits on a single page.
        assertEquals(1, list.maxPage);
        tapRow(list.recyclerView, 0);
        DramaDetailFragment detail = onTop(DramaDetailFragment.class);
        until("detail", () -> detail.drama != null);
        assertEquals(3001, detail.dramaId);
    }

    @Test
    public void buyDramaWithCoinsUnlocksIt() {
        start();
        login("alice@example.com", "alice123");
        // The balance is read before buying so the drop can be checked: from 1000, the wait ends
        // at 700.
        int balance = backend.balanceOf("alice@example.com");
        DramaDetailFragment detail = openFromPlayer(1);
        // auto-buy: the balance is read, then one confirm dialog
        until("confirm", () -> confirmButton() != null);
        tap(confirmButton());
        until("bought", () -> backend.balanceOf("alice@example.com") == balance - 300);
        // After the purchase the pay helper panel shows the unlocked state with its cancel item
        // visible.
        until("unlocked", () -> detail.payHelper.shown);
        assertEquals(View.VISIBLE, detail.payHelper.contentView.findViewById(R.id.menu_cancel).getVisibility());
        // Two backs leave the detail and the player.
        activity.onBackPressed();
        activity.onBackPressed();
        onTop(MainFragment.class);
        SubscribedDramaFragment bought = openList(true);
        until("bought list", () -> bought.adapter.data.size() == 1);
        // Flow row 1, opened above, leads to drama 3002, which is now Alice's only bought drama.
        assertEquals(3002, bought.adapter.data.get(0).getId());
    }

    @Test
    public void buyWithShortBalanceOffersRecharge() {
        start();
        login("bob@example.com", "bob12345");
        // Bob's balance is too small for this drama, so the auto-buy shows the recharge offer
        // instead of a confirm dialog.
        DramaDetailFragment detail = openFromPlayer(2);
        until("recharge offered", () -> detail.payHelper.shown);
        TextView recharge = detail.payHelper.contentView.findViewById(R.id.balance_body);
        assertEquals(View.VISIBLE, recharge.getVisibility());
        // Nothing was charged: the balance is still 50.
        assertEquals(50, backend.balanceOf("bob@example.com"));
        tap(recharge);
        // The recharge text opens the wallet screen.
        onTop(app.ui.WalletFragment.class);
    }
}
