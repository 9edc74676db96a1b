/*
 * Startup screen: while SplashViewModel loads, it shows the app name and a spinner; on Error it
 * shows a retry panel; on Loaded it stores the data in the shared app data state and replaces
 * itself with the categories route.
 */
package ru.talbetra.apocalypsis.ui.screens.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.ui.LocalAppDataState
import ru.talbetra.apocalypsis.ui.components.AppLoadError
import ru.talbetra.apocalypsis.ui.navigation.MainDestination
import ru.talbetra.apocalypsis.ui.navigation.Splash
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.defaultContentHorizontalPadding

@Composable
fun SplashScreen(navController: NavHostController, model: SplashViewModel = koinViewModel()) {
    val appDataState = LocalAppDataState.current
    val state by model.state.collectAsState()

    (state as? SplashViewModel.State.Loaded)?.let { loaded ->
        LaunchedEffect(loaded) {
            // Keyed on the Loaded value, the effect runs once per result; the data is assigned
            // before navigate, so it is in place when the categories route is built.
            appDataState.appData = loaded.appData
            navController.navigate(MainDestination.Categories.route) {
                // inclusive also pops the splash entry, so Back from categories does not come back
                // here.
                popUpTo(Splash.route) { inclusive = true }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.black)
            .defaultContentHorizontalPadding(),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing24, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.app_name), style = AppTypography.splashTitle.copy(color = AppColors.white))
        // Loading and Loaded both keep the spinner; retry calls load, which resets the state to
        // Loading at once.
        if (state == SplashViewModel.State.Error) {
            AppLoadError(onRetry = model::load)
        } else {
            CircularProgressIndicator(color = AppColors.greenDefault)
        }
    }
}
