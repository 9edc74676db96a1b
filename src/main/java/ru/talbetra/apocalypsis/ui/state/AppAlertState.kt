package ru.talbetra.apocalypsis.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The one alert that MainActivity draws over every screen.
 */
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
