package br.com.zenvolin.meuatacadao.host

import android.content.ComponentName
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkInfo.DetailedState
import android.os.SystemClock
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocal
import androidx.fragment.app.FragmentActivity
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.inject.Named
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec
import org.robolectric.internal.ShadowProvider
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Host part, not app code: runs each test on an ordinary, un-rooted phone, started as Android starts an app process.
 * - `su` is not on the device: surefire runs the tests with a PATH that holds no `su` (pom.xml).
 * - The VM reports itself as Android's ("Dalvik"), so libraries take their Android paths (Retrofit calls back on the
 *   main thread).
 * - The manifest's content providers start before the Application, as on a device (Firebase, WorkManager).
 * - Each test is a new process: what the previous one started (Koin, and Compose's view of it) is ended first.
 * - The Android key store, which EncryptedSharedPreferences needs and Robolectric lacks, is stood in for by an
 *   in-memory JCE provider named "AndroidKeyStore" that generates and keeps AES keys by alias.
 * - Plain ComponentActivity and FragmentActivity can be started, for tests that host one screen in them.
 * - As a phone in use: online on Wi-Fi, date and time set automatically (Settings.Global.AUTO_TIME), a GPS fix that
 *   the fused location client answers with (FusedLocation), PDF pages drawn (PdfRendering) and a messaging token
 *   (MessagingToken).
 * Tests run with @RunWith(PhoneHost::class).
 */
class PhoneHost(testClass: Class<*>) : RobolectricTestRunner(
    testClass,
    defaultInjector().bind(TestEnvironmentSpec::class.java, TestEnvironmentSpec(Phone::class.java)).build()
) {
    class Phone(
        @Named("runtimeSdk") runtimeSdk: Sdk,
        @Named("compileSdk") compileSdk: Sdk,
        shadowProviders: Array<ShadowProvider>,
        lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>
    ) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
        init {
            setInstallContentProviders(true)
        }

        @OptIn(KoinInternalApi::class)
        override fun setUpApplicationState(tmpDirName: String, config: Configuration, appManifest: AndroidManifest) {
            if (GlobalContext.getOrNull() != null) stopKoin()
            // Compose keeps the Koin it first saw as the default of these locals; read it afresh from the new process.
            val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
            val default = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
            default.set(LocalKoinApplication, holder.newInstance({ GlobalContext.get() }))
            default.set(LocalKoinScope, holder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
            System.setProperty("java.vm.name", "Dalvik")
            if (Security.getProvider(KEY_STORE) == null) Security.insertProviderAt(KeyStoreProvider(), 1)
            super.setUpApplicationState(tmpDirName, config, appManifest)
            // Plain activities that tests host a screen in (createAndroidComposeRule<ComponentActivity>()).
            val app = RuntimeEnvironment.getApplication()
            listOf(ComponentActivity::class.java, FragmentActivity::class.java).forEach {
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, it))
            }
            // Online on Wi-Fi; a test or StartApp (-Dstart.offline=true) turns it off with setActiveNetworkInfo(null).
            val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            )
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
            // The phone's GPS fix, which the fused location stand-in (FusedLocation) answers with.
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = -23.5505
                longitude = -46.6333
                accuracy = 5f
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
    }

    companion object {
        private const val KEY_STORE = "AndroidKeyStore"
        private val keys = Collections.synchronizedMap(LinkedHashMap<String, SecretKey>())

        /** A retail phone's Build fields, for tests of the emulator check (Compose tests need Robolectric's own). */
        fun phone() {
            ShadowBuild.setFingerprint("samsung/a52qnsxx/a52q:13/TP1A.220624.014/A525FXXU4CWB1:user/release-keys")
            ShadowBuild.setManufacturer("samsung")
            ShadowBuild.setBrand("samsung")
            ShadowBuild.setModel("SM-A525F")
            ShadowBuild.setDevice("a52q")
            ShadowBuild.setProduct("a52qnsxx")
            ShadowBuild.setHardware("qcom")
        }
    }

    class KeyStoreProvider : Provider(KEY_STORE, "1.0", "host stand-in for the Android key store") {
        init {
            put("KeyStore.$KEY_STORE", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        private var bits = 256

        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) { bits = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // android.security.keystore.KeyGenParameterSpec, read by name so that any sandbox's copy fits.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            bits = (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 } ?: 256
        }
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }
}
