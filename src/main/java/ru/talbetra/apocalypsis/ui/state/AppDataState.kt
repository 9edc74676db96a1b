/*
 * Observable holder for the application data, starting from a default-constructed
 * ApplicationDataBusiness until it is assigned.
 */
package ru.talbetra.apocalypsis.ui.state

import androidx.compose.runtime.*
import ru.talbetra.apocalypsis.domain.ApplicationDataBusiness

class AppDataState {
    var appData by mutableStateOf(ApplicationDataBusiness())
}

@Composable
fun rememberAppSettingsState() = remember { AppDataState() }
