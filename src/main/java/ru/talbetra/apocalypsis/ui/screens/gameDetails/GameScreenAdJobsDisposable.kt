/*
 * Disposable effect cleanup: disposing it stops and clears the view model's ad jobs.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.runtime.DisposableEffectResult

class GameScreenAdJobsDisposable(
    private val viewModel: GameViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopAndClearAdJobs()
    }
}
