/*
 * Shows bottom navigation with three tabs (categories, favorites and feedback), highlighting the
 * tab whose route equals the current back stack entry's route.
 */
package ru.talbetra.apocalypsis.ui.components.appBottomNavBar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.theme.AppColors

@Composable
fun AppBottomNavBar(navController: NavHostController) {
    // A route below a tab, such as categories/all, matches no tab, so no item is selected there.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    NavigationBar(containerColor = AppColors.white) {
        listOf(
            Triple(MainDestination.Categories, Icons.Default.Home, R.string.categories_screen_title),
            Triple(MainDestination.Favorites, Icons.Default.Favorite, R.string.favorites_screen_title),
            Triple(MainDestination.Feedback, Icons.Default.Email, R.string.feedback_screen_title),
        ).forEach { (destination, icon, titleRes) ->
            NavigationBarItem(
                selected = route == destination.route,
                onClick = {
                    navController.navigate(destination.route) {
                        // popUpTo the categories route keeps switching between tabs from growing
                        // the back stack, and launchSingleTop stops a second copy of a tab from
                        // landing on top of itself.
                        popUpTo(MainDestination.Categories.route)
                        launchSingleTop = true
                    }
                },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(stringResource(titleRes)) },
            )
        }
    }
}
