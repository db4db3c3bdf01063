/*
 * Converts the HideFeedback proto message to and from the bytes of its DataStore file, and
 * supplies the default message DataStore uses when no file exists yet.
 */
package br.com.zenvolin.meuatacadao.data.local.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import br.com.zenvolin.meuatacadao.HideFeedback
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

internal object FeedbackPreferencesSerializer : Serializer<HideFeedback> {
    override val defaultValue: HideFeedback = HideFeedback.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): HideFeedback {
        try {
            return HideFeedback.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Malformed bytes become a CorruptionException, which DataStore treats as a corrupted
            // file rather than an ordinary read error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: HideFeedback,
        output: OutputStream
    ) = t.writeTo(output)
}
