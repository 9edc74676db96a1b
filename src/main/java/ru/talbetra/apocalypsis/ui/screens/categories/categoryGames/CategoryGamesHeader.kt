/*
 * Draws the top grid item of the category games screen: a black row of equal-width group tabs,
 * with a dropdown of game types under it on the right. It keeps no state of its own. The selected
 * group and type are read from ScreenState, and taps go up through onGroupChange and onTypeSelect,
 * so the highlight moves only after the caller updates that state. The context turns each type's
 * titleRes into the text shown in the dropdown.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ru.talbetra.apocalypsis.objects.GameGroup
import ru.talbetra.apocalypsis.objects.GameType
import ru.talbetra.apocalypsis.ui.components.DropDownMenu
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.AppPaddings
import ru.talbetra.apocalypsis.ui.theme.AppShapes
import ru.talbetra.apocalypsis.ui.theme.AppTypography
import ru.talbetra.apocalypsis.utils.box

/**
 * Header grid item with one tab per group above a type picker. Selection lives in state; changes
 * go out through the callbacks.
 */
@Composable
fun LazyGridItemScope.CategoryGamesHeader(
    state: ScreenState,
    types: Array<GameType>,
    onTypeSelect: (GameType) -> Unit,
    groups: Array<GameGroup>,
    onGroupChange: (GameGroup) -> Unit,
    context: Context,
    ) {
    // fillMaxWidth gives the column the cell's full width, so the dropdown's End alignment puts it
    // at the right edge of the cell.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The black background shows through the spacedBy gaps between the tabs. Each title is cut
        // to one line with an ellipsis, so long names keep every tab the same height.
        Row(
            modifier = Modifier
                .background(AppColors.black)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing4),
            verticalAlignment = Alignment.Top,
        ) {
            // Every tab gets weight 1f, so the tabs split the row width equally. For example, 3
            // groups each take a third minus the spacing.
            groups.forEach { group ->
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // Tapping the tab that is already selected does nothing, so
                            // onGroupChange fires only on a real change.
                            if (state.selectedGroup != group) {
                                // The colours follow state.selectedGroup and not this tap. The
                                // selected tab gets the main colour with white text, and the
                                // others are white with black text.
                                onGroupChange(group)
                            }
                        }
                        .fillMaxWidth()
                    .box(
                        color = if (state.selectedGroup == group) AppColors.main else AppColors.white,
                        shape = AppShapes.defaultShape4,
                    )
                    .padding(horizontal = AppPaddings.spacing4, vertical = AppPaddings.spacing8),
                text = stringResource(group.titleRes),
                    style = AppTypography.regular14.copy(
                        color = if (state.selectedGroup == group) AppColors.white else AppColors.black
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The type picker sits at the end of the column, below the tabs.
        DropDownMenu(
            modifier = Modifier
                .padding(top = AppPaddings.spacing12, bottom = AppPaddings.spacing4)
                .align(Alignment.End),
            {
                // This icon lambda is passed by position as DropDownMenu's second argument. The
                // selected type, the value list and the name mapping follow as named arguments.
                Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
            },
            selectedValue = state.selectedType,
            values = types.toList(),
            valueToString = { context.getString(it.titleRes) },
            onValueChange = onTypeSelect
        )
    }
}
