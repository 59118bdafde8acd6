/*
 * Drives the wallet, Play top-up and reward screens end to end. Each test first calls start, which
 * seeds the consent time into MMKV, launches the app, installs a fresh UnpaidPlayClient as the
 * Play client and a new GooglePayCenter over it, then signs in. openWallet and rewardView wait
 * until their data has loaded, so later taps land on populated lists. Each test reads the backend
 * balance before and after its action to see whether coins were credited, deducted or left alone;
 * a paid top-up is expected to add 120.
 */
package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.database.OrderDatabase;
import app.fragment.FragmentManagers;
import app.ui.FinanceHistoryDetailFragment;
import app.ui.FinanceTabsFragment;
import app.ui.WalletFragment;
import com.tencent.mmkv.MMKV;
import dialog.OptionDialog;
import dialog.RewardDialogFragment;
import dialog.RewardMessageDialog;
import jp.tortetor.app.mvp.model.entity.FinanceHistory;
import jp.tortetor.app.mvp.pay.GooglePayCenter;
import jp.tortetor.app.mvp.pay.google.GooglePlayClientImpl;
import jp.tortetor.app.mvp.ui.activity.RewardRankingActivity;
import jp.tortetor.app.mvp.ui.fragment.FinanceHistoryFragment;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.fragment.reward.CoinExchangeActivity;
import jp.tortetor.app.mvp.ui.fragment.reward.UserRewardTabFragment;
import jp.tortetor.app.mvp.ui.widget.RewardView;
import org.robolectric.shadows.ShadowToast;
import payclient.UnpaidPlayClient;

/** Wallet and Google Play top-up, and rewards, one test a job. */
public class MoneyJobsTest extends AppTestSupport {
    /**
     * Replaced on every start call. Its launched counter and the token queued with payNextWith
     * decide whether a purchase answers paid or cancelled.
     */
    private UnpaidPlayClient play;
    /**
     * Built over play in start. The paid test reads its pending orders to confirm that a verified
     * order was removed.
     */
    private GooglePayCenter center;

    /** The app started past the privacy consent, its pay center on the unpaid Play stand-in, signed in. */
    private void start(String account, String password) {
        // MMKV is initialized before the consent is written, and the consent is written before
        // launch, so the app starts past its privacy prompt.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        KeyValueStoreConsent.store();
        launch();
        play = new UnpaidPlayClient();
        // The pay center the app built stops its retry rounds (its logout hook); one over the stand-in replaces it.
        if (MiMiApplication.payCenter != null) MiMiApplication.payCenter.clearPending();
        // The Play client is swapped before the new center is constructed. The center is then
        // assigned to both GooglePayCenter.instance and MiMiApplication.payCenter, so both
        // references point to the same object.
        GooglePlayClientImpl.Companion.setInstance(play);
        center = new GooglePayCenter(RuntimeEnvironment.getApplication());
        GooglePayCenter.instance = center;
        MiMiApplication.payCenter = center;
        signIn(account, password);
        // The half-second idle lets the sign-in settle before a test opens a screen.
        idle(500);
    }

    /** The consent time, put first through the app's own store. */
    private static final class KeyValueStoreConsent {
        /**
         * Stores the current time in seconds (milliseconds divided by 1000) under
         * privacy_modified_time.
         */
        static void store() {
            MMKV.defaultMMKV().encode("privacy_modified_time", System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Opens the wallet and waits until its adapter holds at least one menu entry and an item is
     * preselected. Tests can then tap the top-up button or a row right away.
     */
    private WalletFragment openWallet() {
        WalletFragment wallet = open(new WalletFragment());
        until("top-up menu", () -> wallet.getAdapter() != null && wallet.getAdapter().data.size() > 0 && wallet.selectedItem != null);
        return wallet;
    }

    /**
     * Forces an exact 1080 by 1920 measure and layout, so a RecyclerView under Robolectric creates
     * view holders that findViewHolderForAdapterPosition can return.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * The cast is unchecked, so the id must name a TextView inside root.
     */
    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    // The wallet shows the balance and the top-up menu; a tapped coin is selected.
    @Test
    public void walletShowsBalanceAndMenu() {
        start("alice@example.com", "alice123");
        WalletFragment wallet = openWallet();
        View root = wallet.getView();
        // The shown text must equal the backend's integer balance written as a string; for
        // example, a balance of 500 must read exactly "500".
        until("balance", () -> String.valueOf(backend.balanceOf("alice@example.com")).equals(text(root, 2131231459).getText().toString()));
        RecyclerView list = root.findViewById(2131231303);
        // The list is laid out twice around an idle: the first pass may run before rows are bound,
        // and the second creates the holder for position 1.
        layout(list);
        idle(100);
        layout(list);
        // Tapping the second menu row selects it, and the price line then shows that row's amount.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("¥ 400", text(root, 2131231500).getText().toString());
    }

    // Top-up, unpaid: Play answers cancelled; no order stays, nothing is credited.
    @Test
    public void topUpUnpaidKeepsBalance() {
        start("bob@example.com", "bob12345");
        // Read before the wallet opens, so any change caused by the tap shows in the final
        // comparison.
        int before = backend.balanceOf("bob@example.com");
        WalletFragment wallet = openWallet();
        // The purchase button launches one Play flow. No payment is queued on play, so the flow
        // answers cancelled.
        tap(wallet.getView().findViewById(2131231123));
        // All three conditions must hold together: one launch, the wallet's order id cleared, and
        // no order stored in OrderDatabase for the signed-in user.
        until("purchase cancelled", () -> play.launched == 1 && wallet.getOrderId().isEmpty()
                && new OrderDatabase(activity).queryOrders(MiMiApplication.getCurrentUser().getId()).isEmpty());
        assertEquals(before, backend.balanceOf("bob@example.com"));
    }

    // Top-up, paid in this test only: verified, the balance raised, the order dropped.
    @Test
    public void topUpPaidIsVerifiedAndCredited() {
        start("carol@example.com", "carol123");
        int before = backend.balanceOf("carol@example.com");
        WalletFragment wallet = openWallet();
        // The token is queued on play and marked paid on the backend before the tap, so
        // verification of that token succeeds. A balance of 300, for example, becomes 420.
        play.payNextWith("test-token-carol");
        backend.markPaid("test-token-carol");
        tap(wallet.getView().findViewById(2131231123));
        until("credited", () -> backend.balanceOf("carol@example.com") == before + 120);
        // The backend credit and the wallet's displayed text are awaited separately, so the check
        // covers both the server and the refreshed view.
        until("balance shown", () -> String.valueOf(before + 120).equals(text(wallet.getView(), 2131231459).getText().toString()));
        // No local order record may remain for the user once verification has succeeded.
        assertTrue(new OrderDatabase(activity).queryOrders(MiMiApplication.getCurrentUser().getId()).isEmpty());
        // The verified order left the pending list too: the retry rounds will not verify it again.
        until("verified order not pending", () -> center.getPendingOrders$app().isEmpty());
    }

    // Finance history from the wallet: the recharge list and a record's detail.
    @Test
    public void financeHistoryListsRechargeAndDetail() {
        start("alice@example.com", "alice123");
        WalletFragment wallet = openWallet();
        play.payNextWith("test-token-alice");
        backend.markPaid("test-token-alice");
        // Read after the wallet opens but before the tap, so 120 is the only change expected.
        int before = backend.balanceOf("alice@example.com");
        tap(wallet.getView().findViewById(2131231123));
        until("credited", () -> backend.balanceOf("alice@example.com") == before + 120);
        // This button opens the finance history tabs, which onTop then expects to find.
        tap(wallet.getView().findViewById(2131231444));
        FinanceTabsFragment tabs = onTop(FinanceTabsFragment.class);
        // Switching to page 1 makes the pager create that child fragment; the idle lets it attach.
        tabs.viewPager.setCurrentItem(1);
        idle(500);
        FinanceHistoryFragment page = null;
        // The child whose content type is 1 is taken as the recharge page. If none matches, page
        // stays null and the wait below fails.
        for (androidx.fragment.app.Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof FinanceHistoryFragment && ((FinanceHistoryFragment) f).getContentType() == 1) page = (FinanceHistoryFragment) f;
        }
        // Copied into an effectively final variable so the lambdas can capture it.
        FinanceHistoryFragment recharge = page;
        until("recharge rows", () -> recharge.getAdapter() != null && recharge.getAdapter().getItemCount() > 1);
        // The wait above requires more than one item, so index 1 exists; row 0 is skipped.
        FinanceHistory row = (FinanceHistory) recharge.getAdapter().data.get(1);
        RecyclerView list = recharge.getView().findViewById(R.id.recyclerView);
        layout(list);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        FinanceHistoryDetailFragment detail = onTop(FinanceHistoryDetailFragment.class);
        assertTrue(detail.tidText.getText().length() > 0);
        // The tapped row must have type 1, the same value used to pick the recharge page.
        assertEquals(row.getType(), 1);
    }

    /**
     * Opens now-playing for sound 4001 and looks the reward view up again on every poll, because
     * the fragment's view may not exist yet. Waits until the view is visible and has drama info.
     */
    private RewardView rewardView() {
        NowPlayingFragment playing = open(NowPlayingFragment.Companion.newInstance("4001"));
        until("reward area", () -> {
            RewardView v = playing.getView() == null ? null : playing.getView().findViewById(2131231280);
            return v != null && v.getVisibility() == View.VISIBLE && v.getDramaInfo() != null;
        });
        return playing.getView().findViewById(2131231280);
    }

    /**
     * Taps the reward area, then waits until the dialog tagged RewardDialogFragment is added with
     * a non-empty price list. The same tag is used to fetch the dialog for the return.
     */
    private RewardDialogFragment openRewardDialog(RewardView view) {
        tap(view.findViewById(R.id.rewardLayout));
        until("reward menu", () -> {
            RewardDialogFragment d = (RewardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment");
            return d != null && d.priceList != null && d.priceList.size() > 0;
        });
        return (RewardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment");
    }

    // Reward a drama with a listed price; the coins are deducted.
    @Test
    public void rewardDeductsCoins() {
        start("alice@example.com", "alice123");
        int before = backend.balanceOf("alice@example.com");
        RewardDialogFragment dialog = openRewardDialog(rewardView());
        // This tap opens the confirm popup, which the test then reads from dialog.popup.
        tap(dialog.rootView.findViewById(2131231535));
        OptionDialog popup = dialog.popup;
        // The confirm popup shows its question and its cancel/OK pair.
        for (int id : new int[] {R.id.option_content, R.id.option_cancel, R.id.option_confirm}) {
            assertTrue(popup.contentView.findViewById(id).isShown());
        }
        tap(popup.contentView.findViewById(R.id.option_confirm));
        // The expected deduction is the price of the dialog's selected entry; for example, a price
        // of 100 takes a balance of 500 down to 400.
        until("deducted", () -> backend.balanceOf("alice@example.com") == before - dialog.selectedPrice.getPrice());
    }

    // After a reward, the reward message is sent.
    @Test
    public void rewardMessageIsSent() {
        start("alice@example.com", "alice123");
        RewardDialogFragment dialog = openRewardDialog(rewardView());
        // The lowest price (100), so that the coins left after the other reward test still pay for it.
        dialog.adapter.onItemClickListener.onItemClick(dialog.adapter, null, 0);
        tap(dialog.rootView.findViewById(2131231535));
        tap(dialog.popup.contentView.findViewById(R.id.option_confirm));
        // The message dialog lives in the platform fragment manager, not the support one.
        until("message dialog", () -> activity.getFragmentManager().findFragmentByTag("RewardMessageDialog") != null);
        // A rotation recreates the activity; the dialog comes back with its drama and transaction.
        activity = controller.recreate().get();
        idle(500);
        // Looked up again after recreation, since the earlier activity and its fragment instances
        // are gone.
        RewardMessageDialog message = (RewardMessageDialog) activity.getFragmentManager().findFragmentByTag("RewardMessageDialog");
        // Text longer than 30 characters arriving at once (an emoji stripped) is cut to 30.
        type(message.inputField, "\uD83D\uDE00" + "a".repeat(40));
        assertEquals(30, message.inputField.length());
        // Spaces alone are no message: the warning shows instead.
        type(message.inputField, "   ");
        tap(message.rootView.findViewById(2131230829));
        // The latest toast must be the warning string, which shows the blank text was not sent.
        assertEquals(activity.getString(2131755228), ShadowToast.getTextOfLatestToast());
        type(message.inputField, "Loved it");
        tap(message.rootView.findViewById(2131230829));
        // Success shows as the status view becoming visible with the sent text. After that, the
        // dialog dismisses itself without any tap.
        until("sent", () -> message.statusView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(2131755239), message.statusView.getText().toString());
        until("closed by itself", () -> activity.getFragmentManager().findFragmentByTag("RewardMessageDialog") == null);
    }

    // The reward info on the drama and its ranking screen.
    @Test
    public void rewardRankingShowsRewarders() {
        start("alice@example.com", "alice123");
        RewardView view = rewardView();
        // Waits for the reward info and at least one avatar child before tapping the rewarder
        // area.
        until("reward info", () -> view.getRewardInfo() != null && view.getBinding().avatarLayout.getChildCount() > 0);
        tap(view.findViewById(R.id.rewardAvatarAndNumLayout));
        // Robolectric records the started intent instead of launching it, so the test builds the
        // ranking activity from that intent by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardRankingActivity.class.getName(), started.getComponent().getClassName());
        RewardRankingActivity ranking = Robolectric.buildActivity(RewardRankingActivity.class, started).setup().get();
        // Polls the ranking's fragments for the tab fragment, idling 100 ms between tries, until
        // the adapter of its first page has a top reward.
        until("ranking rows", () -> {
            for (androidx.fragment.app.Fragment f : ranking.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserRewardTabFragment && ((UserRewardTabFragment) f).getFragments() != null) {
                    jp.tortetor.app.mvp.ui.fragment.reward.UserRewardDetailFragment page = ((UserRewardTabFragment) f).getFragments()[0];
                    return page.getAdapter() != null && page.getAdapter().topReward != null;
                }
            }
            idle(100);
            return false;
        });
        // The ranking's exchange button: the wallet's history link opens in the exchange screen.
        tap(ranking.findViewById(2131230995));
        // The exchange activity is likewise built from the intent the ranking recorded.
        CoinExchangeActivity exchange = Robolectric.buildActivity(CoinExchangeActivity.class,
                shadowOf(ranking).getNextStartedActivity()).setup().get();
        until("wallet", () -> !exchange.getSupportFragmentManager().getFragments().isEmpty()
                && exchange.getSupportFragmentManager().getFragments().get(0).getView() != null);
        tap(exchange.getSupportFragmentManager().getFragments().get(0).getView().findViewById(2131231444));
        // Done once FragmentManagers reports FinanceTabsFragment on top of the exchange activity's
        // manager.
        until("history", () -> FragmentManagers.findTopFragment(exchange.getSupportFragmentManager(), 0) instanceof FinanceTabsFragment);
    }

    // A custom amount under the minimum is refused; nothing is deducted.
    @Test
    public void customAmountUnderMinimumIsRefused() {
        start("alice@example.com", "alice123");
        int before = backend.balanceOf("alice@example.com");
        RewardDialogFragment dialog = openRewardDialog(rewardView());
        // The last price entry is the one treated as the custom-amount row.
        int custom = dialog.priceList.size() - 1;
        dialog.adapter.onItemClickListener.onItemClick(dialog.adapter, null, custom);
        // 50 is below 100, the minimum that the expected toast is formatted with.
        type(dialog.amountInput, "50");
        tap(dialog.rootView.findViewById(2131231525));
        assertEquals(String.format(activity.getString(2131755248), "100"), ShadowToast.getTextOfLatestToast());
        // The unchanged balance confirms the refused amount never reached the backend.
        assertEquals(before, backend.balanceOf("alice@example.com"));
    }
}
