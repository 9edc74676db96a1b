/*
 * A generic dropdown: tapping a row that shows the selected value and an icon opens a Material
 * DropdownMenu of all values, and choosing one closes the menu and reports the choice. The open
 * flag is local remembered state, while the caller owns the selection and must pass the new value
 * back for the row to change.
 */
package ru.talbetra.apocalypsis.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.AppTypography

@Composable
fun <T> DropDownMenu(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    selectedValue: T?,
    values: List<T>,
    valueToString: (T) -> String,
    onValueChange: (T) -> Unit,
) {
    // remember keeps the open flag across recompositions; it resets to closed when this composable
    // leaves the composition.
    var isExpanded by remember { mutableStateOf(false) }
    Box(modifier) {
        Row(Modifier.clickable { isExpanded = true }, verticalAlignment = Alignment.CenterVertically) {
            // With a null selection, only the icon is shown.
            selectedValue?.let {
                // weight(1f, fill = false) lets the text take only the width it needs, but shrink
                // and ellipsize when space runs out so the icon stays visible.
                Text(
                    text = valueToString(it),
                    modifier = Modifier.weight(1f, fill = false),
                    style = AppTypography.medium13.copy(color = AppColors.main),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Providing the main color as LocalContentColor tints an Icon in the slot without its
            // own tint argument.
            CompositionLocalProvider(LocalContentColor provides AppColors.main, icon)
        }
        DropdownMenu(expanded = isExpanded, onDismissRequest = { isExpanded = false }) {
            // Values are listed in the order given, and the selected one is not marked.
            values.forEach { value ->
                DropdownMenuItem(
                    text = { Text(valueToString(value)) },
                    onClick = {
                        isExpanded = false
                        onValueChange(value)
                    },
                )
            }
        }
    }
}
