/*
 * Click handler that stores its fixed rating in the shared state; one built with 4 sets the state
 * to 4.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.runtime.MutableState

class RateAppAlertRatingSelection(
    private val rating: Int,
    private val ratingState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        ratingState.value = rating
    }
}
