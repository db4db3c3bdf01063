package br.com.zenvolin.meuatacadao

import android.app.Application
import android.content.Context
import br.com.zenvolin.meuatacadao.data.di.AppModules
import br.com.zenvolin.meuatacadao.utils.SecurePreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Opens the session store and starts Koin with every module before any screen runs.
 */
class AtacadaoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        SecurePreferences.initialize(this)
        startKoin {
            androidContext(this@AtacadaoApplication)
            modules(AppModules.getModules())
        }
    }

    companion object {
        private lateinit var instance: AtacadaoApplication

        // Set when the app is opened from a rest ("seu descanso") notification; home then opens the work scale.
        private var restNotification = false

        var secureScreen = true

        @JvmStatic
        fun appContext(): Context = instance.applicationContext

        @JvmStatic
        fun setRestNotification(value: Boolean) {
            restNotification = value
        }

        @JvmStatic
        fun isWorkScaleEnabled(): Boolean = restNotification
    }
}
