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
import com.jess.arms.utils.RxLifecycleUtils as LifecycleBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Runs [queryPurchases] in the owner's lifecycle scope (the wallet's buy button).
 */
fun launchQueryPurchases(owner: LifecycleOwner, productId: String, fragment: WalletFragment) =
    owner.lifecycleScope.launch { queryPurchases(productId, fragment) }

/**
 * When product details are unavailable, loading is hidden and a toast is shown. With no selected
 * item or presenter, loading is hidden without a toast.
 */
suspend fun queryPurchases(
    productId: String,
    fragment: WalletFragment,
) {
    val paySession: ProductDetails? =
        MiMiApplication.payCenter?.fetchProductDetails(productId)
    if (paySession == null) {
        fragment.hideLoading()
        Toast.makeText(fragment.mActivity, fragment.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        return
    }
    val id: Int = fragment.selectedItem?.id ?: return fragment.hideLoading()
    val presenter = fragment.presenter ?: return fragment.hideLoading()
    (presenter.mModel as BalanceModel).createGooglePayOrder(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(LifecycleBinding.bindLifecycle(fragment.lifecycleSubject))
        .subscribe(PurchaseVerifySubscriber(presenter, presenter.errorHandler, paySession))
}
