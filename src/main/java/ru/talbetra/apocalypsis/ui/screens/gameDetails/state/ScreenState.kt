/*
 * States of the game details screen: loading, loaded details, or an error without a cause.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails.state

import ru.talbetra.apocalypsis.domain.GameDetailsBusiness

sealed interface ScreenState {
    object Loading : ScreenState
    data class ShowGame(val gameDetails: GameDetailsBusiness) : ScreenState
    object Error : ScreenState
}
