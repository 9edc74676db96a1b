/*
 * Downloads one of a game's files at a time and reports progress as a State flow. Downloaded
 * carries the saved File. The screen must call onDownloadHandled afterwards to return to Idle, so
 * the same result is not handled twice.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.domain.GameFileBusiness

class DownloadViewModel(
    val files: List<GameFileBusiness>,
    private val gameName: String,
    private val repository: Repository,
) : ViewModel() {
    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state

    fun download(file: GameFileBusiness) {
        // A tap during a download is ignored; from Downloaded or Failed, a new download starts.
        if (_state.value == State.Downloading) return
        _state.value = State.Downloading
        viewModelScope.launch {
            // Any exception becomes Failed, which stays until another download or
            // onDownloadHandled.
            _state.value = try {
                State.Downloaded(repository.downloadFile(file.link, gameName))
            } catch (e: Exception) {
                State.Failed
            }
        }
    }

    /**
     * Called once the screen has acted on Downloaded.
     */
    fun onDownloadHandled() {
        _state.value = State.Idle
    }

    sealed interface State {
        object Idle : State
        object Downloading : State
        data class Downloaded(val file: File) : State
        object Failed : State
    }
}
