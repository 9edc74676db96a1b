/*
 * Fetches the details for a list of game links in parallel and publishes them as a nullable Result
 * of (link, details) pairs, where null means loading.
 */
package ru.talbetra.apocalypsis.ui.screens.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.domain.GameDetailsBusiness
import ru.talbetra.apocalypsis.managers.AdManager

class FavoriteViewModel(private val repository: Repository, adManager: AdManager) : ViewModel() {
    private val _games = MutableStateFlow<Result<List<Pair<String, GameDetailsBusiness>>>?>(null)
    val games: StateFlow<Result<List<Pair<String, GameDetailsBusiness>>>?> = _games

    fun load(links: List<String>) {
        _games.value = null
        viewModelScope.launch {
            _games.value = runCatching {
                // awaitAll returns the pairs in the order of links. An empty links list gives an
                // empty success, which the screen shows as its empty message.
                links.map { link -> async { link to repository.getGameDetails(link) } }.awaitAll()
            }
        }
    }
}
