/*
 * Builds a Compose feedback screen with a heading, a fixed-height text field and a send button.
 * ScreenContent keeps the typed text in remembered state and hands it up only when the button is
 * pressed. FeedbackScreen then reports a metrics event and passes the text, together with the
 * feedback URL from the app data state, to the view model. Two effects keyed on Unit run once each
 * time the screen enters composition: one sets the top bar title, the other listens to view-model
 * events and shows a toast when feedback has been sent.
 */
package ru.talbetra.apocalypsis.ui.screens.feedback

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.yandex.metrica.YandexMetrica
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.ui.LocalAppDataState
import ru.talbetra.apocalypsis.ui.LocalTopBarState
import ru.talbetra.apocalypsis.ui.components.AppButton
import ru.talbetra.apocalypsis.ui.components.AppEditText
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.AppPaddings
import ru.talbetra.apocalypsis.ui.theme.AppTypography
import ru.talbetra.apocalypsis.utils.defaultContentHorizontalPadding

@Composable
fun FeedbackScreen(
    navController: NavHostController,
    model: FeedbackViewModel = koinViewModel(),
) {
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current
    val appDataState = LocalAppDataState.current

    // Keyed on Unit, so the title is set once when the screen enters composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        topBarState.setup(
            title = context.getString(R.string.feedback_screen_title),
        )
    }

    // Коллекция ивентов с UI
    LaunchedEffect(Unit) {
        // collect suspends for as long as the screen stays composed, and leaving composition
        // cancels it. Only FeedbackSend shows a toast, and any other event is ignored.
        model.eventState.collect { event ->
            if (event == FeedbackViewModel.Event.FeedbackSend)
                Toast.makeText(context, context.getString(R.string.feedback_send_toast), Toast.LENGTH_SHORT).show()
        }
    }

    // The feedback URL is read inside the lambda, so each click uses the app data current at that
    // moment.
    ScreenContent(
        onSendClick = { feedbackText ->
            YandexMetrica.reportEvent("Нажатие кнопки 'Отправить Feedback'")
            model.sendFeedback(
                feedbackText = feedbackText,
                serviceUrl = appDataState.appData.links.sendFeedback
            )
        }
    )
}

@Composable
private fun ScreenContent(
    onSendClick: (message: String) -> Unit,
) {
    // Starts empty, and remember keeps the text across recompositions; nothing here clears it
    // after sending.
    var messageTextState by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .defaultContentHorizontalPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = stringResource(R.string.feedback_write_us_title),
            modifier = Modifier
                .padding(top = AppPaddings.mainContentPadding),
            style = AppTypography.semiBold16.copy(
                color = AppColors.white,
            ),
        )

        AppEditText(
            modifier = Modifier
                .padding(top = AppPaddings.spacing8)
                .height(116.dp)
                .fillMaxWidth(),
            value = messageTextState,
            hint = stringResource(R.string.feedback_what_you_say_placeholder),
            onValueChanged = { newText ->
                messageTextState = newText
            },
        )

        // Passes the current text exactly as typed, so an empty string is forwarded too.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppPaddings.spacing8),
            text = stringResource(R.string.action_send),
            onClick = {
                onSendClick(messageTextState)
            },
        )
    }
}
