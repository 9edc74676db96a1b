/*
 * Closes a DisposableEffect by stopping and clearing the view model's ad jobs.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames

import androidx.compose.runtime.DisposableEffectResult

class StopAdJobsOnDispose(val viewModel: CategoryGamesViewModel ) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopAndClearAdJobs()
    }
}
