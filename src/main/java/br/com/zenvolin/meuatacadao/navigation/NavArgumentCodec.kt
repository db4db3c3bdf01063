/*
 * Converts navigation arguments to and from URL-safe strings. encodeArgument turns a value into
 * text, with Parcelables written as Gson JSON, swaps percent and plus signs for placeholder
 * tokens, and then URL-encodes. decodeArgument reverses this in the opposite order.
 */
package br.com.zenvolin.meuatacadao.navigation

import android.os.Parcelable
import com.google.gson.Gson
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * For example, "a+b" becomes "a&&&plus&&&b" before encoding, so URLDecoder, which reads a plus as
 * a space, cannot alter it. Decoding yields the token again, and restoreSpecialCharacters turns it
 * back into "a+b".
 */
private val specialCharacters: Map<String, String> = mapOf(
    "%" to "&&&percent&&&",
    "+" to "&&&plus&&&",
)

fun String.decodeArgument(): String {
    val decoded = URLDecoder.decode(this, "UTF-8")
    return restoreSpecialCharacters(decoded)
}

fun restoreSpecialCharacters(value: String): String {
    return specialCharacters.entries.fold(value) { current, (key, replacement) ->
        current.replace(replacement, key)
    }
}

fun Any.encodeArgument(): String {
    val text = when (this) {
        is String -> this
        is Parcelable -> Gson().toJson(this)
        else -> toString()
    }

    return urlEncode(text)
}

fun urlEncode(value: String): String {
    return URLEncoder.encode(escapeSpecialCharacters(value), "UTF-8")
}

fun escapeSpecialCharacters(value: String): String {
    return specialCharacters.entries.fold(value) { current, (key, replacement) ->
        current.replace(key, replacement)
    }
}
