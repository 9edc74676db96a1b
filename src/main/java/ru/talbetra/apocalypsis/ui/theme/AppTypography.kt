/*
 * Defines fixed text styles named by weight and font size. Each style sets only size, weight and
 * line height, so every other text attribute comes from defaults or from whatever style it is
 * merged with.
 */
package ru.talbetra.apocalypsis.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
    val semiBold16 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 20.sp
    )

    val semiBold14 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 20.sp
    )

    /**
     * Line height is 1.3 times the size here: 12 × 1.3 = 15.6 sp.
     */
    val semiBold12 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 15.6.sp
    )

    val semiBold11 = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 14.sp
    )

    val semiBold10 = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 14.sp
    )

    val medium13 = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp
    )

    /**
     * Uses a 1.4 ratio (12 × 1.4 = 16.8), the same ratio as medium16 (22.4), regular14 (19.6) and
     * splashTitle (42).
     */
    val medium12 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 16.8.sp
    )

    val medium16 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 22.4.sp
    )

    val regular14 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 19.6.sp
    )

    /**
     * Same size and 20 sp line height as semiBold16, differing only in weight.
     */
    val regular16 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp
    )

    val splashTitle = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 42.sp,
    )

}
