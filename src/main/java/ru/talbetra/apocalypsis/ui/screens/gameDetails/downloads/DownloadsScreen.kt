/*
 * Lists a game's files as buttons, and tapping one downloads it through DownloadViewModel. When a
 * download finishes, the screen increments the stored download count, hands the file to an app
 * that can view it, resets the model to Idle and navigates to the loaded route. A failure shows an
 * error line under the buttons, and the instruction button always opens the instruction route.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads

import android.content.*
import android.net.Uri
import androidx.compose.foundation.layout.*
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import java.io.File
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.domain.GameFileBusiness
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.ui.LocalSpManager
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.components.AppButton
import ru.talbetra.apocalypsis.ui.components.AppLoading
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.defaultContentHorizontalPadding

@Composable
fun DownloadsScreen(
    navController: NavHostController,
    gameInstalledLink: String,
    gameFiles: List<GameFileBusiness>,
    supportedVersions: List<String>,
    gameName: String,
    model: DownloadViewModel = koinViewModel(parameters = { parametersOf(gameFiles, gameName) }),
) {
    val topBarState = LocalTopBarState.current
    val spManager = LocalSpManager.current
    val context = LocalContext.current
    val state by model.state.collectAsState()

    LaunchedEffect(Unit) {
        topBarState.setup(title = context.getString(R.string.downloads_screen_title))
    }

    // Keyed on state, so it runs once per new state, and only Downloaded gets past the cast.
    LaunchedEffect(state) {
        val downloaded = state as? DownloadViewModel.State.Downloaded ?: return@LaunchedEffect
        // Adds one per finished download. GameScreen asks for a rating when this count equals
        // RATE_APP_DOWNLOAD_COUNT, which is after the third download.
        spManager.putInt(SharedPrefsManager.DOWNLOAD_COUNT, spManager.getInt(SharedPrefsManager.DOWNLOAD_COUNT, 0) + 1)
        openInMinecraft(context, downloaded.file, gameInstalledLink)
        // Resetting to Idle before navigating keeps a return to this screen from handling the same
        // file again.
        model.onDownloadHandled()
        navController.navigate(MainDestination.Game.Downloads.Loaded.route)
    }

    Column(
        modifier = Modifier
            .defaultContentHorizontalPadding()
            .padding(vertical = AppPaddings.mainContentVerticalPadding16),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
    ) {
        Text(gameName, style = AppTypography.semiBold16.copy(color = AppColors.white))
        Text(
            text = stringResource(R.string.game_supported_versions) + " " + supportedVersions.joinToString(),
            style = AppTypography.regular14.copy(color = AppColors.white),
        )
        // The buttons stay enabled during a download, and the model ignores taps until it ends.
        model.files.forEach { file ->
            AppButton(Modifier.fillMaxWidth(), file.title) { model.download(file) }
        }
        // Downloaded falls into else, because it becomes Idle right after it is handled.
        when (state) {
            DownloadViewModel.State.Downloading -> AppLoading()
            DownloadViewModel.State.Failed ->
                Text(stringResource(R.string.download_error), style = AppTypography.regular14.copy(color = AppColors.red))
            else -> Unit
        }
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.action_instruction)) {
            navController.navigate(MainDestination.Game.Downloads.Instruction.route)
        }
    }
}

// Minecraft opens the file; where nothing can, the game's install page is opened instead.
private fun openInMinecraft(context: Context, file: File, gameInstalledLink: String) {
    // The authority is the package name plus ".files". It must match a FileProvider declared in
    // the manifest that covers the file's directory.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.files", file)
    try {
        // The read grant lets the receiving app open the content URI.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    } catch (e: ActivityNotFoundException) {
        // runCatching also drops a failure of this fallback, for example when no app handles the
        // link.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(gameInstalledLink))) }
    }
}
