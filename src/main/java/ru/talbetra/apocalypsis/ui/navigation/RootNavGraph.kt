/*
 * Builds the app's single navigation host and registers every screen destination on it.
 * RootNavGraph opens on the splash route, then calls three NavGraphBuilder extensions that add the
 * category and game flow, favorites and feedback. Each destination lambda reads its arguments from
 * the back stack entry's Bundle. It substitutes empty or zero defaults when a key or the whole
 * Bundle is missing. It passes the shared NavHostController to the screens that navigate further.
 */
package ru.talbetra.apocalypsis.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import ru.talbetra.apocalypsis.domain.GameFileBusiness
import ru.talbetra.apocalypsis.objects.GameGroup
import ru.talbetra.apocalypsis.ui.screens.categories.CategoriesScreenNew
import ru.talbetra.apocalypsis.ui.screens.categories.allCategories.AllCategoriesScreen
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.CategoryGamesScreen
import ru.talbetra.apocalypsis.ui.screens.favorite.FavoriteScreen
import ru.talbetra.apocalypsis.ui.screens.feedback.FeedbackScreen
import ru.talbetra.apocalypsis.ui.screens.gameDetails.GameScreen
import ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.DownloadsScreen
import ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.gameLoaded.LoadedScreen
import ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.instuction.AddonsScreen
import ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.instuction.InstructionScreen
import ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.instuction.MapsScreen
import ru.talbetra.apocalypsis.ui.screens.splash.SplashScreen

@Composable
fun RootNavGraph(
    modifier: Modifier = Modifier,
    navController: NavHostController
) {
    // navController comes from the caller, and this same instance is handed to every screen, so
    // all of them push onto one back stack.
    NavHost(
        navController = navController,
        startDestination = Splash.route,
        modifier = modifier
    ) {
        composable(route = Splash.route) {
            SplashScreen(navController)
        }
        addCategoriesNavGraph(navController)
        addFavoritesNavGraph(navController)
        addFeedbackNavGraph(navController)
    }
}

private fun NavGraphBuilder.addCategoriesNavGraph(
    navController: NavHostController
) {
    composable(route = MainDestination.Categories.route) {
        CategoriesScreenNew(navController)
    }
    // GAME_NAME and GAME_DETAILS_LINK fall back to an empty string, so GameScreen always receives
    // non-null values even when opened without arguments.
    composable(route = MainDestination.Game.route) { backStackEntry ->
        val gameName = backStackEntry.arguments?.getString("GAME_NAME") ?: ""
        val gameDetailsLink = backStackEntry.arguments?.getString("GAME_DETAILS_LINK") ?: ""
        GameScreen(navController, gameName, gameDetailsLink)
    }
    // The parcelable array is turned into a list and filtered to GameFileBusiness, so entries of
    // any other type are dropped silently. A missing array yields an empty list rather than a
    // crash.
    composable(route = MainDestination.Game.Downloads.route) { backStackEntry ->
        val gameFiles = (backStackEntry.arguments?.getParcelableArray("GAME_FILES") ?: emptyArray())
            .asList().filterIsInstance<GameFileBusiness>()
        // filterIsInstance<String> also discards null elements, giving a non-null List<String>.
        val supportedVersions =
            (backStackEntry.arguments?.getStringArray("SUPPORTED_VERSIONS") ?: emptyArray())
                .filterIsInstance<String>()
        val gameInstalledLink = backStackEntry.arguments?.getString("GAME_INSTALLED_LINK") ?: ""
        val gameName = backStackEntry.arguments?.getString("GAME_NAME") ?: ""
        DownloadsScreen(navController, gameInstalledLink, gameFiles, supportedVersions, gameName)
    }
    // Loaded, Instruction, Addons and Maps read nothing from the back stack entry, and only
    // Instruction receives the controller.
    composable(route = MainDestination.Game.Downloads.Loaded.route) {
        LoadedScreen()
    }
    composable(route = MainDestination.Game.Downloads.Instruction.route) {
        InstructionScreen(navController)
    }
    composable(route = MainDestination.Game.Downloads.Instruction.Addons.route) {
        AddonsScreen()
    }
    composable(route = MainDestination.Game.Downloads.Instruction.Maps.route) {
        MapsScreen()
    }
    composable(route = MainDestination.Categories.AllCategories.route) {
        AllCategoriesScreen(navController)
    }
    // CATEGORY_ID becomes 0L both when the key is absent and when there are no arguments at all.
    // The possibly null group name is resolved through GameGroup.findByNameOrDefault.
    composable(route = MainDestination.Categories.CategoryGames.route) { backStackEntry ->
        val categoryId = backStackEntry.arguments?.getLong("CATEGORY_ID", 0L) ?: 0L
        val selectedGroup =
            GameGroup.findByNameOrDefault(backStackEntry.arguments?.getString("SELECTED_GROUP"))
        CategoryGamesScreen(navController, categoryId, selectedGroup)
    }
}

fun NavGraphBuilder.addFavoritesNavGraph(
    navController: NavHostController
) {
    composable(route = MainDestination.Favorites.route) {
        FavoriteScreen(navController)
    }
}

fun NavGraphBuilder.addFeedbackNavGraph(
    navController: NavHostController
) {
    composable(route = MainDestination.Feedback.route) {
        FeedbackScreen(navController)
    }
}
