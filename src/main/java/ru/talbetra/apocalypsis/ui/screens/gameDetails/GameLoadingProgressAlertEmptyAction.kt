/*
 * Action that does nothing, for slots that need a () -> Unit callback.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

object GameLoadingProgressAlertEmptyAction : () -> Unit {
    override fun invoke() { }
}
