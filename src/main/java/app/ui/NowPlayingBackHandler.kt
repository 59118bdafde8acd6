package app.ui

import app.logging.BackHandler
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment

class NowPlayingBackHandler(private val fragment: NowPlayingFragment) : BackHandler() {
    override fun handleBack() {
        // Only acts before the fragment has started. With no metadata event, back does nothing.
        if (!fragment.started) {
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
