/*
 * Draws the top bar from the AppTopBarState that screens set up, and shows nothing on the splash
 * screen. The state supplies the title, extra actions and which icons appear; icon clicks act
 * directly on the NavHostController.
 */
package ru.talbetra.apocalypsis.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.state.AppTopBarState
import ru.talbetra.apocalypsis.ui.theme.*

@Composable
fun AppTopBar(state: AppTopBarState, navController: NavHostController) {
    // Returning early leaves no bar at all rather than an empty one, so nothing takes the 56 dp
    // height.
    if (state.isSplash) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppColors.white)
            .padding(horizontal = AppPaddings.spacing4),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.isMenuIconVisible) {
            // The menu icon's click pops the back stack, returning to the previous destination.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.Default.Menu, contentDescription = "menu", tint = AppColors.black)
            }
        }
        // weight(1f) gives the title all the space the icons leave, so the actions and the about
        // icon stay at the right edge and a long title is ellipsized.
        Text(
            text = state.title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppPaddings.spacing12),
            style = AppTypography.semiBold16.copy(color = AppColors.black),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Composable actions from the screen go between the title and the about icon.
        state.actions()
        if (state.isAboutIconVisible) {
            // Opens the instruction destination under game downloads from any screen that shows
            // the icon.
            IconButton(onClick = { navController.navigate(MainDestination.Game.Downloads.Instruction.route) }) {
                Icon(Icons.Default.Info, contentDescription = "about", tint = AppColors.black)
            }
        }
    }
}
