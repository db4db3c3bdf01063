/*
 * Lets Navigation carry a Parcelable of the given class as an argument. Route strings are parsed
 * by URL-decoding them and reading the JSON with Gson, which matches what encodeArgument produces,
 * while Bundle storage goes through putParcelable and getParcelable.
 */
package br.com.zenvolin.meuatacadao.navigation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavType
import com.google.gson.Gson

class ParcelableNavType<T : Parcelable>(
    private val type: Class<T>,
    isNullableAllowed: Boolean = false,
) : NavType<T>(isNullableAllowed) {

    private val typeName: String = type.name

    override fun get(bundle: Bundle, key: String): T? {
        // From API 33 the class-checked getParcelable overload is used, and older versions fall
        // back to the deprecated untyped one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(key, type)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(key)
        }
    }

    override fun parseValue(value: String): T {
        return Gson().fromJson(value.decodeArgument(), type)
    }

    override fun put(bundle: Bundle, key: String, value: T) {
        bundle.putParcelable(key, value)
    }

    override val name: String get() = typeName
}
