/*
 * Holds at most one alert as a composable in snapshot state; show replaces any current alert, and
 * hide clears it.
 */
package ru.talbetra.apocalypsis.ui.state

import androidx.compose.runtime.*

class AppAlertState {
    var content: (@Composable () -> Unit)? by mutableStateOf(null)
        private set
    val isShowing: Boolean
        get() = content != null

    fun show(content: @Composable () -> Unit) {
        this.content = content
    }

    fun hide() {
        content = null
    }
}

@Composable
fun rememberAppAlertState() = remember { AppAlertState() }
