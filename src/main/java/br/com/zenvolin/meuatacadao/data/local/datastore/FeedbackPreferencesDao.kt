/*
 * Reads and writes the stored hide-feedback flag through a DataStore of the HideFeedback proto
 * message. Reads return a Flow that replaces an IOException with the default message, and updates
 * copy the current message with only the flag changed.
 */
package br.com.zenvolin.meuatacadao.data.local.datastore

import androidx.datastore.core.DataStore
import br.com.zenvolin.meuatacadao.HideFeedback
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class FeedbackPreferencesDao(private val preferencesDataStore: DataStore<HideFeedback>) {

    suspend fun getFeedbackPreferences(): Flow<HideFeedback> {
        return preferencesDataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    emit(HideFeedback.getDefaultInstance())
                } else {
                    // Any error other than IOException is rethrown to the collector.
                    throw exception
                }
            }
    }

    suspend fun updateHideFeedback(hideFeedback: Boolean) {
        preferencesDataStore.updateData { preferences ->
            preferences
                .toBuilder()
                .setHideFeedback(hideFeedback)
                .build()
        }
    }
}
