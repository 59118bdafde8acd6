/*
 * Opens NowPlayingListFragment as a dialog in the given fragment's manager, doing nothing while
 * that manager is null.
 */
package jp.tortetor.app.mvp.ui.fragment

import android.os.Bundle
import launcher.BaseLauncher

class NowPlayingListLauncher(private val fragment: NowPlayingFragment) : BaseLauncher() {
    override fun showNowPlayingList() {
        val fm = fragment.fragmentManager ?: return
        val listFragment = NowPlayingListFragment()
        listFragment.arguments = Bundle()
        listFragment.show(fm, NowPlayingListFragment::class.java.name)
    }
}
