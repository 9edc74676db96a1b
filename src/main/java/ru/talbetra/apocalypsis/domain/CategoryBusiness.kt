/*
 * Holds a category's title and the id used in group and game requests.
 */
package ru.talbetra.apocalypsis.domain

data class CategoryBusiness(val id: Long, val title: String)
