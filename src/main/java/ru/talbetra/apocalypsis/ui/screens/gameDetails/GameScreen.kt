/*
 * Shows one game's details: a pager of images and videos, the description, a like toggle, an
 * install button and a "not working" link. The model's state drives both the body and the shared
 * alert host. While loading, a progress alert covers the screen, and once the game is loaded the
 * screen may ask for a rating. The install, not-working and rating dialogs all go through the same
 * appAlertState, and their callbacks hide it before sending. The like flag and the alert's
 * visibility are passed down, so the content redraws and pauses video without holding the model.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.ui.*
import ru.talbetra.apocalypsis.ui.components.*
import ru.talbetra.apocalypsis.ui.screens.gameDetails.state.ScreenState
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.box
import ru.talbetra.apocalypsis.utils.noRippleEffectClickable

/**
 * The rate-app alert shows on the game pages opened once this many files have been downloaded.
 */
const val RATE_APP_DOWNLOAD_COUNT = 3

/**
 * The details link reaches GameViewModel's constructor through Koin parameters.
 */
@Composable
fun GameScreen(
    navController: NavHostController,
    gameName: String,
    gameDetailsLink: String,
    model: GameViewModel = koinViewModel(parameters = { parametersOf(gameDetailsLink) }),
) {
    val topBarState = LocalTopBarState.current
    val appAlertState = LocalAppAlertState.current
    // The feedback URL is read from app data on each composition and passed to every send.
    val feedbackUrl = LocalAppDataState.current.appData.links.sendFeedback
    val spManager = LocalSpManager.current
    val state by model.state.collectAsState()
    val isLiked by model.isLiked.collectAsState()

    // The loading alert stands while the page loads; a loaded page may ask for a rating.
    LaunchedEffect(state) {
        // The state is copied once, so every branch of the when tests the same value.
        val screenState = state
        // The title is set again on every state change, not only once.
        topBarState.setup(title = gameName)
        when {
            // Loading is a single object compared with ==. A retry through model.load returns
            // here, and the progress alert shows again.
            screenState == ScreenState.Loading -> appAlertState.show {
                AlertBox(GameLoadingProgressAlertEmptyAction) { CircularProgressIndicator(color = AppColors.main) }
            }
            // The download count is read from preferences when the state changes and is not
            // observed, so a new count is seen only at the next state change.
            screenState is ScreenState.ShowGame &&
                spManager.getInt(SharedPrefsManager.DOWNLOAD_COUNT, 0) == RATE_APP_DOWNLOAD_COUNT -> appAlertState.show {
                // The alert is hidden before the rating is sent, and the send ignores failures, so
                // the user gets no result either way.
                RateAppAlertContent { rating ->
                    appAlertState.hide()
                    model.sendRating(feedbackUrl, gameName, rating)
                }
            }
            else -> appAlertState.hide()
        }
    }

    // Keyed on Unit, so GameScreenAdJobsDisposable(model) is created once and serves as this
    // effect's disposal when the screen leaves composition.
    DisposableEffect(Unit) {
        GameScreenAdJobsDisposable(model)
    }

    // Loading draws no body, since the progress alert already covers the screen.
    when (val screenState = state) {
        is ScreenState.ShowGame -> ScreenContent(
            screenState = screenState,
            isLiked = isLiked,
            isAlertShowing = appAlertState.isShowing,
            onLikeClick = model::changeLike,
            onInstallClick = {
                val content = GameScreenPrimaryInstallAlertContent(screenState, appAlertState, navController)
                appAlertState.show { content() }
            },
            onNotWorkClick = {
                appAlertState.show {
                    NotWorkAlertContent { text ->
                        appAlertState.hide()
                        model.sendNotWork(feedbackUrl, gameName, text)
                    }
                }
            },
        )
        // Retry calls load(), which sets Loading, so the effect above brings the progress alert
        // back.
        ScreenState.Error -> AppLoadError(onRetry = model::load)
        ScreenState.Loading -> Unit
    }
}

/**
 * Holds nothing from the model; everything comes in as plain values and callbacks.
 */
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
    // SideEffect writes after each successful composition, so the play flag follows isAlertShowing
    // without rebuilding the pager.
    SideEffect { isCanPlayState.value = !isAlertShowing }
    // The page count comes from imageUrlsList, so images and videos share one pager, and the count
    // lambda follows the list's size.
    val pagerState = rememberPagerState { screenState.gameDetails.imageUrlsList.size }
    // Composable function types can't be a class's supertype on the JVM, so the page is called
    // from a lambda.
    val pagerPage = ScreenContentPagerPage(screenState, isCanPlayState)

    // A one-column grid works as a lazy vertical list, with each item spanning the full line.
    LazyVerticalGrid(
        columns = GridCells.Fixed(1),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
    ) {
        item(span = ScreenContentPagerFullLineSpan) {
            // pagerPage is called with the PagerScope and the index of each page.
            HorizontalPager(
                state = pagerState,
                pageSpacing = AppPaddings.spacing8,
                pageContent = { page -> pagerPage(this, page) },
            )
        }
        item(span = ScreenContentDetailsFullLineSpan) {
            Column(verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12)) {
                Text(screenState.gameDetails.description, style = AppTypography.regular14.copy(color = AppColors.white))
                Row(horizontalArrangement = Arrangement.spacedBy(AppPaddings.spacing8), verticalAlignment = Alignment.CenterVertically) {
                    // Only the icon depends on isLiked; the model stores the change.
                    IconButton(onClick = onLikeClick) {
                        Icon(
                            imageVector = if (isLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                            contentDescription = stringResource(R.string.game_like),
                            tint = AppColors.red,
                        )
                    }
                    // weight(1f) lets the install button fill the row width left after the like
                    // button.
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
        // joinToString uses its default ", " separator, so titles A and B read "A, B"; an empty
        // list gives an empty line.
        Text(
            text = screenState.gameDetails.supportedVersions.joinToString { it.title },
            style = AppTypography.regular14.copy(color = AppColors.black),
        )
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.action_proceed), onProceedClick)
    }
}

@Composable
private fun NotWorkAlertContent(onSendClick: (String) -> Unit) {
    // The typed text survives recomposition while the alert is shown, and it starts empty each
    // time the alert content is built anew.
    val textState = remember { mutableStateOf("") }
    AlertBox {
        Text(stringResource(R.string.game_not_work), style = AppTypography.semiBold16.copy(color = AppColors.black))
        // A fixed 96 dp height gives the message field room for several lines.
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
    // The rating starts at five stars.
    val ratingState = remember { mutableStateOf(5) }
    AlertBox {
        Text(stringResource(R.string.rate_app_title), style = AppTypography.semiBold16.copy(color = AppColors.black))
        Row {
            (1..5).forEach { rating ->
                IconButton(onClick = RateAppAlertRatingSelection(rating, ratingState)) {
                    // Stars up to the chosen rating are gold. With 3 chosen, stars 1 to 3 are gold
                    // and stars 4 and 5 are gray.
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = "$rating",
                        tint = if (rating <= ratingState.value) AppColors.gold else AppColors.gray,
                    )
                }
            }
        }
        // The chosen number is sent as shown, from 1 to 5.
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.action_send), RateAppAlertSendAction(onSendClick, ratingState))
    }
}

// Taps on the alert itself go to onClick, so only a tap outside closes it.
@Composable
private fun AlertBox(onClick: () -> Unit = {}, content: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters here. The horizontal padding comes before box, so it leaves a margin
    // outside the white card. The 16 padding comes after the click modifier, so it spaces the
    // content inside the tappable card.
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
