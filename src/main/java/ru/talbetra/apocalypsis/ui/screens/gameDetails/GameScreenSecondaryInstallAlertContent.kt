/*
 * Same install alert body as the public variant, but declared private, so it is visible only
 * inside this file. On proceed, it hides the alert and navigates to downloads with the game's
 * files, supported version titles, installed link and name in a bundle. Passing any state other
 * than ScreenState.ShowGame fails at the casts.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.apocalypsis.ui.state.AppAlertState
import ru.talbetra.apocalypsis.utils.navigateWithBundle

private class GameScreenSecondaryInstallAlertContent(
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
                    // This cast smart-casts state to ShowGame for the bundle entries that follow.
                    putParcelableArray("GAME_FILES",
                            (state as ScreenState.ShowGame).gameDetails.files.toTypedArray())
                    // The version objects are reduced to their titles before being put in the
                    // bundle.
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
