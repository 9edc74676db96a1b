/*
 * Lists the games whose links are saved as likes in shared preferences, loading their details
 * through FavoriteViewModel when the screen enters composition. The Result in the model's flow
 * selects one of four bodies: loading, an error with retry, an empty message, or one card per
 * game. Tapping a card opens the game screen with the game's title and details link in a bundle.
 */
package ru.talbetra.apocalypsis.ui.screens.favorite

import android.os.Bundle
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.ui.LocalSpManager
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.components.*
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.navigateWithBundle

@Composable
fun FavoriteScreen(navController: NavHostController, model: FavoriteViewModel = koinViewModel()) {
    val topBarState = LocalTopBarState.current
    val spManager = LocalSpManager.current
    val context = LocalContext.current
    val games by model.games.collectAsState()
    // The likes list is read each time this is called, so a retry also picks up likes changed
    // since the last load.
    val load = { model.load(spManager.getStringList(SharedPrefsManager.LIKES_LIST)) }

    // Keyed on Unit, so the title setup and the load run once each time the screen enters
    // composition.
    LaunchedEffect(Unit) {
        topBarState.setup(title = context.getString(R.string.favorites_screen_title))
        load()
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing8),
    ) {
        // A delegated property cannot be smart-cast, so the value is copied into a local for the
        // null and failure checks.
        val result = games
        when {
            result == null -> item { AppLoading() }
            result.isFailure -> item { AppLoadError(onRetry = load) }
            // getOrThrow cannot throw here, because the failure case is ruled out in the branch
            // above.
            result.getOrThrow().isEmpty() -> item {
                Text(stringResource(R.string.favorites_empty), style = AppTypography.regular16.copy(color = AppColors.white))
            }
            else -> items(result.getOrThrow()) { (link, game) ->
                GameCard(Modifier.fillMaxWidth(), game.title, game.imageUrlsList.firstOrNull { !it.contains("youtube") }.orEmpty()) {
                    // The bundle carries the game's title and its details link under these two
                    // keys.
                    navController.navigateWithBundle(MainDestination.Game.route, Bundle().apply {
                        putString("GAME_NAME", game.title)
                        putString("GAME_DETAILS_LINK", link)
                    })
                }
            }
        }
    }
}
