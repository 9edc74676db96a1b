/*
 * A game as listed in a category, with the link that loads its details.
 */
package ru.talbetra.apocalypsis.domain

import ru.talbetra.apocalypsis.objects.GameType

data class CategoryGameBusiness(
    val title: String,
    val imageUrl: String,
    val type: GameType,
    val links: Links,
) {
    data class Links(val gameDetailsUrl: String)
}
