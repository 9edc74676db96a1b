/*
 * Loads one game's details for GameScreen, tracks whether the game's link is in the likes list,
 * and sends not-working reports and ratings as feedback text. Loading runs on creation and on each
 * retry, and every run also starts a native ad load whose job is kept for stopAndClearAdJobs.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.managers.AdManager
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.managers.SharedPrefsManager.Companion.LIKES_LIST
import ru.talbetra.apocalypsis.ui.screens.gameDetails.state.ScreenState

class GameViewModel(
    private val adManager: AdManager,
    private val repository: Repository,
    private val gameDetailsLink: String,
    private val spManager: SharedPrefsManager,
) : ViewModel() {
    private val _state = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val state: StateFlow<ScreenState> = _state
    /**
     * Read once at construction. After that only changeLike updates it, so edits made to the list
     * on other screens are not seen here.
     */
    private val _isLiked = MutableStateFlow(gameDetailsLink in spManager.getStringList(LIKES_LIST))
    val isLiked: StateFlow<Boolean> = _isLiked
    private val adJobs = mutableListOf<Job>()

    init {
        load()
    }

    fun load() {
        _state.value = ScreenState.Loading
        viewModelScope.launch {
            _state.value = try {
                ScreenState.ShowGame(repository.getGameDetails(gameDetailsLink))
            } catch (e: Exception) {
                ScreenState.Error
            }
        }
        // Each load call adds one job, so retries add ad loads until stopAndClearAdJobs runs.
        adJobs += viewModelScope.launch { adManager.getNativeAd() }
    }

    fun changeLike() {
        val likes = spManager.getStringList(LIKES_LIST)
        // The list is read again before toggling, so other likes are kept. With [a, b] stored and
        // this link c, a like stores [a, b, c] and an unlike stores [a, b].
        _isLiked.value = gameDetailsLink !in likes
        spManager.putStringList(LIKES_LIST, if (_isLiked.value) likes + gameDetailsLink else likes - gameDetailsLink)
    }

    /**
     * The message is the game name, a fixed phrase, and the user's text.
     */
    fun sendNotWork(serviceUrl: String, gameName: String, text: String) = send(serviceUrl, "$gameName: не работает. $text")

    fun sendRating(serviceUrl: String, gameName: String, rating: Int) = send(serviceUrl, "$gameName: оценка $rating")

    fun stopAndClearAdJobs() {
        adJobs.forEach { it.cancel() }
        adJobs.clear()
    }

    private fun send(serviceUrl: String, text: String) {
        // Failures are swallowed, and callers get no result.
        viewModelScope.launch { runCatching { repository.sendFeedback(serviceUrl, text) } }
    }
}
