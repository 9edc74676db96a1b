/*
 * Keeps the category list as a nullable Result and loads it once on creation; load() can be called
 * again to retry.
 */
package ru.talbetra.apocalypsis.ui.screens.categories.allCategories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.domain.CategoryBusiness

class AllCategoriesViewModel(private val repository: Repository) : ViewModel() {
    private val _categories = MutableStateFlow<Result<List<CategoryBusiness>>?>(null)
    val categories: StateFlow<Result<List<CategoryBusiness>>?> = _categories

    init {
        load()
    }

    fun load() {
        // Resetting to null first makes the screen show loading until the new result arrives.
        _categories.value = null
        viewModelScope.launch {
            // runCatching turns a thrown repository error into a failed Result, so a failure
            // reaches the screen as state.
            _categories.value = runCatching { repository.getCategories() }
        }
    }
}
