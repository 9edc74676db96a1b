/*
 * Registers a Koin module that builds each screen's view model as a factory, so every injection
 * gets a new instance. Shared dependencies such as Repository, AdManager and SharedPrefsManager
 * come from other Koin definitions through get(). Values specific to a screen are passed by the
 * caller as parameters and read by their position.
 */
package ru.talbetra.apocalypsis.di

import org.koin.dsl.module
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.domain.ApplicationDataBusiness
import ru.talbetra.apocalypsis.managers.AdManager
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.objects.GameGroup
import ru.talbetra.apocalypsis.ui.screens.categories.CategoriesViewModel
import ru.talbetra.apocalypsis.ui.screens.categories.allCategories.AllCategoriesViewModel
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.CategoryGamesViewModel
import ru.talbetra.apocalypsis.ui.screens.favorite.FavoriteViewModel
import ru.talbetra.apocalypsis.ui.screens.feedback.FeedbackViewModel
import ru.talbetra.apocalypsis.ui.screens.gameDetails.GameViewModel
import ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.DownloadViewModel
import ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.gameLoaded.GameLoadedViewModel
import ru.talbetra.apocalypsis.ui.screens.splash.SplashViewModel

object ViewModelsModule{
    val viewModelsModule = module {
        this.factory<FeedbackViewModel> { FeedbackViewModel(get<Repository>()) }
        this.factory<FavoriteViewModel> { FavoriteViewModel(get<Repository>(), get<AdManager>()) }
        this.factory<SplashViewModel> { SplashViewModel(get<Repository>(), get<AdManager>()) }
        this.factory<CategoriesViewModel> { parameters ->
            val applicationDataBusiness = parameters.component1<ApplicationDataBusiness>() //кастим первый попавшийся параметр в нужный тип
            // The first two arguments are resolved by types inferred from the CategoriesViewModel
            // constructor, so those types must be registered elsewhere in Koin.
            CategoriesViewModel(get(), get(), applicationDataBusiness)
        }
        this.factory<AllCategoriesViewModel> { AllCategoriesViewModel(get<Repository>()) }
        // Parameters are read by position, so the caller must pass the GameGroup first and the
        // Long group id second. Order and types are checked only at runtime.
        this.factory<CategoryGamesViewModel> { parameters ->
            val gameGroup = parameters.component1<GameGroup>() //кастим первый попавшийся параметр в нужный тип
            val groupId = parameters.component2<Long>()
            CategoryGamesViewModel(get<Repository>(), get<AdManager>(), gameGroup, groupId)
        }


        // The caller must supply the details link as the first parameter.
        this.factory<GameViewModel> { parameters ->
            val gameDetailsLink = parameters.component1<String>()
            GameViewModel(get<AdManager>(), get<Repository>(), gameDetailsLink, get<SharedPrefsManager>())
        }

        this.factory<GameLoadedViewModel> {
            GameLoadedViewModel(get<AdManager>())
        }

        // The first parameter's type is inferred from the DownloadViewModel constructor rather
        // than stated here.
        this.factory<DownloadViewModel> { parameters ->
            DownloadViewModel(parameters.component1(), parameters.component2<String>(), get<Repository>()) //первый параметр — список, второй — строка
        }


    }
}
