/*
 * The activity hands itself to the ad manager, then builds the whole Compose UI inside TestTheme.
 * It creates the top-bar, settings and alert state holders and passes them down through
 * composition locals, together with the prefs manager, the activity and the Koin root scope. One
 * collector on the navigation back stack handles every per-screen effect: ads, analytics, top-bar
 * reset, bottom-bar visibility and status-bar colour. A Scaffold holds the bars and the nav graph,
 * and an alert overlay is drawn over it when it is showing. onStart asks the ad manager for an
 * open ad.
 */
package ru.talbetra.apocalypsis.ui

import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.compose.rememberNavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.yandex.metrica.YandexMetrica

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi

import ru.talbetra.apocalypsis.managers.AdManager
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.ui.components.AppTopBar
import ru.talbetra.apocalypsis.ui.components.appBottomNavBar.AppBottomNavBar
import ru.talbetra.apocalypsis.ui.navigation.MainDestination.Categories
import ru.talbetra.apocalypsis.ui.navigation.MainDestination.Favorites
import ru.talbetra.apocalypsis.ui.navigation.MainDestination.Feedback
import ru.talbetra.apocalypsis.ui.navigation.RootNavGraph
import ru.talbetra.apocalypsis.ui.navigation.Splash
import ru.talbetra.apocalypsis.ui.state.rememberAppAlertState
import ru.talbetra.apocalypsis.ui.state.rememberAppSettingsState
import ru.talbetra.apocalypsis.ui.state.rememberAppTopBarState
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.TestTheme
import ru.talbetra.apocalypsis.utils.noRippleEffectClickable

class MainActivity : ComponentActivity() {
    /**
     * Both managers are resolved lazily from Koin on first access, so the first use in onCreate
     * triggers the lookup.
     */
    private val adManager: AdManager by inject()
    private val spManager: SharedPrefsManager by inject()

    @OptIn(KoinInternalApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is assigned before setContent, so the activity is already in place when the
        // back-stack collector makes its first ad call.
        adManager.activity = this@MainActivity
        setContent {
            // These holders use remember, not rememberSaveable, so they survive recomposition but
            // are rebuilt whenever the activity is recreated.
            val appTopBarState = rememberAppTopBarState()
            val appSettingsState = rememberAppSettingsState()
            val appAlertState = rememberAppAlertState()
            // This starts false, so the bottom bar stays hidden until the first back-stack entry
            // arrives. After that it is shown for every route except Splash.
            var isBottomNavBarVisible by remember { mutableStateOf(false) }

            TestTheme(
                LocalTopBarState provides appTopBarState,
                LocalAppDataState provides appSettingsState,
                LocalAppAlertState provides appAlertState,
                LocalSpManager provides spManager,
                LocalActivity provides this@MainActivity,
                // The running Koin, not one that an earlier start left in the composition local.
                LocalKoinScope provides getKoin().scopeRegistry.rootScope,
            ) {
                val systemUiController = rememberSystemUiController()
                val navController = rememberNavController()
                val lifecycleOwner = LocalLifecycleOwner.current

                // The effect is keyed on the lifecycle object, so if that object changes the old
                // observer is removed and a new one is added.
                DisposableEffect(lifecycleOwner.lifecycle) {
                    val observer = LifecycleEventObserver { _, event ->
                        when (event) {
                            Lifecycle.Event.ON_RESUME -> {
                                // The current app data is logged on every resume.
                                Log.d("#####111", appSettingsState.appData.toString())
                            }
                            else -> Unit
                        }
                    }

                    lifecycleOwner.lifecycle.addObserver(observer)

                    // Removing the observer when the effect leaves composition keeps the lifecycle
                    // from holding this composition's state.
                    onDispose {
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                }

                // Keyed on Unit, this starts once per composition. collect suspends for as long as
                // it lives, and the flow emits the current entry first and then one entry per
                // navigation.
                LaunchedEffect(Unit) {
                    navController.currentBackStackEntryFlow.collect {
                        // Any existing Applovin ads are destroyed first on every entry, including
                        // Splash.
                        adManager.destroyApplovinAds()
                        YandexMetrica.reportEvent("Открыт экран - ${it.destination.route}")
                        // An interstitial is shown on every navigation except to Splash, and only
                        // while the isAdsActive setting is true.
                        if(it.destination.route != Splash.route && appSettingsState.appData.settings.isAdsActive) adManager.showInterAd(this@MainActivity)

                        // Example: on Feedback the menu icon is hidden, the about icon is shown
                        // and the bottom bar is visible. On Splash the menu icon is shown but the
                        // about icon and bottom bar are hidden.
                        val isMenuIconVisible =
                            !listOf(Feedback.route, Categories.route, Favorites.route).contains(it.destination.route)

                        val isAboutIconVisible =
                            !listOf(Splash.route, Categories.route).contains(it.destination.route)

                        isBottomNavBarVisible =
                            !listOf(Splash.route).contains(it.destination.route)

                        // The third argument is true only for the Splash route.
                        appTopBarState.resetTopBar(
                            isAboutIconVisible,
                            isMenuIconVisible,
                            it.destination.route == Splash.route
                        )

                        // The colour is read at the moment of emission, so a later change to the
                        // main colour only shows up after the next navigation.
                        systemUiController.setStatusBarColor(
                            color = when (it.destination.route) {
                                Splash.route -> AppColors.black
                                Categories.route -> appSettingsState.appData.colors.main
                                else -> AppColors.white
                            }
                        )
                    }
                }

                // The Scaffold's padding is passed to the nav graph so screens are not laid out
                // under the bars.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = { AppTopBar(appTopBarState, navController = navController) },
                    bottomBar = {
                        AnimatedVisibility(visible = isBottomNavBarVisible) {
                            AppBottomNavBar(navController = navController)
                        }
                    },
                    content = { padding ->
                        RootNavGraph(
                            modifier = Modifier.padding(padding),
                            navController = navController
                        )
                    }
                )

                // The overlay comes after the Scaffold in the same scope, so it is drawn on top of
                // it.
                if (appAlertState.isShowing) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xB2171717))
                            .noRippleEffectClickable {
                                // A tap anywhere on the backdrop closes the alert.
                                appAlertState.hide()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // BackHandler is only composed while the alert is showing, so back closes
                        // the alert instead of popping navigation.
                        BackHandler {
                            appAlertState.hide()
                        }
                        // If no content is set, only the empty backdrop is shown.
                        appAlertState.content?.invoke()
                    }
                }
            }
        }
    }

    /**
     * This runs each time the activity becomes visible: after onCreate and on every return from
     * the background.
     */
    override fun onStart() {
        super.onStart()
        adManager.showOpenAd(this@MainActivity)
    }
}
