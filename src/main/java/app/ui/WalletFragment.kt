/*
 * Shows the user's coin balance and a grid of purchasable wallet items, and starts a Google Play
 * Billing purchase for the selected item. onViewCreated collects the layout's views into a
 * WalletBinding. injectComponent supplies the presenter, grid layout manager and adapter.
 * setupViews uses all of these to wire the list, load the wallet menu on an IO thread and attach
 * click handlers. The presenter reports back through showWallet, setResultCode, showPurchaseState,
 * launchBilling and showError. The balance is reloaded on every resume and after each result code.
 * While a request runs, showLoading and hideLoading toggle a non-cancelable dialog and the list.
 */
package app.ui

import javax.inject.Provider

import dagger.internal.InstanceFactory

import dagger.internal.DoubleCheck

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.shape.ShapeRelativeLayout
import com.android.billingclient.api.ProductDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tortetor.app.R
import java.lang.ref.WeakReference
import app.base.BaseLifecycleFragment
import app.component.AppComponent
import app.di.AppManagerProvider
import app.di.ApplicationProvider
import app.di.RxErrorHandlerProvider as ErrorHandlerProvider
import app.di.GsonProvider
import app.di.ImageLoaderProvider
import app.di.RepositoryManagerProvider
import app.listener.RecyclerItemClickListener
import app.model.ModelFactory
import app.module.ListModuleProvider
import app.module.ViewModuleProvider
import app.mvp.contract.BalanceModel
import jp.tortetor.app.mvp.pay.PurchaseView as OrderView
import app.mvp.contract.WalletView
import app.mvp.subscriber.PresenterFactory
import app.mvp.subscriber.WalletMenuSubscriber
import app.provider.WalletItemsSupplier
import app.integration.CacheManager
import com.jess.arms.utils.RxLifecycleUtils as LifecycleUtils
import app.ui.holder.WalletBinding
import app.ui.holder.TipViews
import app.ui.recycler.WalletAdapter
import app.utils.CommonUtils
import app.view.ViewLookup
import dialog.LoadingDialog
import jp.tortetor.app.MiMiApplication
import jp.tortetor.app.mvp.model.db.PurchaseOrder
import jp.tortetor.app.mvp.model.entity.HttpResult
import jp.tortetor.app.mvp.model.entity.UserInfo
import jp.tortetor.app.mvp.model.entity.WalletItem
import jp.tortetor.app.mvp.model.entity.WalletModel
import jp.tortetor.app.mvp.presenter.WalletPresenter
import jp.tortetor.app.mvp.ui.fragment.WalletClickListener
import jp.tortetor.app.mvp.ui.widget.ScrollTextView

class WalletFragment : BaseLifecycleFragment<WalletPresenter>(), WalletView, OrderView {

    companion object {
        /**
         * Balance shown when no user info is cached.
         */
        const val ZERO_VALUE = 0
    }

    /**
     * Filled in onViewCreated and cleared in onDestroyView; every access uses ?. because it is
     * null whenever no view exists.
     */
    @JvmField
    var binding: WalletBinding? = null

    var layoutManager: GridLayoutManager? = null

    var adapter: WalletAdapter? = null
    /**
     * Set to the first menu item by showWallet. launchBilling dereferences it with !!, so a menu
     * must have arrived before billing starts.
     */
    @JvmField
    var selectedItem: WalletItem? = null
    /**
     * Empty when no order is pending; launchBilling stores the id and onPaymentReset clears it.
     */
    override var orderId: String = ""
    private var loadingDialog: LoadingDialog? = null
    @JvmField
    var tip: WalletModel.Tip? = null

    override fun getLayoutId(): Int {
        return 2131427426
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // Without a pay center no retry is started.
        val payCenter = MiMiApplication.payCenter ?: return
        payCenter.startRetry()
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding?.let {
            CacheManager.bindLayoutManager(it.recyclerView, layoutManager)
            it.recyclerView.adapter = adapter
            adapter?.onItemClickListener = RecyclerItemClickListener(this, it, 6)
            // The model is cast to BalanceModel. The request runs on the IO scheduler and delivers
            // on the main thread. It is bound to lifecycleSubject, so the subscription ends with
            // the fragment lifecycle.
            presenter?.let { p ->
                (p.mModel as BalanceModel).fetchWallet()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LifecycleUtils.bindLifecycle<HttpResult<WalletModel<WalletItem>>>(lifecycleSubject))
                    .subscribe(WalletMenuSubscriber(p, p.errorHandler))
            }
        }
        // Non-cancelable, so the user cannot dismiss it while a request is running.
        loadingDialog = LoadingDialog(hostActivity)
        loadingDialog?.dialog?.setCancelable(false)
        binding?.let {
            val userInfo = MiMiApplication.getUserInfo()
            // Shows the cached balance, or 0, until the presenter reports a fresh value.
            it.balanceText.text = (userInfo?.balance ?: ZERO_VALUE).toString()
            it.chargeLayout.setOnClickListener(WalletClickListener(this, 0))
            it.closeButton.setOnClickListener(BackOrHelpClickListener(this, 0))
            it.tradeLawText.setOnClickListener(WalletClickListener(this, 1))
            it.historyText
                .setOnClickListener(OpenFragmentClickListener.instance)
            it.tipViews.tipLayout.setOnClickListener(WalletClickListener(this, 2))
            it.helpButton.setOnClickListener(BackOrHelpClickListener(this, 1))
        }
    }

    /**
     * DoubleCheck memoizes each provider. The adapter provider handed to PresenterFactory is the
     * same one whose get() fills adapter, so both sides receive one instance.
     */
    override fun injectComponent(appComponent: AppComponent) {
        val repositoryManager = RepositoryManagerProvider(appComponent)
        val gson = GsonProvider(appComponent)
        val application = ApplicationProvider(appComponent)
        val model = DoubleCheck.provider(ModelFactory(repositoryManager, gson, application, 6))
        val viewInstance = InstanceFactory.create(this)
        val errorHandler = ErrorHandlerProvider(appComponent)
        val imageLoader = ImageLoaderProvider(appComponent)
        val appManager = AppManagerProvider(appComponent)
        val items = DoubleCheck.provider(WalletItemsSupplier.InstanceHolder.INSTANCE)
        val walletAdapter = DoubleCheck.provider(ListModuleProvider(items, 13))
        val walletPresenter = DoubleCheck.provider(
            PresenterFactory(model, viewInstance, errorHandler, application, imageLoader, appManager, items, walletAdapter, 3)
        )
        val gridLayoutManager = DoubleCheck.provider(ViewModuleProvider(viewInstance, 11))
        presenter = walletPresenter.get() as WalletPresenter
        // The view module's output is cast, so it must be a GridLayoutManager.
        layoutManager = gridLayoutManager.get() as GridLayoutManager
        adapter = walletAdapter.get() as WalletAdapter
    }

    override fun getContext(): Activity {
        return hostActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind every view of the layout; a missing one fails with its resource name
        var missingId = 2131231044
        run {
            val tipRoot = ViewLookup.findChild(view, 2131231044) ?: return@run
            val tipIcon = ViewLookup.findChild(tipRoot, 2131231095) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tipRoot.resources.getResourceName(2131231095)
                )
            // The tip root fills both the first and third TipViews slots.
            val tipLayout = tipRoot as RelativeLayout
            val tipText = ViewLookup.findChild(tipRoot, 2131231526) as ScrollTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + tipRoot.resources.getResourceName(2131231526)
                )
            val tipViews = TipViews(tipLayout, tipIcon, tipLayout, tipText)
            missingId = 2131231075
            val closeButton = ViewLookup.findChild(view, 2131231075) as ImageView? ?: return@run
            missingId = 2131231123
            val chargeLayout = ViewLookup.findChild(view, 2131231123) as ShapeRelativeLayout? ?: return@run
            missingId = 2131231303
            val recyclerView = ViewLookup.findChild(view, 2131231303) as RecyclerView? ?: return@run
            missingId = 2131231388
            val helpButton = ViewLookup.findChild(view, 2131231388) as TextView? ?: return@run
            missingId = R.id.title
            val titleText = ViewLookup.findChild(view, R.id.title) as TextView? ?: return@run
            missingId = 2131231444
            val historyText = ViewLookup.findChild(view, 2131231444) as TextView? ?: return@run
            missingId = 2131231445
            val tradeLawText = ViewLookup.findChild(view, 2131231445) as TextView? ?: return@run
            missingId = 2131231459
            val balanceText = ViewLookup.findChild(view, 2131231459) as TextView? ?: return@run
            missingId = 2131231485
            val hintText = ViewLookup.findChild(view, 2131231485) as TextView? ?: return@run
            missingId = 2131231500
            val priceText = ViewLookup.findChild(view, 2131231500) as TextView? ?: return@run
            binding = WalletBinding(
                view as LinearLayout, tipViews, closeButton, chargeLayout, recyclerView,
                helpButton, titleText, historyText, tradeLawText, balanceText, hintText, priceText
            )
            // Returning here skips the throw; reaching the throw means some return@run fired.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRetry() {}
    override fun hideLoading() {
        // Re-enables item taps that showLoading blocked.
        binding?.recyclerView?.isEnabled = true
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        // Disables the list so the selection cannot change during a request.
        binding?.recyclerView?.isEnabled = false
        loadingDialog?.show()
    }

    override fun showWallet(walletModel: WalletModel<WalletItem>) {
        binding?.let {
            val menu = walletModel.menu
            // A null or empty menu leaves selectedItem, the price and the tip unchanged.
            if (menu == null || menu.size == 0) return
            selectedItem = menu[0]
            with(it) {
                // For example, a price of 120 shows "¥ 120", and a null item shows "¥ null".
                priceText.text = String.format("¥ %s", selectedItem?.price)
                tip = walletModel.tip
                if (tip != null) {
                    tipViews.tipLayout.visibility =
                        if (TextUtils.isEmpty(tip!!.msg)) View.GONE else View.VISIBLE
                    tipViews.tipText.text = tip?.msg

                    // Scrolling starts 1.5 seconds after the tip text is set.
                    tipViews.tipText.postDelayed(
                        { tipViews.tipText.startScroll() },
                        1500L
                    )
                }
            }
        }
    }

    override fun setResultCode(balance: Int) {
        hideLoading()
        // -1 means no new balance, and any other value, including 0, is shown. The balance is
        // reloaded in both cases.
        if (-1 != balance) {
            binding?.balanceText?.text = balance.toString()
        }
        presenter?.loadBalance()
    }

    override fun showPurchaseState(balance: Int) {
        val mUserInfo: UserInfo? = MiMiApplication.getUserInfo()
        // Throws when no user info is cached. Updating the cached user also makes setupViews show
        // this balance next time.
        mUserInfo!!.balance = balance
        binding?.balanceText?.text = "" + balance
    }

    override fun launchBilling(productDetails: ProductDetails, orderId: String) {
        this.orderId = orderId
        // Order time in whole seconds since the epoch.
        val time = System.currentTimeMillis() / 1000
        val mPurchaseOrder = PurchaseOrder(
            orderId,
            time,
            selectedItem!!.num,
            selectedItem!!.productId
        )
        val userInfo = MiMiApplication.getUserInfo()
        // Without a cached user id no purchase starts, although orderId has already been stored.
        userInfo?.id?.let {
            MiMiApplication.payCenter?.startPurchase(
                mPurchaseOrder, productDetails, it.toLong(), WeakReference(this)
            )
        }
    }

    override fun onResumed() {
        super.onResumed()
        presenter?.loadBalance()
    }


    override fun showError(message: String?) {
        hideLoading()
        // A null message falls back to a string resource.
        Toast.makeText(
            hostActivity, message ?: CommonUtils.getStringSafely(2131755342),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Clears the pending order and ends any loading state.
     */
    public override fun onPaymentReset() {
        orderId = ""
        hideLoading()
    }

}
