/*
 * A singleton function object, so the same span provider instance is passed on every composition.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Stretches the item across the full line, for any column count.
 */
object ScreenContentDetailsFullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan equals the column count, which is 1 in GameScreen's one-column grid.
        return GridItemSpan(scope.maxLineSpan)
    }
}
