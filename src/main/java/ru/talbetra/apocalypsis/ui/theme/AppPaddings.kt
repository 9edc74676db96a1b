/*
 * Defines fixed spacing sizes in dp for layout, plus one ready-made PaddingValues for main
 * content.
 */
package ru.talbetra.apocalypsis.ui.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object AppPaddings {
    val spacing36 = 36.dp
    val spacing30 = 30.dp
    val spacing24 = 24.dp
    val spacing20 = 20.dp
    val spacing16 = 16.dp
    val spacing12 = 12.dp
    val spacing8 = 8.dp
    val spacing6 = 6.dp
    val spacing4 = 4.dp

    val mainContentPadding = 18.dp
    val mainContentVerticalPadding16 = 16.dp
    val mainContentVerticalPadding20 = 20.dp

    /**
     * Applies 20.dp on all four sides, matching mainContentVerticalPadding20 rather than
     * mainContentPadding (18.dp).
     */
    val mainContentPaddingValue = PaddingValues(20.dp)
    
    val alertHorizontalSpacing = 10.dp
    val nativeAdContentHorizontalPadding = 10.dp
    val nativeAdContentVerticalPadding = 10.dp
}
