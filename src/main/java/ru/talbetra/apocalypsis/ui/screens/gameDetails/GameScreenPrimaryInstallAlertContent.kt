/*
 * Composable alert body that shows the install prompt. On proceed, it hides the alert and then
 * navigates to the downloads destination. It passes a bundle holding the shown game's files, its
 * supported version titles, its installed link and its name. The state must be
 * ScreenState.ShowGame, because any other state makes the casts throw ClassCastException.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.apocalypsis.ui.state.AppAlertState
import ru.talbetra.apocalypsis.utils.navigateWithBundle

class GameScreenPrimaryInstallAlertContent(
    private val state: ScreenState,
    private val appAlertState: AppAlertState,
    private val navController: NavHostController
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        InstallGameAlertContent(
            onProceedClick = {
                appAlertState.hide()
                navController.navigateWithBundle(MainDestination.Game.Downloads.route, Bundle().apply {
                    // This cast lets the later reads of state.gameDetails compile as ShowGame
                    // without casting again.
                    putParcelableArray("GAME_FILES",
                            (state as ScreenState.ShowGame).gameDetails.files.toTypedArray())
                    // Only the titles of the supported versions are passed, as a plain string
                    // array.
                    putStringArray("SUPPORTED_VERSIONS",
                            state.gameDetails.supportedVersions.map { version ->
                        version.title
                    }.toTypedArray())
                    putString("GAME_INSTALLED_LINK", state.gameDetails.links.gameInstalled)
                    putString("GAME_NAME", state.gameDetails.title)
                })
            },
            screenState = state as ScreenState.ShowGame
        )
    }
}
