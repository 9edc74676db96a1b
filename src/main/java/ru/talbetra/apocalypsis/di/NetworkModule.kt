/*
 * Koin definitions for the network stack: one shared Retrofit over an OkHttp client whose
 * interceptor adds headers from the Android context and the AdManager, RestApi proxies built from
 * it, and one RemoteDataSource on top. Resolving them needs an AdManager definition and a Koin
 * start with androidContext.
 */
package ru.talbetra.apocalypsis.di

import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import ru.talbetra.apocalypsis.data.RemoteDataSource
import ru.talbetra.apocalypsis.data.RemoteDataSourceImpl
import ru.talbetra.apocalypsis.data.network.RequiredHeadersInterceptor
import ru.talbetra.apocalypsis.data.network.RestApi
import ru.talbetra.apocalypsis.managers.AdManager

object NetworkModule {
    val networkModule: Module = module {

        // As a single, one OkHttp client serves every call; only the connect timeout is set, so
        // read and write timeouts keep OkHttp defaults.
        single {
            // Retrofit requires the base URL to end with a slash. The api.base.url property points
            // runs and tests at the stand-in server.
            Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://api.service.example/v2/"))
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor(RequiredHeadersInterceptor(androidContext(), get<AdManager>()))
                        .retryOnConnectionFailure(true)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }

        // Each resolution creates a fresh proxy, but all share the singleton Retrofit.
        factory<RestApi> { get<Retrofit>().create(RestApi::class.java) }

        // The first get() resolves RestApi from the constructor parameter type, so this singleton
        // keeps one proxy.
        single<RemoteDataSource> { RemoteDataSourceImpl(get(), androidContext()) }
    }
}
