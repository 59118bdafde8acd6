package jp.tortetor.app.mvp.model.entity;

/**
 * Coin balance from financial/balance.
 */
public class BalanceInfo {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
