/*
 * The load phases of the category games screen: first page pending, shown, or failed.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state

enum class State { Loading, Loaded, Error }
