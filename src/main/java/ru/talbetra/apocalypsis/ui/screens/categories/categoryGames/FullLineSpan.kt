/*
 * Makes a lazy-grid item fill a whole row.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object FullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * With three columns, maxLineSpan is 3.
     */
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(scope.maxLineSpan)
}
