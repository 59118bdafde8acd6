package jp.tortetor.app.mvp.ui.fragment

import android.widget.Toast
import com.android.billingclient.api.ProductDetails
import app.mvp.contract.BalanceModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tortetor.app.MiMiApplication
import jp.tortetor.app.R
import app.mvp.subscriber.PurchaseVerifySubscriber
import app.ui.WalletFragment
import utils.LifecycleBinding

/**
 * When product details are unavailable, loading is hidden and a toast is shown. With no selected
 * item or presenter, it returns without either.
 */
suspend fun queryPurchases(
    productId: String,
    fragment: WalletFragment,
) {
    val paySession: ProductDetails? =
        MiMiApplication.payCenter?.fetchProductDetails(productId)
    if (paySession == null) {
        fragment.hideLoading()
        Toast.makeText(fragment.mContext, fragment.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        return
    }
    val id: Int = fragment.selectedItem?.id ?: return
    val presenter = fragment.presenter ?: return
    (presenter.model as BalanceModel).redeemPoints(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(LifecycleBinding.bind(presenter.lifecycleSubject))
        .subscribe(PurchaseVerifySubscriber(presenter, presenter.errorHandler, paySession))
}
