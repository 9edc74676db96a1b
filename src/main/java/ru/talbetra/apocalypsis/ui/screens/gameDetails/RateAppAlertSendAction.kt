/*
 * Send action that forwards whatever rating is in the shared state at click time to onSendClick.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.runtime.MutableState

class RateAppAlertSendAction(
    private val onSendClick: (Int) -> Unit,
    private val ratingState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        onSendClick(ratingState.value)
    }
}
