/*
 * A callback that does nothing, usable as a placeholder install-alert action.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

object InstallGameAlertEmptyAction : () -> Unit {
    override fun invoke() { }
}
