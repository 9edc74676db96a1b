/*
 * Defines a tree of route strings. Only Categories, Favorites, Feedback and Game subclass the
 * sealed MainDestination; nested objects extend BaseDestination, so a when over MainDestination
 * never has to cover them. Routes carry no argument placeholders, and screens pass arguments in a
 * Bundle.
 */
package ru.talbetra.apocalypsis.ui.navigation

sealed class MainDestination(route: String) : BaseDestination(route) {
    object Categories : MainDestination("categories") {
        object AllCategories : BaseDestination("categories/all")
        object CategoryGames : BaseDestination("categories/games")
    }

    object Favorites : MainDestination("favorites")
    object Feedback : MainDestination("feedback")

    object Game : MainDestination("game") {
        object Downloads : BaseDestination("game/downloads") {
            object Loaded : BaseDestination("game/downloads/loaded")
            object Instruction : BaseDestination("game/downloads/instruction") {
                object Addons : BaseDestination("game/downloads/instruction/addons")
                object Maps : BaseDestination("game/downloads/instruction/maps")
            }
        }
    }
}
