/*
 * Exposes the stored Token message as a Flow read from the Context's firebasePreferencesStore, and
 * emits the default Token when reading fails with an IOException.
 */
package br.com.zenvolin.meuatacadao.data.local.datastore.firebase

import android.content.Context
import br.com.zenvolin.meuatacadao.Token
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class FirebasePreferencesDao(private val context: Context) {

    suspend fun getFirebasePreferences(): Flow<Token> {
        return context.firebasePreferencesStore.data
            .catch { exception ->
                if (exception is IOException) {
                    emit(Token.getDefaultInstance())
                } else {
                    // Errors other than IOException reach the collector unchanged.
                    throw exception
                }
            }
    }
}
