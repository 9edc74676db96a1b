/*
 * Defines the Koin module that supplies the app's data repository.
 */
package ru.talbetra.apocalypsis.di

import org.koin.dsl.module

import ru.talbetra.apocalypsis.data.RemoteDataSource
import ru.talbetra.apocalypsis.data.Repository
import ru.talbetra.apocalypsis.data.RepositoryImpl

object DataModule {
    val dataModule = module {
        // Koin builds one instance on first request and reuses it; resolving it fails unless some
        // module registers a RemoteDataSource.
        single<Repository> {
            RepositoryImpl(
                api = get<RemoteDataSource>(),
            )
        }
    }
}
