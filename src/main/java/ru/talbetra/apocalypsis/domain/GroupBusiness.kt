/*
 * A game group and the games the server listed for it.
 */
package ru.talbetra.apocalypsis.domain

import ru.talbetra.apocalypsis.objects.GameGroup

data class GroupBusiness(val group: GameGroup, val games: List<CategoryGameBusiness>)
