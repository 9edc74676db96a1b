package ru.talbetra.apocalypsis.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.AppPaddings
import ru.talbetra.apocalypsis.ui.theme.AppShapes
import ru.talbetra.apocalypsis.ui.theme.AppTypography
import ru.talbetra.apocalypsis.utils.box

@Composable
fun AppButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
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
