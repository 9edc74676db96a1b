/*
 * Shows a drop-down behind a 28 dp arrow icon that offers appDataBusiness.startCategories by
 * title, with state.selectedCategory passed as the current choice. A picked category goes to
 * viewModel.changeCategory, so the screen state, not this function, holds the selection.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.talbetra.apocalypsis.domain.ApplicationDataBusiness
import ru.talbetra.apocalypsis.ui.components.DropDownMenu
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state.ScreenState

@Composable
fun CategoryGamesDropDown(
    state: ScreenState,
    appDataBusiness: ApplicationDataBusiness,
    viewModel: CategoryGamesViewModel,
    ) {
    DropDownMenu(
        modifier = Modifier
            .size(28.dp),
        {
            // A null description makes screen readers skip the purely decorative arrow.
            Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
        },
        selectedValue = state.selectedCategory,
        values = appDataBusiness.startCategories,
        valueToString = { it.title },
        onValueChange = { viewModel.changeCategory(it) },
    )
}
