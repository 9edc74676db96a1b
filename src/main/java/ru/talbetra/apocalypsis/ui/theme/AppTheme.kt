/*
 * Wraps content in a Material 3 theme with a fixed color scheme, after first providing any
 * composition-local values passed in.
 */
package ru.talbetra.apocalypsis.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color

/**
 * Overrides only background (AppColors.black) and onBackground (transparent); every other role
 * keeps the lightColorScheme default.
 */
private val themeColor = lightColorScheme(
    background = AppColors.black,
    onBackground = Color.Transparent,
)

@Composable
fun TestTheme(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    // With no values passed, this only applies the theme.
    CompositionLocalProvider(*values) {
        MaterialTheme(colorScheme = themeColor, content = content)
    }
}
