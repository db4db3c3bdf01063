/*
 * Checks the device before every outgoing OkHttp request. If isRooted or isEmulator reports true,
 * it opens the login screen as a fresh task and clears both stored API tokens. The request from
 * buildAuthorizedRequest is then passed down the chain either way. Root detection joins three
 * separate probes with a short-circuiting or.
 */
package br.com.zenvolin.meuatacadao.data.remote

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import br.com.zenvolin.meuatacadao.commons.extensions.isEmulator
import br.com.zenvolin.meuatacadao.legacy.data.remote.AuthInterceptor
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.activities.LoginActivity

import java.io.File

import okhttp3.Interceptor
import okhttp3.Response

class RootDetectionInterceptor(val context: Context) : AuthInterceptor() {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Because the or short-circuits, isEmulator runs only when every root probe comes back
        // false.
        if (isRooted() || isEmulator()) {
            redirectToLogin()
        }

        return chain.proceed(buildAuthorizedRequest(chain))
    }

    fun isBusyboxInstalled() =
        try {
            context.packageManager.getPackageInfo("stericson.busybox", 1)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }

    fun isSuperuserPresent(): Boolean {
        val apkFile = File("/system/app/Superuser.apk")
        val suFile = File("/system/bin/su")

        return apkFile.exists() || suFile.exists()
    }

    /**
     * Returns true as soon as su starts, without reading its output. The finally block still
     * destroys the spawned process before the result is returned.
     */
    fun canExecuteSu(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec("su")
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            process?.run {
                try {
                    destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * NEW_TASK lets this start from a non-Activity context, and CLEAR_TASK empties the existing
     * task so only the login screen remains.
     */
    fun redirectToLogin() {
        context.startActivity(
            Intent(context, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )

        AppUtils.apiToken = null
        AppUtils.apiRefToken = null
    }

    fun isRooted() = isSuperuserPresent() || canExecuteSu() || isBusyboxInstalled()
}
