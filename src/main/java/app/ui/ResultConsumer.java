/*
 * An RxJava consumer whose kind chooses both the target and the input type. Kind 0 fills a
 * FinanceHistoryDetailFragment's text views from a consumption-history result. Kind 1 toasts the
 * message in a GridPickerDialog result. Any other kind treats the input as a throwable for a
 * RewardMessageDialog and toasts either the server's message from the error body or a common error
 * string.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import app.core.AppGlobals;
import app.util.DateFormats;
import dialog.GridPickerDialog;
import dialog.RewardMessageDialog;
import jp.tortetor.app.R;
import jp.tortetor.app.ResponseErrorListenerImplKt;
import jp.tortetor.app.mvp.model.entity.ConsumptionHistoryModel;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import retrofit2.HttpException;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0:
                HttpResult<ConsumptionHistoryModel> historyResult = (HttpResult<ConsumptionHistoryModel>) object;
                FinanceHistoryDetailFragment historyDetailFragment = (FinanceHistoryDetailFragment) this.target;
                int defaultPosition = FinanceHistoryDetailFragment.DEFAULT_POSITION;
                Objects.requireNonNull(historyDetailFragment);
                // A null result leaves the views as they were.
                if (historyResult != null) {
                    ConsumptionHistoryModel consumptionHistoryModel = (ConsumptionHistoryModel) historyResult.getInfo();
                    historyDetailFragment.tidText.setText(consumptionHistoryModel.getTransactionId());
                    historyDetailFragment.labelText.setText(consumptionHistoryModel.getDetail());
                    // Multiplying by 1000L converts seconds to milliseconds in long arithmetic, so
                    // 60 becomes 60000.
                    historyDetailFragment.timeText.setText(DateFormats.formatDateTime(consumptionHistoryModel.getCtime() * 1000L));
                    historyDetailFragment.statusText.setText(consumptionHistoryModel.getStatusMsg());
                    // The coin count is followed by the unit string with no space between them.
                    historyDetailFragment.priceText.setText(consumptionHistoryModel.getCoin() + historyDetailFragment.getString(R.string.common_coin_unit));
                    return;
                }
                return;
            case 1:
                HttpResult<String> messageResult = (HttpResult<String>) object;
                GridPickerDialog gridPickerDialog = (GridPickerDialog) this.target;
                Objects.requireNonNull(gridPickerDialog);
                if (messageResult != null)
                    Toast.makeText(gridPickerDialog.context, (CharSequence) messageResult.getInfo(), 0).show();
                return;
        }
        RewardMessageDialog rewardMessageDialog = (RewardMessageDialog) this.target;
        Throwable error = (Throwable) object;
        int initialCount = RewardMessageDialog.initialCount;
        Objects.requireNonNull(rewardMessageDialog);
        // Only an HttpException has an error body to read; any other throwable falls through to
        // the common message.
        if (error instanceof HttpException)
            try {
                // Parses the error body as HttpResult JSON. A non-empty info is shown as sent,
                // while empty info or any exception during the read or parse shows the common
                // message.
                HttpResult errorResult = new Gson().fromJson(ResponseErrorListenerImplKt.readErrorBody((HttpException) error), HttpResult.class);
                if (errorResult != null) {
                    if (!TextUtils.isEmpty((CharSequence) errorResult.getInfo())) {
                        AppGlobals.showToast((String) errorResult.getInfo());
                        return;
                    }
                    AppGlobals.showToast(rewardMessageDialog.getString(R.string.error_common));
                    return;
                }
            } catch (Exception parseError) {
                AppGlobals.showToast(rewardMessageDialog.getString(R.string.error_common));
                return;
            }
        // Reached both for throwables that are not HTTP errors and for a body that parses to null.
        AppGlobals.showToast(rewardMessageDialog.getString(R.string.error_common));
    }

    public ResultConsumer(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
