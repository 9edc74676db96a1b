package ru.talbetra.apocalypsis.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.talbetra.apocalypsis.ui.theme.AppColors
import ru.talbetra.apocalypsis.ui.theme.AppPaddings
import ru.talbetra.apocalypsis.ui.theme.AppShapes
import ru.talbetra.apocalypsis.ui.theme.AppTypography
import ru.talbetra.apocalypsis.utils.box

/**
 * A text field on a white box; the hint shows while the value is empty.
 */
@Composable
fun AppEditText(modifier: Modifier = Modifier, value: String, hint: String, onValueChanged: (String) -> Unit) {
    BasicTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = modifier.box(AppColors.white, AppShapes.defaultShape4),
        textStyle = AppTypography.regular14.copy(color = AppColors.black),
        decorationBox = { field ->
            androidx.compose.foundation.layout.Box(Modifier.padding(AppPaddings.spacing8)) {
                if (value.isEmpty()) Text(hint, style = AppTypography.regular14.copy(color = AppColors.gray))
                field()
            }
        },
    )
}
