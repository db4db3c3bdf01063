/*
 * Reads a Parcelable from a Bundle, using the typed getter from API 33 (Tiramisu) onward and the
 * deprecated untyped getter with a cast below it.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T: Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          getParcelable(key, clazz)!!
    } else {
        @Suppress("DEPRECATION") (getParcelable<Parcelable>(key) as T)
    }
