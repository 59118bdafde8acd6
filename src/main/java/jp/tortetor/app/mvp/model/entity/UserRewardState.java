package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one user's reward standing as four ints parsed from JSON.
 */
public class UserRewardState {

    private int coin;
    /**
     * Filled from the coin_remain key, so the field name differs from the JSON name. The
     * annotation alone binds them, and without it the field would stay 0.
     */
    @SerializedName("coin_remain")
    private int coinGap;
    private int period;
    /**
     * 排名
     */
    private int position;

    public int getCoin() {
        return coin;
    }

    public int getCoinGap() {
        return coinGap;
    }

    public int getPeriod() {
        return period;
    }

    public int getPosition() {
        return position;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinGap(int coinGap) {
        this.coinGap = coinGap;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
