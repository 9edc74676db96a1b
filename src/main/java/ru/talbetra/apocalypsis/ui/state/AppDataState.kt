package ru.talbetra.apocalypsis.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import ru.talbetra.apocalypsis.domain.ApplicationDataBusiness

/**
 * The app data loaded on Splash; the defaults hold until then.
 */
class AppDataState {
    var appData by mutableStateOf(ApplicationDataBusiness())
}

@Composable
fun rememberAppSettingsState() = remember { AppDataState() }
