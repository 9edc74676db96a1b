package ru.talbetra.apocalypsis.ui.navigation

/**
 * A screen of the app; the route is also its NavHost key.
 */
abstract class BaseDestination(val route: String)
