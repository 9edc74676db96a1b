/*
 * Text-change handler that writes each new input into the shared state, which the send action
 * reads.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.runtime.MutableState

class NotWorkAlertTextChange(
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        textState.value = text
    }
}
