/*
 * Builds the game cards of the category grid from screenState.gamesFiltered. On a tablet,
 * CategoryGamesFeatured draws the first two games in one row, and CategoryGamesItem skips those
 * indices so that no game appears twice. The item at the last index also asks the caller for the
 * next page.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import ru.talbetra.apocalypsis.domain.CategoryGameBusiness
import ru.talbetra.apocalypsis.ui.components.AppLoading
import ru.talbetra.apocalypsis.ui.components.GameCard
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.apocalypsis.ui.state.AppDataState
import ru.talbetra.apocalypsis.ui.theme.AppPaddings

@Composable
fun CategoryGamesLoading() = AppLoading()

/**
 * The tablet's first two games, side by side across both columns.
 */
@Composable
fun CategoryGamesFeatured(
    screenState: ScreenState,
    appDataState: AppDataState,
    isTablet: Boolean,
    onGameClick: (CategoryGameBusiness) -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing24)) {
        screenState.gamesFiltered.take(2).forEach { game ->
            GameCard(
                modifier = Modifier.weight(1f),
                title = game.title,
                imageUrl = game.imageUrl,
            ) { onGameClick(game) }
        }
    }
}

/**
 * A game's card; the last loaded one asks for the next page. On a tablet the first two are
 * featured above and not repeated here.
 */
@Composable
fun CategoryGamesItem(
    gamesFiltered: List<CategoryGameBusiness>,
    index: Int,
    isTablet: Boolean,
    screenState: ScreenState,
    onGameClick: (CategoryGameBusiness) -> Unit,
    appDataState: AppDataState,
    onNeedLoadNextGames: () -> Unit,
) {
    // Keying on the list size runs the request once per page: with 20 games, item 19 fires; after
    // growth to 40, item 39 fires.
    if (index == gamesFiltered.lastIndex) {
        LaunchedEffect(gamesFiltered.size) { onNeedLoadNextGames() }
    }
    // This sits below the load check so that a two-game tablet list still asks for more games.
    // With only one game, that game keeps its card here.
    if (isTablet && gamesFiltered.size >= 2 && index < 2) return
    val game = gamesFiltered[index]
    GameCard(
        modifier = Modifier.fillMaxWidth(),
        title = game.title,
        imageUrl = game.imageUrl,
    ) { onGameClick(game) }
}
