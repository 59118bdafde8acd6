/*
 * Hosts the app's fragments and hand-wires its presenter and RxPermissions from the app component
 * instead of through a generated injector. injectComponent must run before
 * requestNotificationPermission, which reads the lateinit mRxPermissions. EventBus posts tagged
 * "start_fragment" and "start_activity" open new screens, and onNewIntent routes VIEW intents to
 * DeepLinks. The status bar is made transparent with dark icons by trying two vendor-specific
 * reflection paths, each of which fails silently, and then, on API 23 and up, the platform flags.
 */
package jp.tortetor.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import app.base.BaseLifecycleActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import app.component.AppComponent
import app.mvp.contract.ActivityView
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import app.di.AppManagerProvider
import app.di.ApplicationProvider
import app.di.RxErrorHandlerProvider as ErrorHandlerProvider
import app.di.RepositoryManagerProvider
import java.util.Objects
import jp.tortetor.app.mvp.presenter.MainPresenter
import jp.tortetor.app.util.defaultErrorHandler
import jp.tortetor.app.util.requestMediaPermissions
import module.RepositoryBoundFactory
import module.ViewBoundFactory
import app.fragment.FragmentManagers
import app.fragment.SupportBaseFragment
import app.model.ProvidedModelE
import org.simple.eventbus.Subscriber
import permission.PermissionGate
import app.mvp.subscriber.CropMainPresenterFactory as PresenterFactory
import app.util.DeepLinks
import support.PermissionRequest
import permission.PermissionRequester

class MainActivity : BaseLifecycleActivity<MainPresenter?>(), ActivityView {

    /**
     * Assigned in injectComponent; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRxPermissions: RxPermissions
    private var pendingText: String? = null
    @JvmField
    var url: String? = null

    override fun getHostActivity(): Activity = this

    override fun setTransparentStatusBar() {
        super.setTransparentStatusBar()
        // The runtime class of the window is used to look up the vendor method setExtraFlags by
        // reflection.
        val clazz: Class<*> = this.window.javaClass
        try {
            // On devices without this class, Class.forName throws, and the catch skips to the next
            // attempt.
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            // 状态栏透明和黑色字体
            val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType)
            // The flag is passed as both value and mask, so only that bit is set and other extra
            // flags are kept.
            extraFlagField.invoke(this.window, darkModeFlag, darkModeFlag)
        } catch (e: Exception) {
            //MIUI透明状态栏失败
        }
        // This ORs a vendor dark-icon bit into a hidden attributes field. Both fields are
        // non-public, hence the isAccessible calls, and the bit field is static, hence
        // getInt(null).
        try {
            //修改Flyme状态栏字体颜色
            val lp = this.window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            value = value or bit
            meizuFlags.setInt(lp, value)
            // Assigning the modified attributes back applies them to the window.
            this.window.attributes = lp
        } catch (e: Exception) {
            //非Flyme用户不需要处理
        }

        //Android6.0+原生设置状态栏透明和黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces every earlier systemUiVisibility flag with just these two.
            // LIGHT_STATUS_BAR exists only from API 23, hence the version check.
            this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }

    override fun injectComponent(appComponent: AppComponent) {
        val repositoryManagerProvider = RepositoryManagerProvider(appComponent)
        // DoubleCheck memoizes, so each get() on these providers returns one shared instance.
        val modelProvider = DoubleCheck.provider(RepositoryBoundFactory(repositoryManagerProvider, 15))
        val viewProvider = InstanceFactory.create(this)
        val errorHandlerProvider = ErrorHandlerProvider(appComponent)
        val applicationProvider = ApplicationProvider(appComponent)
        val appManagerProvider = AppManagerProvider(appComponent)
        val presenterProvider = DoubleCheck.provider(
            PresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                appManagerProvider,
                1
            )
        )
        val rxPermissionsProvider = DoubleCheck.provider(ViewBoundFactory(viewProvider, 5))
        // The provider results are cast without checks; a factory returning another type throws
        // ClassCastException here.
        presenter = presenterProvider.get() as MainPresenter
        mRxPermissions = rxPermissionsProvider.get() as RxPermissions
        // The image loader is only checked for null, and the result is discarded; a null fails
        // injection with an NPE.
        Objects.requireNonNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"
        )
    }

    fun requestNotificationPermission() {
        // Outside the RESUMED state the call does nothing, and nothing retries it later.
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (PermissionGate.isRequired()) {
                val rxPermissions = mRxPermissions
                // Both the granted and the refused callbacks end by requesting media permissions. The
                // refused list and flag are ignored.
                val onGranted: () -> Unit = { mRxPermissions.requestMediaPermissions(null, null) }
                val onResult: (List<String>, Boolean) -> Unit =
                    { _, _ -> mRxPermissions.requestMediaPermissions(null, null) }
                if (PermissionGate.isRequired()) {
                    // Requests POST_NOTIFICATIONS; whichever callback runs, media permissions are
                    // requested next, so media is always asked for after notifications.
                    PermissionRequester.request(
                        PermissionRequest(onGranted, onResult),
                        rxPermissions,
                        defaultErrorHandler,
                        "android.permission.POST_NOTIFICATIONS"
                    )
                }
            } else {
                // When the gate reports no notification request is needed, it goes straight to
                // media permissions.
                mRxPermissions.requestMediaPermissions(null, null)
            }
        }
    }

    override fun onSetupListeners() {

    }

    override fun onHide() {

    }

    /**
     * Handles EventBus posts tagged "start_fragment". The new fragment is started over the current
     * top fragment, unless another activity (the coin exchange) is where the user is: that one
     * opens it.
     */
    @Subscriber(tag = "start_fragment")
    fun startFragment(fragment: SupportBaseFragment) {
        // A null current activity counts as this one, so the fragment is still started here.
        if (ProvidedModelE.instance().currentActivity.let { it != null && it !== this }) return
        val activityDelegate = delegate
        // The fragment is pushed on top of the delegate's current top fragment.
        activityDelegate.transactions.start(
            activityDelegate.fragmentManager(),
            FragmentManagers.findTopFragment(activityDelegate.fragmentManager(), 0),
            fragment
        )
    }

    /**
     * This overload shares the name with the fragment handler; EventBus picks it by its tag and
     * its Intent parameter.
     */
    @Subscriber(tag = "start_activity")
    fun startFragment(intent: Intent) {
        startActivity(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            // Only ACTION_VIEW intents are routed to DeepLinks; other actions are only stored
            // below.
            if (Intent.ACTION_VIEW == intent?.action) {
                DeepLinks.open(this, intent?.data)
            }
        } catch (e: Throwable) {
            // A failing deep link is printed and swallowed, so the activity keeps running.
            e.printStackTrace()
        } finally {
            // Clearing the action before setIntent means getIntent() later returns this intent
            // without the VIEW action.
            intent!!.action = null
            setIntent(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home item acts as back, but super's result is still returned for every item.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
