/*
 * Wraps a nullable list of TabInfo entries, which defaults to null when absent.
 */
package jp.tortetor.app.mvp.model.entity

import androidx.annotation.Keep

@Keep
data class HomeTabInfo(
    val tabs: List<TabInfo>? = null
)
