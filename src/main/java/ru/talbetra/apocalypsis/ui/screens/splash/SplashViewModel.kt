/*
 * Loads the application data when created and again on each retry, publishing Loading, Loaded or
 * Error through a state flow. init calls loadAdId first, then load; after a successful fetch the
 * ad settings go to AdManager, all ads are loaded and the open ad is requested, all before Loaded
 * is set.
 */
package ru.talbetra.apocalypsis.ui.screens.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.domain.ApplicationDataBusiness
import ru.talbetra.apocalypsis.managers.AdManager

class SplashViewModel(private val repository: Repository, private val adManager: AdManager) : ViewModel() {
    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    init {
        adManager.loadAdId()
        load()
    }

    fun load() {
        // Set before launching, so a retry from Error shows the spinner straight away.
        _state.value = State.Loading
        viewModelScope.launch {
            // Any exception, from the fetch or from initializeAds, becomes Error, so a failing ad
            // setup also shows the retry panel.
            _state.value = try {
                State.Loaded(repository.getApplicationData().also { initializeAds(it.settings) })
            } catch (e: Exception) {
                State.Error
            }
        }
    }

    private fun initializeAds(settings: ApplicationDataBusiness.Settings) {
        adManager.initialize(
            isAllAdsEnabled = settings.isAdsActive,
            isNativesEnabled = settings.isNativesActive,
            isOpenEnabled = settings.isOpenActive,
            interShowIntervalInSeconds = settings.interShowIntervalInSeconds,
            admobInterUid = settings.admob.inter,
            admobOpenUid = settings.admob.open,
            admobNativeUid = settings.admob.native,
            applovinInterUid = settings.applovin.inter,
            applovinOpenUid = settings.applovin.open,
            applovinNativeUid = settings.applovin.native,
            yaInterUid = settings.yandex.inter,
            yaOpenUid = settings.yandex.open,
            yaNativeUid = settings.yandex.native,
        )
        adManager.loadAllAds()
        // Uses the activity that AdManager itself holds.
        adManager.showOpenAd(adManager.activity)
    }

    sealed interface State {
        object Loading : State
        data class Loaded(val appData: ApplicationDataBusiness) : State
        object Error : State
    }
}
