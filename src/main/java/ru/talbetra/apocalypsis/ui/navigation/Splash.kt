/*
 * Declares the splash route that RootNavGraph uses as its start destination.
 */
package ru.talbetra.apocalypsis.ui.navigation

object Splash : BaseDestination(route = "splash")
