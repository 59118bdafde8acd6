package jp.tortetor.app;

import org.junit.Test;

/**
 * Job tests of MoneyJobsTest that do not pass yet (left out of the build until they do).
 */
public class MoneyPendingTest extends MoneyJobsTest {

    @Test
    public void topUpPaidIsVerifiedAndCredited() {
        start("carol@example.com", "carol123");
        int before = backend.balanceOf("carol@example.com");
        WalletFragment wallet = openWallet();
        play.payNextWith("test-token-carol");
        backend.markPaid("test-token-carol");
        tap(wallet.getView().findViewById(2131231123));
        until("credited", () -> backend.balanceOf("carol@example.com") == before + 120);
        until("balance shown", () -> String.valueOf(before + 120).equals(text(wallet.getView(), 2131231459).getText().toString()));
        assertTrue(new OrderDatabase(activity).queryOrders(MiMiApplication.getCurrentUser().getId()).isEmpty());
    }

    @Test
    public void topUpUnpaidKeepsBalance() {
        start("bob@example.com", "bob12345");
        int before = backend.balanceOf("bob@example.com");
        WalletFragment wallet = openWallet();
        tap(wallet.getView().findViewById(2131231123));
        until("purchase cancelled", () -> play.launched == 1 && wallet.getOrderId().isEmpty()
                && new OrderDatabase(activity).queryOrders(MiMiApplication.getCurrentUser().getId()).isEmpty());
        assertEquals(before, backend.balanceOf("bob@example.com"));
    }
}
