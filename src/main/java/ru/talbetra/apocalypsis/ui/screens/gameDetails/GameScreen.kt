package ru.talbetra.apocalypsis.ui.screens.gameDetails

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.ui.LocalAppAlertState
import ru.talbetra.apocalypsis.ui.LocalAppDataState
import ru.talbetra.apocalypsis.ui.LocalSpManager
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.components.AppButton
import ru.talbetra.apocalypsis.ui.components.AppEditText
import ru.talbetra.apocalypsis.ui.components.AppLoadError
import ru.talbetra.apocalypsis.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.AppPaddings
import ru.talbetra.apocalypsis.ui.theme.AppShapes
import ru.talbetra.apocalypsis.ui.theme.AppTypography
import ru.talbetra.apocalypsis.utils.box
import ru.talbetra.apocalypsis.utils.noRippleEffectClickable

/**
 * The rate-app alert shows on the game pages opened once this many files have been downloaded.
 */
const val RATE_APP_DOWNLOAD_COUNT = 3

@Composable
fun GameScreen(
    navController: NavHostController,
    gameName: String,
    gameDetailsLink: String,
    model: GameViewModel = koinViewModel(parameters = { parametersOf(gameDetailsLink) }),
) {
    val topBarState = LocalTopBarState.current
    val appAlertState = LocalAppAlertState.current
    val feedbackUrl = LocalAppDataState.current.appData.links.sendFeedback
    val spManager = LocalSpManager.current
    val context = LocalContext.current
    val state by model.state.collectAsState()
    val isLiked by model.isLiked.collectAsState()
    val onSent = { Toast.makeText(context, context.getString(R.string.feedback_send_toast), Toast.LENGTH_SHORT).show() }

    // The loading alert stands while the page loads; a loaded page may ask for a rating.
    LaunchedEffect(state) {
        val screenState = state
        topBarState.setup(
            title = gameName,
            actions = {
                if (screenState is ScreenState.ShowGame) {
                    IconButton(onClick = {
                        appAlertState.show(GameScreenSecondaryInstallAlertContent(screenState, appAlertState, navController))
                    }) {
                        Icon(Icons.Default.KeyboardArrowDown, contentDescription = "download", tint = AppColors.black)
                    }
                }
            },
        )
        when {
            screenState == ScreenState.Loading -> appAlertState.show {
                AlertBox(GameLoadingProgressAlertEmptyAction) { CircularProgressIndicator(color = AppColors.main) }
            }
            screenState is ScreenState.ShowGame &&
                spManager.getInt(SharedPrefsManager.DOWNLOAD_COUNT, 0) == RATE_APP_DOWNLOAD_COUNT -> appAlertState.show {
                RateAppAlertContent { rating ->
                    appAlertState.hide()
                    model.sendRating(feedbackUrl, gameName, rating, onSent)
                }
            }
            else -> appAlertState.hide()
        }
    }

    DisposableEffect(Unit) {
        GameScreenAdJobsDisposable(model)
    }

    when (val screenState = state) {
        is ScreenState.ShowGame -> ScreenContent(
            screenState = screenState,
            isLiked = isLiked,
            isAlertShowing = appAlertState.isShowing,
            onLikeClick = model::changeLike,
            onInstallClick = {
                appAlertState.show(GameScreenPrimaryInstallAlertContent(screenState, appAlertState, navController))
            },
            onNotWorkClick = {
                appAlertState.show {
                    NotWorkAlertContent { text ->
                        appAlertState.hide()
                        model.sendNotWork(feedbackUrl, gameName, text, onSent)
                    }
                }
            },
        )
        ScreenState.Error -> AppLoadError(onRetry = model::load)
        ScreenState.Loading -> Unit
    }
}

@Composable
private fun ScreenContent(
    screenState: ScreenState.ShowGame,
    isLiked: Boolean,
    isAlertShowing: Boolean,
    onLikeClick: () -> Unit,
    onInstallClick: () -> Unit,
    onNotWorkClick: () -> Unit,
) {
    // The video pauses while an alert covers it.
    val isCanPlayState = remember { mutableStateOf(true) }
    isCanPlayState.value = !isAlertShowing
    val pagerState = rememberPagerState { screenState.gameDetails.imageUrlsList.size }

    LazyVerticalGrid(
        columns = GridCells.Fixed(1),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
    ) {
        item(span = ScreenContentFullLineSpanFirst) {
            HorizontalPager(
                state = pagerState,
                pageSpacing = AppPaddings.spacing8,
                pageContent = ScreenContentPagerPage(screenState, isCanPlayState),
            )
        }
        item(span = ScreenContentFullLineSpanSecond) {
            Column(verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12)) {
                Text(screenState.gameDetails.description, style = AppTypography.regular14.copy(color = AppColors.white))
                Row(horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing8), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onLikeClick) {
                        Icon(
                            imageVector = if (isLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                            contentDescription = stringResource(R.string.game_like),
                            tint = AppColors.red,
                        )
                    }
                    AppButton(Modifier.weight(1f), stringResource(R.string.action_install), onInstallClick)
                }
                Text(
                    text = stringResource(R.string.game_not_work),
                    modifier = Modifier.clickable(onClick = onNotWorkClick),
                    style = AppTypography.medium13.copy(color = AppColors.gray),
                )
            }
        }
    }
}

/**
 * The game's supported versions, and a button that goes on to its files.
 */
@Composable
fun InstallGameAlertContent(onProceedClick: () -> Unit, screenState: ScreenState.ShowGame) {
    AlertBox(InstallGameAlertEmptyAction) {
        Text(stringResource(R.string.game_supported_versions), style = AppTypography.semiBold16.copy(color = AppColors.black))
        Text(
            text = screenState.gameDetails.supportedVersions.joinToString { it.title },
            style = AppTypography.regular14.copy(color = AppColors.black),
        )
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.action_proceed), onProceedClick)
    }
}

@Composable
private fun NotWorkAlertContent(onSendClick: (String) -> Unit) {
    val textState = remember { mutableStateOf("") }
    AlertBox {
        Text(stringResource(R.string.game_not_work), style = AppTypography.semiBold16.copy(color = AppColors.black))
        AppEditText(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
            value = textState.value,
            hint = stringResource(R.string.feedback_what_you_say_placeholder),
            onValueChanged = NotWorkAlertTextChange(textState),
        )
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.action_send), NotWorkAlertSendAction(onSendClick, textState))
    }
}

@Composable
private fun RateAppAlertContent(onSendClick: (Int) -> Unit) {
    val ratingState = remember { mutableStateOf(5) }
    AlertBox {
        Text(stringResource(R.string.rate_app_title), style = AppTypography.semiBold16.copy(color = AppColors.black))
        Row {
            (1..5).forEach { rating ->
                IconButton(onClick = RateAppAlertRatingSelection(rating, ratingState)) {
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = "$rating",
                        tint = if (rating <= ratingState.value) AppColors.gold else AppColors.gray,
                    )
                }
            }
        }
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.action_send), RateAppAlertSendAction(onSendClick, ratingState))
    }
}

// Taps on the alert itself go to onClick, so only a tap outside closes it.
@Composable
private fun AlertBox(onClick: () -> Unit = {}, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = AppPaddings.alertHorizontalSpacing)
            .box(AppColors.white, AppShapes.defaultShape4)
            .noRippleEffectClickable(onClick)
            .padding(AppPaddings.spacing16),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}
