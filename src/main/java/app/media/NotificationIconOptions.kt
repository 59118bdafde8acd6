package app.media

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.tortetor.app.R

/**
 * 通知图标选项
 */
val NOTIFICATION_ICON_OPTIONS = RequestOptions()
    .placeholder(R.drawable.ic_notification_small)
    .error(R.drawable.ic_notification_small)
    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
