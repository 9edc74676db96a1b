/*
 * Lists every category from AllCategoriesViewModel and opens a category's game list when it is
 * tapped. A null value means loading, a failed Result shows a retry block, and a successful one
 * shows one card per category. Unlike the home screen's links, taps pass only CATEGORY_ID, without
 * SELECTED_GROUP.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.allCategories

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.components.AppLoadError
import ru.talbetra.apocalypsis.ui.components.AppLoading
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.box
import ru.talbetra.apocalypsis.utils.navigateWithBundle

@Composable
fun AllCategoriesScreen(navController: NavHostController, model: AllCategoriesViewModel = koinViewModel()) {
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current
    val categories by model.categories.collectAsState()

    // Sets the top bar title once each time the screen enters composition.
    LaunchedEffect(Unit) {
        topBarState.setup(title = context.getString(R.string.all_categories_title))
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing8),
    ) {
        // Copied to a local val so the null and failure checks can smart-cast, and all branches
        // read the same value during this pass.
        val result = categories
        when {
            result == null -> item { AppLoading() }
            // Retry calls the view model's load; failed results stop here, so the getOrThrow below
            // always succeeds.
            result.isFailure -> item { AppLoadError(onRetry = model::load) }
            else -> items(result.getOrThrow()) { category ->
                Text(
                    text = category.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .box(AppColors.white, AppShapes.defaultShape4)
                        .clickable {
                            // clickable comes before padding, so the whole padded card responds to
                            // taps and opens the category's game list with its id.
                            navController.navigateWithBundle(
                                MainDestination.Categories.CategoryGames.route,
                                Bundle().apply { putLong("CATEGORY_ID", category.id) },
                            )
                        }
                        .padding(AppPaddings.spacing12),
                    style = AppTypography.medium16.copy(color = AppColors.black),
                )
            }
        }
    }
}
