/*
 * Send action for the alert: at click time it passes the text currently held in the shared state
 * to onSendClick.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.runtime.MutableState

class NotWorkAlertSendAction(
    private val onSendClick: (String) -> Unit,
    private val textState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSendClick(textState.value)
    }
}
