/*
 * Holds the app's fixed colors as constants, plus three colors read from the current app data on
 * each access; their getters are composable, so they can only be read from composable code.
 */
package ru.talbetra.apocalypsis.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.talbetra.apocalypsis.ui.LocalAppDataState

object AppColors {
    val greenDefault = Color(0xFF7AAA4B)
    val blue2 = Color(0xFFE0EFFF)
    val blueBackground = Color(0xFFEAF4FF)
    val black = Color(0xFF262626)
    val gray = Color(0xFF8C8C8C)
    val white = Color(0xFFFFFFFF)
    val red = Color(0xFFFF3F3F)
    val gold = Color(0xFFFFB800)

    val main: Color
        @Composable
        get() = LocalAppDataState.current.appData.colors.main

    val additional: Color
        @Composable
        get() = LocalAppDataState.current.appData.colors.additional

    val accent: Color
        @Composable
        get() = LocalAppDataState.current.appData.colors.accent
}
