package br.com.zenvolin.meuatacadao.utils

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * # SecurePreferences
 *
 * Gerencia preferencias "seguras" com fallback para SharedPreferences simples.
 *
 * Funcao: prover leitura/escrita tipada e inicializacao com Context.
 * Entradas: [key], [Any] (tipos suportados: String/Boolean/Int/Long).
 * Saidas: valores lidos ou gravados.
 * Dependencias: EncryptedSharedPreferences, MasterKey.
 * Padrao/Observacoes:
 * - NOTE-IMPORTANT: `lateinit` declara uma propriedade mutável que delega o acesso a um campo não-nulo que é inicializado posteriormente.
 */
object SecurePreferences {
    /**
     * Set only by initialize(). Until then, getters record the access error and return their
     * default, while putValue throws.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Funcao: grava valor no SharedPreferences.
     * Entradas: [key]/String e [value]/Any.
     * Saidas: (none).
     * Padrao/Observacoes:
     * - (Uri/Drawable não são suportados e serão removidos).
     */
    fun putValue(key: String, value: Any?) {
        // The when yields an Editor from every branch, so apply() commits whichever edit was made.
        // The write is asynchronous.
        val editor: SharedPreferences.Editor = getPreferences().edit()

        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.remove(key)
        }.apply() //executa o apply
    }

    /**
     * Funcao: le valor boolean.
     * Entradas: [key], [defValue] opcional.
     * Saidas: Boolean armazenado ou default.
     * Dependencias: getPreferences.
     * Padrao/Observacoes: retorna defValue quando chave nao existe.
     */
    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        var valueReturn = defValue
        try {
            valueReturn = getPreferences().getBoolean(key, defValue)
        } catch (e: Exception) {
            // This also covers a stored value of another type (ClassCastException). The default is
            // returned.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return valueReturn
    }

    /**
     * Funcao: fornece instancia de preferencias inicializada.
     * Entradas: none.
     * Saidas: SharedPreferences.
     * Dependencias: sharedPreferences inicializado.
     * Padrao/Observacoes: lanca erro se nao inicializado previamente.
     */
    private fun getPreferences(): SharedPreferences {
        return sharedPreferences
    }

    /**
     * Funcao: inicializa preferencias seguras com fallback.
     * Entradas: [context].
     * Saidas: (none).
     * Padrao/Observacoes: troca para modo simples se master key falhar.
     */
    fun initialize(context: Context) {

        // Only ExceptionInInitializerError switches to plain preferences. Any other failure from
        // the encrypted setup propagates to the caller.
        try {
            initEncryptedPreferences(context)
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()

            FirebaseCrashlytics.getInstance().recordException(e)

            // The fallback reuses the same file name, so the plain store sees the entries written
            // while encrypted, still in encrypted form.
            initPlainPreferences(context)
        }
    }

    private fun initPlainPreferences(context: Context) {
        sharedPreferences = context.getSharedPreferences(
            "SESSION_PREFERENCES_CRYPT", Context.MODE_PRIVATE
        )
    }

    private fun initEncryptedPreferences(context: Context) {

        // The alias must match the one given to MasterKey.Builder, or the builder rejects the
        // spec.
        val masterKeyAlias = KeyGenParameterSpec.Builder(
            MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(
                KeyProperties.BLOCK_MODE_GCM    //AES/GCM
            )
            .setEncryptionPaddings(
                KeyProperties.ENCRYPTION_PADDING_NONE    //AES/GCM
            )
            .setKeySize(256)

        val androidxMasterKeyBuilt = masterKeyAlias
            .build()

        val aesMasterKey = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyGenParameterSpec(androidxMasterKeyBuilt)
            .build()

        // Key names use deterministic AES256_SIV, so the same key name always maps to the same
        // stored entry. Values use AES256_GCM.
        sharedPreferences = EncryptedSharedPreferences.create(
            context,
            "SESSION_PREFERENCES_CRYPT",
            aesMasterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    }

    /**
     * Funcao: le valor inteiro.
     * Entradas: [key], [defValue].
     * Saidas: Int.
     * Padrao/Observacoes: retorna defValue em erro.
     */
    fun getInt(key: String, defValue: Int): Int {
        var valueReturn = defValue
        try {
            valueReturn = getPreferences().getInt(key, defValue)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return valueReturn
    }

    /**
     * Funcao: le valor long.
     * Entradas: [key], [defValue] opcional.
     * Saidas: Long.
     * Padrao/Observacoes: retorna defValue em erro (padrao -1).
     */
    fun getLong(key: String, defValue: Long = -1L): Long {
        var valueReturn = defValue
        try {
            getPreferences().getLong(key, defValue)?.let {
                valueReturn = it
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return valueReturn
    }

    /**
     * Funcao: le valor string.
     * Entradas: [key], [defValue] opcional.
     * Saidas: String ou defValue.
     * Padrao/Observacoes: loga excecao em Crashlytics.
     */
    fun getString(key: String, defValue: String? = null): String? {
        var valueReturn = defValue

        try {
            // A null from getString leaves defValue as the result.
            getPreferences().getString(key, defValue)?.let {
                valueReturn = it
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return valueReturn
    }
}
