/*
 * A single shared span provider for the pager item in GameScreen's grid.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Makes the item span every column, whatever maxLineSpan the grid has.
 */
object ScreenContentPagerFullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // The span is taken from the scope each time, so the item still fills the line if the
        // column count changes.
        return GridItemSpan(scope.maxLineSpan)
    }
}
