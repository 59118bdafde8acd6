/*
 * Pairs a nullable title and url, both defaulting to null.
 */
package jp.tortetor.app.mvp.model.entity

import androidx.annotation.Keep

@Keep
data class TabInfo(
    val title: String? = null,
    val url: String? = null
)
