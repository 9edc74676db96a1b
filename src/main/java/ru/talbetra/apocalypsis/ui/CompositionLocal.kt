/*
 * Declares static composition locals for the top bar, app data and alert states, the Activity and
 * the preferences manager. Each throws an error when read without a provider above it.
 */
package ru.talbetra.apocalypsis.ui

import android.app.Activity
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.ui.state.AppAlertState
import ru.talbetra.apocalypsis.ui.state.AppDataState
import ru.talbetra.apocalypsis.ui.state.AppTopBarState

/**
 * Because these locals are static, providing a new value recomposes the whole subtree under the
 * provider instead of only the composables that read it.
 */
val LocalTopBarState: ProvidableCompositionLocal<AppTopBarState> = staticCompositionLocalOf {
    error("No AppTopBarState provided")
}
val LocalAppDataState: ProvidableCompositionLocal<AppDataState> = staticCompositionLocalOf {
    error("No AppSettingsState provided")
}
val LocalAppAlertState: ProvidableCompositionLocal<AppAlertState> = staticCompositionLocalOf {
    error("No AppAlertState provided")
}
val LocalActivity: ProvidableCompositionLocal<Activity> = staticCompositionLocalOf {
    error("No Activity provided")
}
val LocalSpManager: ProvidableCompositionLocal<SharedPrefsManager> = staticCompositionLocalOf {
    error("No SharedPrefsManager provided")
}
