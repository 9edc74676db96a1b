package ru.talbetra.apocalypsis.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.AppPaddings
import ru.talbetra.apocalypsis.ui.theme.AppShapes
import ru.talbetra.apocalypsis.ui.theme.AppTypography
import ru.talbetra.apocalypsis.utils.box

/**
 * A game's picture over its title and, where given, a label; a tap opens the game.
 */
@Composable
fun GameCard(
    modifier: Modifier = Modifier,
    title: String,
    imageUrl: String,
    label: String? = null,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .box(AppColors.white, AppShapes.defaultShape4)
            .clickable(onClick = onClick),
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.884f),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = title,
            modifier = Modifier.padding(AppPaddings.spacing8),
            style = AppTypography.semiBold14.copy(color = AppColors.black),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        label?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = AppPaddings.spacing8, bottom = AppPaddings.spacing8),
                style = AppTypography.medium12.copy(color = AppColors.gray),
            )
        }
    }
}
