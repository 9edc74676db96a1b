/*
 * An immutable snapshot of the category games screen; the view model replaces it through copy().
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state

import ru.talbetra.apocalypsis.domain.CategoryBusiness
import ru.talbetra.apocalypsis.domain.CategoryGameBusiness
import ru.talbetra.apocalypsis.objects.GameGroup
import ru.talbetra.apocalypsis.objects.GameType

/**
 * The loaded pages of the selected category and group; gamesFiltered keeps those of the selected
 * type.
 */
data class ScreenState(
    val selectedCategory: CategoryBusiness? = null,
    val selectedGroup: GameGroup,
    val selectedType: GameType = GameType.ALL,
    val games: List<CategoryGameBusiness> = emptyList(),
    val state: State = State.Loading,
) {
    /**
     * It is computed when each instance is built, so every copy with a new type or games list
     * computes it again. With ALL, the games list itself is returned unfiltered.
     */
    val gamesFiltered = if (selectedType == GameType.ALL) games else games.filter { it.type == selectedType }
}
