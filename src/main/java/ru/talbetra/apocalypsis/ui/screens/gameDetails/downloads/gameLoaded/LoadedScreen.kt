/*
 * Shows a short text under the shared top bar and, once the view model's ad has arrived as an
 * Android View, shows that view below it at full width.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.gameLoaded

import android.view.View
import androidx.compose.foundation.layout.*
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.defaultContentHorizontalPadding

@Composable
fun LoadedScreen(model: GameLoadedViewModel = koinViewModel()) {
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current
    // collectAsState recomposes the column when the ad arrives, which may be well after the first
    // frame.
    val nativeAd by model.nativeAd.collectAsState()

    // Keyed on Unit, this runs once each time the screen enters composition; getString is used
    // because stringResource cannot be called inside a coroutine.
    LaunchedEffect(Unit) {
        topBarState.setup(title = context.getString(R.string.loaded_screen_title))
    }

    Column(
        modifier = Modifier
            .defaultContentHorizontalPadding()
            .padding(vertical = AppPaddings.mainContentVerticalPadding16),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
    ) {
        Text(stringResource(R.string.loaded_text), style = AppTypography.medium16.copy(color = AppColors.white))
        (nativeAd as? View)?.let { view -> AndroidView(factory = { view }, modifier = Modifier.fillMaxWidth()) }
    }
}
