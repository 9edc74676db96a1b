/*
 * Defines rounded-corner shapes with corner radii of 4, 3 and 1 dp for reuse.
 */
package ru.talbetra.apocalypsis.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes {
    val defaultShape4 = RoundedCornerShape(4.dp)
    val defaultShape3 = RoundedCornerShape(3.dp)
    val defaultShape1 = RoundedCornerShape(1.dp)
}
