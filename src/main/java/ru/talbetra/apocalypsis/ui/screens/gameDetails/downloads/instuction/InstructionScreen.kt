/*
 * Three help screens share one private layout: InstructionScreen shows two full-width buttons that
 * push the addons and maps routes, and AddonsScreen and MapsScreen each show one block of text.
 * InstructionContent sets the shared top bar title from a string resource and stacks the content
 * in a padded, evenly spaced column.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.instuction

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.*
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.components.AppButton
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.defaultContentHorizontalPadding

@Composable
fun InstructionScreen(navController: NavHostController) {
    InstructionContent(R.string.instruction_screen_title) {
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.instruction_addons)) {
            // navigate keeps this screen on the back stack, so Back from either guide returns to
            // these two buttons.
            navController.navigate(MainDestination.Game.Downloads.Instruction.Addons.route)
        }
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.instruction_maps)) {
            navController.navigate(MainDestination.Game.Downloads.Instruction.Maps.route)
        }
    }
}

@Composable
fun AddonsScreen() {
    // The button's label resource doubles as this screen's title, so the top bar repeats the label
    // that was tapped.
    InstructionContent(R.string.instruction_addons) { InstructionText(R.string.instruction_addons_text) }
}

@Composable
fun MapsScreen() {
    InstructionContent(R.string.instruction_maps) { InstructionText(R.string.instruction_maps_text) }
}

@Composable
private fun InstructionContent(@StringRes titleRes: Int, content: @Composable () -> Unit) {
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current

    // Keyed on Unit, so the title is set once per entry into composition; getString is needed
    // because stringResource works only in composable code.
    LaunchedEffect(Unit) {
        topBarState.setup(title = context.getString(titleRes))
    }

    Column(
        modifier = Modifier
            .defaultContentHorizontalPadding()
            .padding(vertical = AppPaddings.mainContentVerticalPadding16),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
    ) {
        content()
    }
}

@Composable
private fun InstructionText(@StringRes textRes: Int) {
    Text(stringResource(textRes), style = AppTypography.regular16.copy(color = AppColors.white))
}
