/*
 * Builds the app_version string, a space and the installed versionName; if the package lookup
 * fails it returns an empty string.
 */
package br.com.zenvolin.meuatacadao.legacy.utils

import android.content.Context
import android.content.pm.PackageManager
import br.com.zenvolin.meuatacadao.R

@Suppress("DEPRECATION")
fun Context.appVersion(): String {
    return try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        // A null versionName is concatenated as the text "null".
        val versionName: String? = pInfo.versionName
        getString(R.string.app_version) + " " + versionName
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
