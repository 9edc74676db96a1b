/*
 * Modifier helpers for ripple-free clicks, the standard horizontal padding and a clipped
 * background, plus navigation that passes a Bundle.
 */
package ru.talbetra.apocalypsis.utils

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.navigation.NavController
import ru.talbetra.apocalypsis.ui.theme.AppPaddings

/**
 * composed gives each call site its own remembered interaction source; a null indication draws no
 * press feedback.
 */
fun Modifier.noRippleEffectClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

fun Modifier.defaultContentHorizontalPadding(): Modifier =
    padding(horizontal = AppPaddings.mainContentPadding)

fun Modifier.box(color: Color, shape: Shape): Modifier = clip(shape).background(color, shape)

/**
 * Opens the route with the bundle as its arguments, which the destination reads back.
 */
fun NavController.navigateWithBundle(route: String, bundle: Bundle) {
    // Route navigation takes no Bundle, so the route is looked up in the graph and opened by node
    // id; !! throws when the graph has no such route.
    navigate(graph.findNode(route)!!.id, bundle)
}
