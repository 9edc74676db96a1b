/*
 * Defines the Koin module for app-wide managers, each built once from the Android context Koin
 * holds.
 */
package ru.talbetra.apocalypsis.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

import ru.talbetra.apocalypsis.managers.AdManager
import ru.talbetra.apocalypsis.managers.AdManagerImpl
import ru.talbetra.apocalypsis.managers.SharedPrefsManager
import ru.talbetra.apocalypsis.managers.SharedPrefsManagerImpl

object ManagersModule {
    val managersModule = module {

        // Any request for AdManager gets the same AdManagerImpl instance, created on first use.
        single<AdManager> {
            AdManagerImpl(
                context = androidContext(),
            )
        }

        // androidContext() only resolves if Koin was started with an Android context, so creating
        // this manager throws otherwise.
        single<SharedPrefsManager> {
            SharedPrefsManagerImpl(
                context = androidContext()
            )
        }
    }
}
