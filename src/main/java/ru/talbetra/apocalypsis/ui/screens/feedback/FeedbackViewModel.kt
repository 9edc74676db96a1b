/*
 * Sends feedback text to a service URL and emits a one-off event when the send succeeds; a failure
 * emits nothing.
 */
package ru.talbetra.apocalypsis.ui.screens.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.talbetra.apocalypsis.data.Repository

class FeedbackViewModel(private val repository: Repository) : ViewModel() {
    /**
     * With replay at zero, an event emitted while nothing collects is not kept. A busy collector
     * gets one buffered event instead of emit suspending.
     */
    private val _eventState = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val eventState: SharedFlow<Event> = _eventState

    fun sendFeedback(feedbackText: String, serviceUrl: String) {
        viewModelScope.launch {
            // The repository is called with the URL first and the text second, the reverse of this
            // method's parameters.
            runCatching { repository.sendFeedback(serviceUrl, feedbackText) }
                .onSuccess { _eventState.emit(Event.FeedbackSend) }
        }
    }

    sealed interface Event {
        object FeedbackSend : Event
    }
}
