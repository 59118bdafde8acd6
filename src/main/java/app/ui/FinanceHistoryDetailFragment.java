/*
 * Shows the detail of one finance record that newInstance places in the fragment arguments.
 * onViewCreated binds the text views, and initView then reads the record and branches on its type.
 * Type 1 (recharge) fills the tid, label, time, status and price directly. Type 2 (consumption)
 * requests the purchase detail for the record id and the current user on an io thread and hands
 * the result to ResultConsumer on the main thread, while errors go to ErrorConsumer.ERROR_IGNORE.
 * The pay-type text is set for every record that is present.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.ConsumptionHistoryModel;
import jp.tortetor.app.mvp.model.entity.FinanceHistory;
import jp.tortetor.app.mvp.model.entity.RechargeHistoryModel;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

import app.base.BaseLifecycleFragment;
import app.component.AppComponent;
import app.integration.CacheManager;
import api.ApiService;
import app.util.DateFormats;

public class FinanceHistoryDetailFragment extends BaseLifecycleFragment {
    public static final int DEFAULT_POSITION = 0;
    public CustomHeaderView headerView;
    public long userId;
    public TextView tidText;
    public TextView labelText;
    public TextView timeText;
    public TextView statusText;
    public TextView payTypeText;
    public TextView priceText;
    public String consumptionId;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_history_detail;
    }

    @Override
    public final void setupComponent(AppComponent appComponent) {

    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        headerView.setTitle(getString(R.string.order_detail));
        headerView.setOnBackClickListener(v -> mActivity.onBackPressed());
        // Read before the switch because the type 2 request needs the current user's id.
        userId = MiMiApplication.getCurrentUser().getId();

        Bundle bundle = getArguments();
        if (bundle != null) {
            FinanceHistory history = (FinanceHistory) bundle.getSerializable("key-extra-transaction-record");
            // A missing record leaves the screen at once and returns before any view is filled.
            if (history == null) {
                mActivity.onBackPressed();
                return;
            }
            switch (history.getType()) {
                case 1:
                    RechargeHistoryModel rechargeHistoryModel = (RechargeHistoryModel) history.getTransactionRecord();
                    String createTime = "";
                    // A ctime of 0 counts as unset and leaves the time blank; any other value is
                    // taken as seconds and scaled to milliseconds, for example 1600000000 becomes
                    // 1600000000000.
                    if (rechargeHistoryModel.getCtime() != 0) {
                        // The long literal makes the product a long, so even an int seconds value
                        // such as 1600000000 cannot overflow when multiplied by 1000.
                        createTime = DateFormats.format(rechargeHistoryModel.getCtime() * 1000L);
                    }
                    tidText.setText(rechargeHistoryModel.getTid());
                    labelText.setText(getString(R.string.shop_history_label));
                    timeText.setText(createTime);
                    // -1 shows payment failed and 1 shows paid; every other status, 0 included,
                    // shows as still waiting for payment.
                    switch (rechargeHistoryModel.getStatus()) {
                        case -1:
                            statusText.setText(getString(R.string.tip_payment_failed));
                            break;
                        case 1:
                            statusText.setText(getString(R.string.mine_alreay_payed));
                            break;
                        default:
                            statusText.setText(getString(R.string.wait_payment));
                            break;
                    }
                    priceText.setText(String.valueOf(rechargeHistoryModel.getPrice()));

                    break;
                case 2:
                    ConsumptionHistoryModel consumptionHistoryModel = (ConsumptionHistoryModel) history.getTransactionRecord();
                    // Kept in a field as well as passed to the request, so it outlives this
                    // method.
                    consumptionId = consumptionHistoryModel.getId();
                    // Only the fields filled by ResultConsumer change for a consumption record;
                    // the time, status and price views are not set in this branch.
                    CacheManager.obtainComponent(mActivity)
                            .repositoryManager()
                            .obtainRetrofitService(ApiService.class)
                            .getPurchaseDetail(consumptionId, userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultConsumer(this, 0), ErrorConsumer.ERROR_IGNORE);
                    break;
            }

            // Reached for both known types and for any other type value, which otherwise fills
            // nothing.
            payTypeText.setText(bundle.getString("key-extra-pay-for-type"));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.header);
        tidText = view.findViewById(R.id.tid);
        labelText = view.findViewById(R.id.label);
        timeText = view.findViewById(R.id.create_time);
        statusText = view.findViewById(R.id.status);
        payTypeText = view.findViewById(R.id.pay_type);
        priceText = view.findViewById(R.id.price);
    }

    /**
     * The two keys written here must match the ones initView reads; a null record makes initView
     * close the screen.
     */
    public static FinanceHistoryDetailFragment newInstance(FinanceHistory record, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key-extra-transaction-record", record);
        bundle.putString("key-extra-pay-for-type", type);

        FinanceHistoryDetailFragment fragment = new FinanceHistoryDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
