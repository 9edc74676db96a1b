/*
 * Gives every navigation destination its route string.
 */
package ru.talbetra.apocalypsis.ui.navigation

abstract class BaseDestination(val route: String)
