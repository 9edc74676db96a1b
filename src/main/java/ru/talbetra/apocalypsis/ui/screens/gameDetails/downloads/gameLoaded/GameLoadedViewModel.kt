/*
 * Holds the native ad for the loaded screen: init asks AdManager for it once in viewModelScope,
 * and the flow stays null until that call returns a value.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.gameLoaded

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.talbetra.apocalypsis.managers.AdManager

class GameLoadedViewModel(adManager: AdManager) : ViewModel() {
    private val _nativeAd = MutableStateFlow<Any?>(null)
    val nativeAd: StateFlow<Any?> = _nativeAd

    init {
        viewModelScope.launch { _nativeAd.value = adManager.getNativeAd() }
    }
}
