/*
 * Shows the home screen: each start category from the app data with its game groups, each group a
 * horizontal row of game cards, plus links to game pages, a category's full game list and the list
 * of all categories. The screen only renders CategoriesViewModel's state; the view model gets the
 * app data as a Koin parameter and loads the groups itself. Navigation arguments travel in Bundles
 * under string keys that target screens must read by the same names.
 */
package ru.talbetra.apocalypsis.ui.screens.categories

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.domain.ApplicationDataBusiness
import ru.talbetra.apocalypsis.domain.CategoryGameBusiness
import ru.talbetra.apocalypsis.ui.LocalAppDataState
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.components.*
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.navigateWithBundle

@Composable
fun CategoriesScreenNew(
    navController: NavHostController,
    appData: ApplicationDataBusiness = LocalAppDataState.current.appData,
    model: CategoriesViewModel = koinViewModel(parameters = { parametersOf(appData) }),
) {
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current
    val state by model.state.collectAsState()

    // Keyed on Unit, the title is set once when the screen enters composition, not on every
    // recomposition; context.getString is used because stringResource cannot be called inside the
    // coroutine.
    LaunchedEffect(Unit) {
        topBarState.setup(title = context.getString(R.string.categories_screen_title))
    }

    // Puts the game's title and details link under GAME_NAME and GAME_DETAILS_LINK for the game
    // route.
    val onGameClick = { game: CategoryGameBusiness ->
        navController.navigateWithBundle(MainDestination.Game.route, Bundle().apply {
            putString("GAME_NAME", game.title)
            putString("GAME_DETAILS_LINK", game.links.gameDetailsUrl)
        })
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
    ) {
        // Copying state into a local val lets when smart-cast it to Loaded.
        when (val screenState = state) {
            CategoriesViewModel.ScreenState.Loading -> item { AppLoading() }
            // Retry calls load directly, which first switches the state back to Loading.
            CategoriesViewModel.ScreenState.Error -> item { AppLoadError(onRetry = model::load) }
            is CategoriesViewModel.ScreenState.Loaded -> screenState.categories.forEach { (category, groups) ->
                item {
                    // Each category adds a header item, then one item per group holding its title
                    // row and its card row.
                    Text(category.title, style = AppTypography.semiBold16.copy(color = AppColors.white))
                }
                // Each group is one LazyColumn item; its cards sit in a nested LazyRow that
                // scrolls horizontally on its own.
                items(groups) { group ->
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(stringResource(group.group.titleRes), style = AppTypography.medium13.copy(color = AppColors.white))
                        Text(
                            text = stringResource(R.string.action_all),
                            modifier = Modifier.clickable {
                                // SELECTED_GROUP carries the GameGroup's enum name, not its
                                // displayed title.
                                navController.navigateWithBundle(MainDestination.Categories.CategoryGames.route, Bundle().apply {
                                    putLong("CATEGORY_ID", category.id)
                                    putString("SELECTED_GROUP", group.group.name)
                                })
                            },
                            style = AppTypography.medium13.copy(color = AppColors.main),
                        )
                    }
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing8)) {
                        items(group.games) { game ->
                            GameCard(Modifier.width(200.dp), game.title, game.imageUrl) { onGameClick(game) }
                        }
                    }
                }
            }
        }
        // The all-categories button is added in every state, so it is still there during loading
        // and after an error.
        item {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.all_categories_title),
                onClick = { navController.navigate(MainDestination.Categories.AllCategories.route) },
            )
        }
    }
}
