package app.media

import j2.f_2
import jp.tortetor.music.R
import u1.e_2

/**
 * 通知图标选项
 */
val NOTIFICATION_ICON_OPTIONS = f_2()
    .j(R.drawable.ic_notification_small)
    .i(R.drawable.ic_notification_small)
    .h(e_2.d)
