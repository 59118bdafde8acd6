/*
 * Registers itself as the process-wide application object and keeps the login session in its
 * companion, backed by the key-value store. getCurrentUser trusts the "is_login" flag first, then
 * the cached UserInfo, then the stored JSON. login and logout update that store, post EventBus
 * events, tell the music service to refresh, and update the purchase and crash-reporting state.
 * onCreate first gives each process its own WebView data directory and clears a lock file left
 * behind. It then installs the crash handler, creates the globals, storage, base URL and purchase
 * center, and finally starts error reporting.
 */
package jp.tortetor.app

import advertising.AdIdManager
import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.WebView
import base.BaseApplication
import app.integration.CacheManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import config.AppConfig
import app.core.AppGlobals as AppComponent
import app.util.CrashHandler
import crashreport.CrashReporter
import app.core.AppGlobals as AppHolder
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import java.io.File
import java.io.RandomAccessFile
import jp.tortetor.app.mvp.model.entity.LoginInfo
import jp.tortetor.app.mvp.model.entity.UserInfo
import jp.tortetor.app.mvp.pay.GooglePayCenter
import jp.tortetor.app.mvp.pay.PurchaseFlow
import jp.tortetor.music.common.MusicServiceConnection
import jp.tortetor.music.media.MusicService
import logging.Logger2
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import monitoring.SentryConfigurator
import org.simple.eventbus.EventBus
import pay.PayUpdater
import prefs.KeyValueStore
import app.logging.LogUtils
import utils.ProcessUtils

class MiMiApplication:BaseApplication() {
    /**
     * Runs before onCreate, so AppHolder points at this instance before any startup code reads it;
     * an earlier registered instance is replaced, with a log entry.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        if(AppHolder.application!=null){
            Logger2.e("re-attach application! replace ${AppHolder.getApplication()} to ${this}")
        }
        AppHolder.application=this;
    }
    companion object{
        @JvmField
        var currentUser:UserInfo?=null;
        @JvmField
        var payCenter:PurchaseFlow?=null;
        @JvmField
        val userSession = UserSession()
        @JvmStatic
        fun getUserInfo(): UserInfo? = getCurrentUser()
        /**
         * A false "is_login" also clears the cached user. When the flag is true and nothing is
         * cached, the "user_info" JSON is parsed once and cached. If that JSON is empty, the
         * result is null while the flag stays true.
         */
        @JvmStatic
        fun getCurrentUser(): UserInfo? =
            if (KeyValueStore.getBoolean("is_login")) {
                if (currentUser!=null) {
                    currentUser
                } else {
                    val userJson = KeyValueStore.getString("user_info")
                    if (!TextUtils.isEmpty(userJson)) {
                        currentUser = Gson().fromJson(userJson, UserInfo::class.java)
                        currentUser
                    } else {
                        null
                    }
                }
            }else {
                currentUser=null;
                null
            }
        @JvmStatic
        fun login(loginInfo: LoginInfo){
            currentUser=loginInfo.user;
            KeyValueStore.putString("user_info",Gson().toJson(currentUser))
            EventBus.getDefault().post(currentUser,"login_status")
            val keyValueStore=KeyValueStore.Holder.INSTANCE
            keyValueStore.putString("token", loginInfo.token)
            keyValueStore.putInt("user_id", currentUser!!.id)
            keyValueStore.putBoolean("is_login",true)
            keyValueStore.putString("user_info",Gson().toJson(loginInfo.user))
            val context = AppComponent.getApplication()
            // The music service is told to refresh because its data status depends on whether
            // someone is logged in.
            MusicServiceConnection.getInstance(context, ComponentName(context,MusicService::class.java)).sendCommand(
                "jp.tortetor.music.command.REFRESH_DATA_STATUS", null
                )
            PayUpdater.updateUser(loginInfo.token, AppComponent.adIdManager.adId);
            payCenter?.onLogin()
            CrashReporter.setLoginState(true)
        }
        @JvmStatic
        fun logout() {
            currentUser=null
            EventBus.getDefault().post(true,"logout")
            val keyValueStore=KeyValueStore.Holder.INSTANCE
            keyValueStore.remove("token")
            keyValueStore.remove("user_id")
            keyValueStore.remove("is_login")
            keyValueStore.remove("user_info")
            val context =AppComponent.getApplication()
            MusicServiceConnection.getInstance(context, ComponentName(context,MusicService::class.java)).sendCommand(
                "jp.tortetor.music.command.REFRESH_DATA_STATUS", null
            )
            // Session and persistent WebView cookies are both removed, then flushed to storage, so
            // web pages opened later don't carry the old account.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            cookieManager.flush()
            payCenter?.clearPending()
            CrashReporter.setLoginState(false)
        }
    }

    /**
     * Opens the file read-write and tries a non-blocking lock. A null lock means another process
     * holds it, so the file is deleted and recreated empty. An acquired lock is released at once.
     * If the lock attempt throws, for example when this JVM already holds an overlapping lock, the
     * file is also deleted and recreated.
     */
    @TargetApi(Build.VERSION_CODES.P)
    fun clearStaleWebViewLock(file:File) {
        try {
            RandomAccessFile(file, "rw").use { raf ->
                val lock = raf.channel.tryLock()
                if (lock == null) {
                    val moved = file.delete()
                    if (moved) {
                        try {
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                        } catch (e2: Exception) {
                            LogUtils.logError(e2)
                        }
                    }
                } else {
                    lock.close()
                }
            }
        } catch (e: Exception) {
            LogUtils.logError(e)
            if (file.exists() && file.delete()) {
                try {
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                } catch (e1: Exception) {
                    LogUtils.logError(e1)
                }
            }
        }
    }
    override fun onCreate() {
        super.onCreate()
        // Each process needs its own WebView data directory on Android P and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val lockFileSet = HashSet<String>()
                val dataDir = this.dataDir.absolutePath
                var suffix: String? = ""
                when {
                    currentProcessName().contains(":web") || currentProcessName().contains(":x5loader") -> {
                        suffix = currentProcessName().replace(":", "_")
                        WebView.setDataDirectorySuffix(suffix!!)
                        LogUtils.log(LogUtils.getTag(this@MiMiApplication), "WebView data suffix: " + currentProcessName().replace(":", "_"))
                    }
                    currentProcessName().contains(":") -> {
                        WebView.disableWebView()
                    }
                    else -> {
                        suffix = currentProcessName()
                        WebView.setDataDirectorySuffix(suffix!!)
                        LogUtils.log(LogUtils.getTag(this@MiMiApplication), currentProcessName() + "is main progress")
                    }
                }
                // Both naming forms are tried. For the main process they are equal, so the set
                // keeps one path. For "pkg:web" they differ: "_pkg_web" and "_pkg:web".
                val directorySuffix = "_$suffix"
                lockFileSet.add("$dataDir/app_webview$directorySuffix/webview_data.lock")
                val esc = "_${currentProcessName()}"
                lockFileSet.add("$dataDir/app_webview$esc/webview_data.lock")
                val manufacturer = Build.MANUFACTURER
                if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI")) {
                    lockFileSet.add("$dataDir/app_hws_webview$directorySuffix/webview_data.lock")
                }
                // Only the first existing lock file is handled.
                for (fileName in lockFileSet) {
                    val file = File(fileName)
                    if (file.exists()) {
                        clearStaleWebViewLock(file)
                        break
                    }
                }
            } catch (e: Exception) {
                LogUtils.logError(e)
            }
        }
        // The previous default handler is stored on CrashHandler before the new one is installed,
        // so it stays reachable.
        val crashHandler = CrashHandler.instance
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        AppComponent.cacheManager = CacheManager.create(this);
        AppComponent.adIdManager = AdIdManager();
        MMKV.initialize(this)

        val instance = RetrofitUrlManager.getInstance()
        // A missing config falls back to the default, and its base URL is registered under the
        // domain name "mimi" for RetrofitUrlManager.
        if(AppConfig.current==null) AppConfig.current=AppConfig.defaultConfig
        instance.putDomain("mimi",AppConfig.current!!.baseUrl as String)
        // Double-checked creation under the GooglePayCenter companion lock, so only one instance
        // is ever published even if several threads race here.
        var center: PurchaseFlow? = GooglePayCenter.instance
        if (center == null) {
            synchronized(GooglePayCenter) {
                center = GooglePayCenter.instance
                if (center == null) {
                    center = GooglePayCenter(applicationContext)
                    GooglePayCenter.instance = center
                }
            }
        }
        payCenter = center
        // The options lambda is applied through SentryConfigurator. The client name and the
        // "equip_id" tag read adIdManager, which must be created above first.
        val config: (SentryAndroidOptions) -> Unit = { options ->
            options.dsn= String(Base64.decode("aHR0cHM6Ly9lNjQ0NmNkOTE2NDc0MDdiODVhMDRmODMyNDg5OTkyY0BzZW50cnktb3YubWlzc2V2YW4uY29tLzU=", Base64.NO_WRAP))
            options.tracesSampleRate = 1.0
            options.isAnrEnabled = true
            options.environment = "production"
            options.dist = "1010302"
            options.sentryClientName =
                "${AppComponent.adIdManager.userAgent} sentry.java.android/5.6.3"
            options.setDebug(false)
            options.setTag("version", "1.1.3")
            options.setTag("version_code", "1010302")
            options.setTag("equip_id", AppComponent.adIdManager.adId)
            options.setTransportFactory(SentryTransportFactory.INSTANCE)
            options.setBeforeSend(SentryBeforeSendHook.INSTANCE)
        }
        SentryAndroid.init(
            this, SentryConfigurator(this, config)
        )
        // Syncs the crash reporter with the persisted login flag at startup, since login/logout
        // only update it on change.
        CrashReporter.setLoginState(KeyValueStore.getBoolean("is_login"))
    }
    /**
     * Computed once per instance. API 28+ uses Application.getProcessName, and older versions fall
     * back to ProcessUtils.
     */
    private val processName:Lazy<String> = lazy {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P)
            getProcessName()
        else
            ProcessUtils.getProcessName(this@MiMiApplication)
    }
    fun currentProcessName():String{
        return processName.value
    }
}

/** The login session as an object: clear() logs out. */
class UserSession {
    /**
     * Thin delegates, so clearing a session is exactly logout.
     */
    fun clear() = MiMiApplication.logout()
    fun getCurrentUser(): UserInfo? = MiMiApplication.getCurrentUser()
}
