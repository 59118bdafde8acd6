package app.ui

import app.logging.BackHandler
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment

class NowPlayingBackHandler(private val fragment: NowPlayingFragment) : BackHandler() {
    override fun handleBack() {
        // Only acts while no new sound is loading. With no metadata event, it does nothing.
        if (!fragment.soundLoading) {
            val viewModel = fragment.mainActivityViewModel
            viewModel.metadataEvent.value.let { event ->
                if (event != null) {
                    viewModel.togglePlay(
                        event.content.id, true)
                }
            }
        }
    }
}
