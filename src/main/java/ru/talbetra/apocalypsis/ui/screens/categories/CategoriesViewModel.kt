/*
 * Fetches the groups of every start category in parallel and publishes Loading, Loaded or Error as
 * a StateFlow for the categories screen. The start categories come from the
 * ApplicationDataBusiness passed in at creation, so only their groups are requested here.
 */
package ru.talbetra.apocalypsis.ui.screens.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.domain.*
import ru.talbetra.apocalypsis.managers.AdManager

class CategoriesViewModel(
    private val repository: Repository,
    adManager: AdManager,
    private val applicationDataBusiness: ApplicationDataBusiness,
) : ViewModel() {
    private val _state = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val state: StateFlow<ScreenState> = _state

    init {
        load()
    }

    fun load() {
        // Set before launching, so a retry shows the spinner while the requests run.
        _state.value = ScreenState.Loading
        viewModelScope.launch {
            // Each category's groups load in their own async, and awaitAll returns them in
            // category order. One failure cancels the rest and turns the whole state to Error, and
            // with no start categories the state becomes Loaded with an empty list.
            _state.value = try {
                ScreenState.Loaded(
                    applicationDataBusiness.startCategories
                        .map { category -> async { category to repository.getGroups(category.id) } }
                        .awaitAll()
                )
            } catch (e: Exception) {
                ScreenState.Error
            }
        }
    }

    sealed interface ScreenState {
        object Loading : ScreenState
        data class Loaded(val categories: List<Pair<CategoryBusiness, List<GroupBusiness>>>) : ScreenState
        object Error : ScreenState
    }
}
