/*
 * Starts Koin when the Application is created, giving it this Application as the Android context
 * and the data, manager, network and view-model modules from which all dependencies are resolved.
 */
package ru.talbetra.apocalypsis

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ru.talbetra.apocalypsis.di.*

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(
                DataModule.dataModule,
                ManagersModule.managersModule,
                NetworkModule.networkModule,
                ViewModelsModule.viewModelsModule,
            )
        }
    }
}
