/*
 * Gives every Context a delegated HideFeedback DataStore, created once, kept in
 * feedback_prefs.proto and encoded by FeedbackPreferencesSerializer.
 */
package br.com.zenvolin.meuatacadao.data.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import br.com.zenvolin.meuatacadao.HideFeedback

val Context.feedbackPreferencesStore: DataStore<HideFeedback> by dataStore(
    fileName = "feedback_prefs.proto",
    serializer = FeedbackPreferencesSerializer
)
