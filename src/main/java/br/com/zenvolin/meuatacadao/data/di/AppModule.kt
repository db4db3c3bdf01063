/*
 * Registers a Koin module that wires up the app's local database, its HTTP stack and the Retrofit
 * API interfaces. The two named Retrofit instances differ only in base URL, which is read from a
 * system property with a fallback. Both get the shared RemoteRepository as an interceptor.
 * RemoteRepository is itself built over a third Retrofit that has no remote interceptor, so
 * resolving it never needs itself. Services are created from the named Retrofits, so the qualifier
 * strings must match exactly.
 */
package br.com.zenvolin.meuatacadao.data.di

import android.util.Log
import androidx.room.Room
import br.com.zenvolin.meuatacadao.data.local.db.AppDb
import br.com.zenvolin.meuatacadao.data.remote.RemoteRepository
import br.com.zenvolin.meuatacadao.data.remote.RootDetectionInterceptor
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.legacy.data.remote.RemoteService
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {

    // Cria o client OkHttp e constrói o Retrofit. Apenas o interceptor de detecção de root e,
    // quando informado, o interceptor remoto são adicionados ao client.
    fun criarRetrofit(
        urlBase: String,
        remoteIntercept: RemoteRepository?,
        rootDetectionIntercept: RootDetectionInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        okHttpCurl: CurlInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
    ): Retrofit {
        val httpClient = OkHttpClient.Builder()
        // Root detection is added first, so it sees each request before the remote interceptor
        // does.
        httpClient.addInterceptor(rootDetectionIntercept)
        // Null skips this step; only the RemoteRepository definition passes null.
        remoteIntercept?.let { httpClient.addInterceptor(it) }
        // Configura o tempo para conexões
        httpClient.connectTimeout(1, TimeUnit.MINUTES)
        // Gson converts request and response bodies, and Retrofit's baseUrl rejects a URL whose
        // path does not end with a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(urlBase)
            .client(httpClient.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit
    }

    // Cria uma Instância com Nome Específico do Banco de Dados AppDb
    single(named("db")) {
        // Opens one Room database file named "Atacadao" as a singleton under the "db" qualifier,
        // so consumers must request it by that name.
        Room.databaseBuilder(
            androidContext(),
            AppDb::class.java, "Atacadao"
        ).build()
    }
    // Cria Instância do Retrofit para Consumo das APIs
    single(named("AtacadaoRetrofit")) {
        criarRetrofit(
            urlBase = System.getProperty("app.api.url", "https://api.app.example/api/"),
            remoteIntercept = get(),
            rootDetectionIntercept = get(),
            loggingInterceptor = get(),
            okHttpCurl = get(),
            chuckerInterceptor = get(),
        )
    }
    // Built the same way as "AtacadaoRetrofit" but pointed at the URL from the "app.bff.url"
    // property.
    single(named("ApiRetrofit")) {
        criarRetrofit(
            urlBase = System.getProperty("app.bff.url", "https://bff.app.example/api/"),
            remoteIntercept = get(),
            rootDetectionIntercept = get(),
            loggingInterceptor = get(),
            okHttpCurl = get(),
            chuckerInterceptor = get(),
        )
    }
    // AppApiService and RemoteService both come from "AtacadaoRetrofit", while AuthApiService uses
    // "ApiRetrofit".
    single { get<Retrofit>(named("AtacadaoRetrofit")).create(AppApiService::class.java) }
    single { get<Retrofit>(named("ApiRetrofit")).create(AuthApiService::class.java) }
    single<RemoteService> { get<Retrofit>(named("AtacadaoRetrofit")).create(
        RemoteService::class.java
    ) }

    single<RemoteRepository> {
        // Passing remoteIntercept as null avoids a cyclic lookup, because the Retrofit singletons
        // resolve this RemoteRepository with get(). Its Retrofit shares the "app.bff.url" base URL
        // with "ApiRetrofit" but is a separate client.
        RemoteRepository(
            context = androidContext(),
            retrofit = criarRetrofit(
                urlBase = System.getProperty("app.bff.url", "https://bff.app.example/api/"),
                remoteIntercept = null,
                rootDetectionIntercept = get(),
                loggingInterceptor = get(),
                okHttpCurl = get(),
                chuckerInterceptor = get(),
            )
        )
    }

    // Cria instâncias de objetos para injetar nos ViewModels / Repositórios, Services, etc
    factory { RootDetectionInterceptor(androidContext()) }
    // As a factory, this gives each resolver a fresh instance, and cURL lines are logged at
    // verbose level under the "okhttp.OkHttpCurl" tag.
    factory<CurlInterceptor> {
        CurlInterceptor(object : Logger {
            override fun log(message: String) {
                Log.v("okhttp.OkHttpCurl", message)
            }
        })
    }
    // BODY level logs the headers and full bodies of each request and response.
    factory<HttpLoggingInterceptor> {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }
    // As a single, every resolver shares one Chucker interceptor bound to the application context.
    single<ChuckerInterceptor> {
        ChuckerInterceptor(androidContext())
    }

}
