/*
 * Gives every Context a delegated Token DataStore, created once, kept in firebase_prefs.proto and
 * encoded by FirebasePreferencesSerializer.
 */
package br.com.zenvolin.meuatacadao.data.local.datastore.firebase

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import br.com.zenvolin.meuatacadao.Token

val Context.firebasePreferencesStore: DataStore<Token> by dataStore(
    fileName = "firebase_prefs.proto",
    serializer = FirebasePreferencesSerializer
)
