/*
 * Handles a tap on one recharge history row. A row with status -2 is looked up by id in the
 * fragment's local order store, and a found order is passed to handlePurchase on the same
 * fragment. Any other status posts a new detail fragment, built from the row's FinanceHistory and
 * a fixed label, to the default EventBus under the start_fragment tag.
 */
package jp.tortetor.app.mvp.ui.fragment;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.database.OrderDatabase;
import app.ui.FinanceHistoryDetailFragment;

import jp.tortetor.app.mvp.model.db.PurchaseOrder;
import jp.tortetor.app.mvp.model.entity.FinanceHistory;
import jp.tortetor.app.mvp.model.entity.RechargeHistoryModel;

import org.simple.eventbus.EventBus;


public final class RechargeHistoryClickListener implements View.OnClickListener {
        public final RechargeHistoryModel recharge;
        public final FinanceHistoryFragment fragment;
        public final FinanceHistory history;

        public RechargeHistoryClickListener(RechargeHistoryModel rechargeTr, FinanceHistoryFragment historyFragment, FinanceHistory data) {
            this.recharge = rechargeTr;
            this.fragment = historyFragment;
            this.history = data;
        }

        @Override
        public final void onClick(View it) {
            // The three captured values are copied into locals, and the model and fragment are
            // null-checked. history is not checked and is handed to newInstance as it is.
            RechargeHistoryModel rechargeTr = this.recharge;
            FinanceHistoryFragment historyFragment = this.fragment;
            FinanceHistory data = this.history;
            Intrinsics.checkNotNullParameter(rechargeTr, "$rechargeTr");
            Intrinsics.checkNotNullParameter(historyFragment, "this$0");
            // status -2: resume the locally stored purchase order
            if (rechargeTr.getStatus() == -2) {
                // With no order store, or no stored order for this id, a -2 row's tap does
                // nothing: order stays null and handlePurchase is skipped.
                OrderDatabase orderDatabase = historyFragment.orderStore;
                PurchaseOrder order = null;
                if (orderDatabase != null) {
                    String orderId = rechargeTr.getId();
                    Intrinsics.checkNotNullExpressionValue(orderId, "getId(...)");
                    order = orderDatabase.findOrder(orderId);
                }
                if (order != null) {
                    FinanceHistoryFragmentHandlePurchaseKt.handlePurchase(historyFragment, order);
                }
            } else {
                EventBus eventBus = EventBus.getDefault();
                // The start_fragment tag decides which EventBus subscribers receive the posted
                // fragment.
                eventBus.post(FinanceHistoryDetailFragment.newInstance(data, "支払い金額"), "start_fragment");
            }
        }
    }
