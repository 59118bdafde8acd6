/*
 * Receives the results of the reward network calls for RewardDialogFragment. Type 0 takes the
 * reward menu response and hands it to refreshPriceInfo. Any other type handles errors of the
 * reward request, reading the HTTP error body as an HttpResult to decide between closing the
 * dialog and showing a toast.
 */
package dialog;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import jp.tortetor.app.ResponseErrorListenerImplKt;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.RewardPriceModel;

import retrofit2.HttpException;

public final class RewardResultConsumer implements Consumer {
    public final int type;
    public final RewardDialogFragment owner;

    public RewardResultConsumer(RewardDialogFragment rewardDialogFragment, int i) {
        this.type = i;
        this.owner = rewardDialogFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                RewardDialogFragment rewardDialogFragment = this.owner;
                HttpResult httpResult = (HttpResult) obj;
                int i = RewardDialogFragment.DEFAULT_CODE;
                Objects.requireNonNull(rewardDialogFragment);
                // A null response or info leaves the price list empty.
                if (httpResult != null && httpResult.getInfo() != null) {
                    rewardDialogFragment.priceModel = (RewardPriceModel) httpResult.getInfo();
                    rewardDialogFragment.refreshPriceInfo();
                    return;
                }
                return;
            default:
                RewardDialogFragment rewardDialogFragment2 = this.owner;
                Throwable th = (Throwable) obj;
                int i2 = RewardDialogFragment.DEFAULT_CODE;
                Objects.requireNonNull(rewardDialogFragment2);
                // Only HTTP errors are examined; any other throwable, such as a network failure,
                // is ignored without a toast.
                if (th instanceof HttpException) {
                    try {
                        HttpResult httpResult2 = (HttpResult) new Gson().fromJson(ResponseErrorListenerImplKt.readErrorBody((HttpException) th), HttpResult.class);
                        // A null parse result shows nothing.
                        if (httpResult2 != null) {
                            // Code 200360006 gets its own handling: the popup state is updated, the
                            // dialog closes, and no toast is shown.
                            if (httpResult2.getCode() == 200360006) {
                                // popup exists here because the reward request is only sent from
                                // its confirm button.
                                rewardDialogFragment2.popup.updateState(false);
                                rewardDialogFragment2.dismiss();
                                return;
                            }
                            rewardDialogFragment2.showErrorMessage();
                        }
                        return;
                    } catch (Exception parseError) {
                        rewardDialogFragment2.showErrorMessage();
                        return;
                    }
                }
                return;
        }
    }
}
