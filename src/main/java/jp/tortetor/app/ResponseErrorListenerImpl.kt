/*
 * Turns failed HTTP responses into user feedback by parsing the error body as HttpResult. A
 * specific result code while logged in forces a logout. Otherwise a string info is shown as a
 * message, or opened in a web fragment when it is a URL. A map info shows the values of the listed
 * keys.
 */
package jp.tortetor.app

import android.content.Context
import android.webkit.URLUtil
import app.core.AppGlobals as AppComponent
import jp.tortetor.app.mvp.model.entity.HttpResult
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener
import org.simple.eventbus.EventBus
import prefs.KeyValueStore
import retrofit2.HttpException
import app.ui.WebViewFragment

class ResponseErrorListenerImpl:ResponseErrorListener {
    override fun handleResponseError(context: Context?, e: Throwable?) {
        try {
            if (e is HttpException) {
                val errorBodyString=e.readErrorBody()
                // An empty or missing body gives no feedback at all.
                if(errorBodyString==null||errorBodyString.isBlank()) return;
                val result=gson.value.fromJson(errorBodyString, HttpResult::class.java)
                val info=result.info
                // This code only triggers a logout when the user is logged in. Otherwise it falls
                // through to the generic info handling below.
                if(result.code==100010006){
                    if(KeyValueStore.getBoolean("is_login")){
                        MiMiApplication.logout()
                        if (info is String) {
                            AppComponent.showMessage(info.toString())
                        } else {
                            AppComponent.showMessageRes(R.string.account_in_another_place)
                        }
                        return
                    }
                }
                if(info is String){
                    val message=info.toString()
                    if(URLUtil.isNetworkUrl(message)){
                        // The URL is shown in a WebViewFragment posted on the "start_fragment"
                        // event rather than as text.
                        EventBus.getDefault().post(WebViewFragment.newInstance(message),"start_fragment")
                    }else{
                        AppComponent.showMessage(message)
                    }
                }else if(info is Map<*, *>){
                    // Each listed key present in the map produces its own message, in array order.
                    for (it in sensitiveKeys){
                        info[it]?.let {value->
                            AppComponent.showMessage(value.toString())
                        }
                    }
                }
            }
        }catch (e:Throwable){
            // Any parsing or display failure is printed and swallowed, so error handling never
            // throws.
            e.printStackTrace()
        }
    }
}
