/*
 * Shows the games of one category in a lazy grid: a header for picking the game type and group,
 * then a loading row or the loaded games. CategoryGamesScreen gets its view model from Koin with
 * the initial group and category id, collects its state flow, and ties the top bar, start-up and
 * disposal to that model. ScreenContent only renders the state and passes clicks and requests back
 * through callbacks. Tapping a game navigates to the game route with a bundle holding its title
 * and details link.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.domain.CategoryGameBusiness
import ru.talbetra.apocalypsis.objects.GameGroup
import ru.talbetra.apocalypsis.objects.GameType
import ru.talbetra.apocalypsis.ui.LocalAppDataState
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state.State
import ru.talbetra.apocalypsis.ui.theme.AppPaddings
import ru.talbetra.apocalypsis.utils.navigateWithBundle

@Composable
fun CategoryGamesScreen(
    navController: NavHostController,
    categoryId: Long,
    initialGroup: GameGroup,
    model: CategoryGamesViewModel = koinViewModel(
        parameters = { parametersOf(initialGroup, categoryId) },
    )
) {
    val topBarState = LocalTopBarState.current
    val appData = LocalAppDataState.current.appData
    val screenState by model.state.collectAsState()

    // Keyed on the selected category, so the top bar is set up again whenever the category
    // changes. The title stays empty while no category is selected.
    LaunchedEffect(screenState.selectedCategory) {
        topBarState.setup(
            title = screenState.selectedCategory?.title ?: "",
            actions = {
                CategoryGamesDropDown(screenState, appData, model)
            },
        )
    }

    // The Unit key runs this once each time the screen enters composition. It hands the app's
    // start categories to the model.
    LaunchedEffect(Unit) {
        model.initialize(appData.startCategories)
    }

    // The model is told the screen is gone only when this leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose { model.onDisposeCategoryGames() }
    }

    // The ad jobs of a list stop when another list replaces it or the screen leaves.
    DisposableEffect(screenState.selectedCategory, screenState.selectedGroup) {
        // The block must return a dispose result, so StopAdJobsOnDispose(model) supplies the
        // handle that runs when either key changes.
        StopAdJobsOnDispose(model)
    }

    ScreenContent(
        screenState = screenState,
        onGameClick = { game ->
            val bundle = Bundle().apply {
                // Only the title and the details link are passed; the game screen gets nothing
                // else from this bundle.
                putString("GAME_NAME", game.title)
                putString("GAME_DETAILS_LINK", game.links.gameDetailsUrl)
            }
            navController.navigateWithBundle(MainDestination.Game.route, bundle)
        },
        onNeedLoadNextGames = model::loadItems,
        onGroupChange = model::changeGroup,
        onTypeSelect = model::changeType,
    )
}

@Composable
private fun ScreenContent(
    screenState: ScreenState,
    onGameClick: (game: CategoryGameBusiness) -> Unit,
    onNeedLoadNextGames: () -> Unit,
    onGroupChange: (GameGroup) -> Unit,
    onTypeSelect: (GameType) -> Unit,
) {
    val appDataState = LocalAppDataState.current
    val context = LocalContext.current
    // Each remember computes its value once and keeps it across recompositions of this composable.
    val groups = remember { GameGroup.values() }
    val types = remember { GameType.values() }
    // The device type comes from a string resource, so the grid has 2 columns only when that
    // resource equals "tablet", and 1 column otherwise.
    val isTablet = remember { context.getString(R.string.device_type) == "tablet" }

    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isTablet) 2 else 1),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing8),
        horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing24),
    ) {
        // The header is always the first grid item, above every state.
        item(span = FullLineSpan) {
            CategoryGamesHeader(screenState, types, onTypeSelect, groups, onGroupChange, context)
        }

        // Any state other than Loading or Loaded shows only the header.
        when (screenState.state) {
            State.Loading -> {
                item(span = FullLineSpan) { CategoryGamesLoading() }
            }

            State.Loaded -> {
                // The featured block spans both tablet columns and appears only with at least two
                // filtered games. On a phone, or with a single game, it is skipped.
                if (isTablet && screenState.gamesFiltered.size >= 2) {
                    item(span = { GridItemSpan(2) }) {
                        CategoryGamesFeatured(screenState, appDataState, isTablet, onGameClick)
                    }
                }

                val gamesFiltered = screenState.gamesFiltered
                // Each cell gets the whole filtered list and its own index rather than just its
                // game. The paging callback is passed along, so CategoryGamesItem decides when to
                // ask for more games.
                itemsIndexed(gamesFiltered) { index, _ ->
                    CategoryGamesItem(
                        gamesFiltered,
                        index,
                        isTablet,
                        screenState,
                        onGameClick,
                        appDataState,
                        onNeedLoadNextGames
                    )
                }
            }

            else -> {}
        }
    }
}
