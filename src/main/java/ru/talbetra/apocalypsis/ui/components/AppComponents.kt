/*
 * Provides shared Compose building blocks for the screens: a filled button, a text field with a
 * hint, loading and error blocks, and a game card with an image and a one-line title. All take
 * colors, shapes, paddings and type styles from the app theme objects, and pass a background color
 * and shape to the box modifier helper.
 */
package ru.talbetra.apocalypsis.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import ru.talbetra.apocalypsis.R
import ru.talbetra.apocalypsis.ui.theme.*
import ru.talbetra.apocalypsis.utils.box

@Composable
fun AppButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the click area includes the vertical padding around the
    // text.
    Text(
        text = text,
        modifier = modifier
            .box(AppColors.main, AppShapes.defaultShape4)
            .clickable(onClick = onClick)
            .padding(vertical = AppPaddings.spacing12),
        style = AppTypography.semiBold16.copy(color = AppColors.white),
        textAlign = TextAlign.Center,
    )
}

@Composable
fun AppEditText(modifier: Modifier = Modifier, value: String, hint: String, onValueChanged: (String) -> Unit) {
    BasicTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = modifier.box(AppColors.blueBackground, AppShapes.defaultShape4),
        textStyle = AppTypography.regular14.copy(color = AppColors.black),
        decorationBox = { field ->
            Box(Modifier.padding(AppPaddings.spacing8)) {
                // The hint shows only while the value is empty and is drawn first, so the field's
                // own content sits above it in the same Box.
                if (value.isEmpty()) Text(hint, style = AppTypography.regular14.copy(color = AppColors.gray))
                field()
            }
        },
    )
}

@Composable
fun AppLoading() {
    // Shows a centered spinner that screens place as a single list item while content loads.
    Column(Modifier.fillMaxWidth().padding(AppPaddings.spacing24), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(color = AppColors.main)
    }
}

@Composable
fun AppLoadError(onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppPaddings.spacing24),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing12),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Retry is left to the caller, which passes its view model's load function.
        Text(stringResource(R.string.load_error), style = AppTypography.regular16.copy(color = AppColors.red))
        AppButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.action_retry), onClick = onRetry)
    }
}

@Composable
fun GameCard(
    modifier: Modifier = Modifier,
    title: String,
    imageUrl: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .box(AppColors.white, AppShapes.defaultShape4)
            .clickable(onClick = onClick),
    ) {
        // aspectRatio makes the height the width divided by 1.884, so a 200 dp wide card gets an
        // image about 106 dp tall; Crop fills that box and cuts off whatever does not fit.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.884f),
            contentScale = ContentScale.Crop,
        )
        // The title is cut to one line with an ellipsis, so every card has the same height for a
        // given width.
        Text(
            text = title,
            modifier = Modifier.padding(AppPaddings.spacing8),
            style = AppTypography.semiBold14.copy(color = AppColors.black),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
