/*
 * Pages through one category's games into a single ScreenState flow. initialize() picks the
 * category, and reload() resets the paging counters and the state before it fetches page 1. Each
 * later call to loadItems() fetches the next page. A group or category change goes through reload,
 * while a type change only refilters what is already loaded. loadJob keeps fetches from
 * overlapping, and ad jobs are kept so the screen can cancel them.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.domain.CategoryBusiness
import ru.talbetra.apocalypsis.managers.AdManager
import ru.talbetra.apocalypsis.objects.GameGroup
import ru.talbetra.apocalypsis.objects.GameType
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state.ScreenState
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state.State

/**
 * Loads the category's games page by page, sorted by the selected group; an empty page is the end.
 */
class CategoryGamesViewModel(
    private val repository: Repository,
    private val adManager: AdManager,
    initialGroup: GameGroup,
    private val categoryId: Long,
) : ViewModel() {
    /**
     * Starts in Loading with no category, so nothing is fetched until initialize() supplies one.
     */
    private val _state = MutableStateFlow(ScreenState(selectedGroup = initialGroup))
    val state: StateFlow<ScreenState> = _state

    /**
     * The next page to request, counted from 1; reload() sets it back to 1.
     */
    private var nextPage = 1
    private var isLastPage = false
    /**
     * The running page fetch. It is checked so that only one page loads at a time, and it is
     * cancelled on reload.
     */
    private var loadJob: Job? = null
    /**
     * Ad loads started after each page. They are kept until stopAndClearAdJobs cancels them, and
     * the list grows until then.
     */
    private val adJobs = mutableListOf<Job>()

    /**
     * Picks the start category with the screen's id, or the first one; a loaded list is kept.
     */
    fun initialize(startCategories: List<CategoryBusiness>) {
        if (_state.value.state == State.Loaded) return
        // If no category matches the id, the first one is used. With an empty list there is
        // nothing to select, so the state stays Loading.
        val category = startCategories.find { it.id == categoryId } ?: startCategories.firstOrNull() ?: return
        reload(_state.value.copy(selectedCategory = category))
    }

    fun loadItems() {
        val screenState = _state.value
        val category = screenState.selectedCategory ?: return
        // Calls made while a page is in flight, or after the last page, are dropped rather than
        // queued.
        if (loadJob?.isActive == true || isLastPage) return
        loadJob = viewModelScope.launch {
            try {
                // Category and group come from the snapshot taken before launch, so a change
                // cancels this job instead of altering its request.
                val games = repository.getCategoryGames(category.id, screenState.selectedGroup, nextPage)
                // The counter advances even on an empty page. For example, with pages 1 to 3 full
                // and page 4 empty, nextPage becomes 5, isLastPage becomes true, and no request is
                // sent again.
                nextPage++
                isLastPage = games.isEmpty()
                // update appends to the current list, so page 2 lands after page 1. The state
                // becomes Loaded even when the first page is empty.
                _state.update { it.copy(games = it.games + games, state = State.Loaded) }
                // A native ad is loaded ahead for each page.
                adJobs += launch { adManager.getNativeAd() }
            } catch (e: CancellationException) {
                // Rethrowing keeps the cancellation from a reload or dispose out of the error
                // branch below.
                throw e
            } catch (e: Exception) {
                // When pages are already shown, an error keeps them and keeps the Loaded state;
                // only an empty list turns into Error. nextPage is left as it was, so the next
                // call retries the same page.
                _state.update { if (it.games.isEmpty()) it.copy(state = State.Error) else it }
            }
        }
    }

    /**
     * A new group or category changes the order or set of games, so both restart from page 1. A
     * new type keeps the pages and only changes gamesFiltered.
     */
    fun changeGroup(group: GameGroup) = reload(_state.value.copy(selectedGroup = group))

    fun changeType(type: GameType) = _state.update { it.copy(selectedType = type) }

    fun changeCategory(category: CategoryBusiness) = reload(_state.value.copy(selectedCategory = category))

    fun stopAndClearAdJobs() {
        adJobs.forEach { it.cancel() }
        adJobs.clear()
    }

    /**
     * A page left loading is dropped; initialize() loads again when the screen comes back.
     */
    fun onDisposeCategoryGames() {
        loadJob?.cancel()
    }

    private fun reload(screenState: ScreenState) {
        // The old job is cancelled before the counters reset, so a late page from it cannot be
        // appended to the new list.
        loadJob?.cancel()
        nextPage = 1
        isLastPage = false
        // Games are cleared and the state set to Loading before loadItems runs, so a failure of
        // the first page is shown as Error.
        _state.value = screenState.copy(games = emptyList(), state = State.Loading)
        loadItems()
    }
}
