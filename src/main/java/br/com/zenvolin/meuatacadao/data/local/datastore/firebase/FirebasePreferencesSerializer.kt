/*
 * Converts the Token proto message to and from the bytes of its DataStore file, with the message's
 * default instance as the value when no file exists yet.
 */
package br.com.zenvolin.meuatacadao.data.local.datastore.firebase

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import br.com.zenvolin.meuatacadao.Token
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

internal object FirebasePreferencesSerializer : Serializer<Token> {
    override val defaultValue: Token = Token.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): Token {
        try {
            return Token.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Malformed bytes are rethrown as a CorruptionException so DataStore reports the file
            // as corrupted.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: Token,
        output: OutputStream
    ) = t.writeTo(output)
}
