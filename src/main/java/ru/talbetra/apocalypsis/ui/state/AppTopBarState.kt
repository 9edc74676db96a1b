/*
 * Observable top bar settings: setup sets the title and actions, and resetTopBar sets the icon and
 * splash flags; the two touch separate fields, so neither undoes the other.
 */
package ru.talbetra.apocalypsis.ui.state

import androidx.compose.runtime.*

class AppTopBarState {
    var title by mutableStateOf("")
        private set
    var actions: @Composable () -> Unit by mutableStateOf({})
        private set
    var isAboutIconVisible by mutableStateOf(false)
        private set
    var isMenuIconVisible by mutableStateOf(false)
        private set
    var isSplash by mutableStateOf(true)
        private set

    // Leaving out actions clears any that an earlier screen set.
    fun setup(title: String, actions: @Composable () -> Unit = {}) {
        this.title = title
        this.actions = actions
    }

    fun resetTopBar(isAboutIconVisible: Boolean, isMenuIconVisible: Boolean, isSplash: Boolean) {
        this.isAboutIconVisible = isAboutIconVisible
        this.isMenuIconVisible = isMenuIconVisible
        this.isSplash = isSplash
    }
}

@Composable
fun rememberAppTopBarState() = remember { AppTopBarState() }
