/*
 * Requests the media-read permissions that fit the running Android version through
 * PermissionRequester. A grant calls onGranted and either refusal calls onResult. Errors go to one
 * handler taken lazily from the app globals.
 */
package jp.tortetor.app.util

import android.Manifest
import android.os.Build
import com.tbruyelle.rxpermissions2.RxPermissions
import app.core.AppGlobals as AppComponent
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import permission.PermissionRequester
import sdk.SdkVersion

/**
 * Fetched on first access, then reused for every request.
 */
val defaultErrorHandler: RxErrorHandler by lazy { AppComponent.errorHandler() }

fun RxPermissions.requestMediaPermissions(onGranted: (() -> Unit)?,
                            onResult: ((List<String>?, Boolean) -> Unit)?) {
    // Both refusals forward the permission list, flagged true when it is refused for good.
    val onResponse = object : PermissionRequester.Callback {
        override fun onRequestPermissionSuccess() {
            // A null onGranted makes a grant silent.
            onGranted?.invoke()
        }

        override fun onRequestPermissionFailureWithAskNeverAgain(permissions: MutableList<String>?) {
            onResult?.invoke(permissions, true)
        }

        override fun onRequestPermissionFailure(permissions: MutableList<String>?) {
            onResult?.invoke(permissions, false)
        }
    }
    // Branches are tried top to bottom and the first true one wins, so the newest level is checked
    // first. Below R, write access is requested as well.
    val p = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        }
        SdkVersion.isAtLeastTiramisu() -> {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        else -> {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
    PermissionRequester.request(onResponse, this, defaultErrorHandler, *p)
}
