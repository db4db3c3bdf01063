/*
 * Keeps session values behind static properties, such as tokens, login id, name, company number,
 * feature flags and timestamps. Each get or set goes straight to SecurePreferences with no
 * in-memory copy, so a write is seen by the next read anywhere in the app. @JvmStatic lets Java
 * callers use them as static methods. The object also formats dates and builds the non-cancelable
 * loading dialog.
 */
package br.com.zenvolin.meuatacadao.legacy.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.animation.AnimationUtils
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.databinding.DialogLoadingBinding
import br.com.zenvolin.meuatacadao.utils.SecurePreferences
import java.text.SimpleDateFormat
import java.util.Date

object AppUtils {

    /**
     * Read with 1 as the fallback value, as numeroEmpresa is.
     */
    @JvmStatic
    var tipoColaborador: Int?
        get() = SecurePreferences.getInt("TIPO_COLABORADOR", 1)
        set(value) {
            SecurePreferences.putValue("TIPO_COLABORADOR", value)
        }

    /**
     * AuthInterceptor reads this on every request, so a new token applies to the next call without
     * rebuilding the HTTP client.
     */
    @JvmStatic
    var apiToken: String?
        get() = SecurePreferences.getString("API_TOKEN")
        set(value) {
            SecurePreferences.putValue("API_TOKEN", value)
        }

    @JvmStatic
    var hasBiometric: Boolean
        get() = SecurePreferences.getBoolean("HAS_BIOMETRIC")
        set(value) {
            SecurePreferences.putValue("HAS_BIOMETRIC", value)
        }

    @JvmStatic
    var hasCheckpointPermission: Boolean
        get() = SecurePreferences.getBoolean("HAS_CHECKPOINT_PERMISSION")
        set(value) {
            SecurePreferences.putValue("HAS_CHECKPOINT_PERMISSION", value)
        }

    /**
     * The clock-in menu opens when the user has the clock-in permission.
     */
    @JvmStatic
    fun isClockInEnabled(): Boolean = hasCheckpointPermission

    @JvmStatic
    var lastBiometricLockoutError: Long
        get() = SecurePreferences.getLong("LAST_BIOMETRIC_LOCKOUT_ERROR")
        set(value) {
            SecurePreferences.putValue("LAST_BIOMETRIC_LOCKOUT_ERROR", value)
        }

    @JvmStatic
    var lastRememberMeLaterUpdatePersonalData: Long
        get() = SecurePreferences.getLong(
            "LAST_REMEMBER_ME_LATER_UPDATE_PERSONAL_DATA"
        )
        set(value) {
            SecurePreferences.putValue(
                "LAST_REMEMBER_ME_LATER_UPDATE_PERSONAL_DATA",
                value
            )
        }

    /**
     * WorkScaleViewModel sends this value as the key when it asks for the work scale.
     */
    @JvmStatic
    var loginMatricula: String?
        get() = SecurePreferences.getString("LOGIN_MATRICULA")
        set(value) {
            SecurePreferences.putValue("LOGIN_MATRICULA", value)
        }

    /**
     * Unlike most flags here, this one passes true as its fallback, as does
     * showMyVacationNotificationIcon.
     */
    @JvmStatic
    var neverHasBiometric: Boolean
        get() = SecurePreferences.getBoolean(
            "NEVER_HAS_BIOMETRIC",
            true
        )
        set(value) {
            SecurePreferences.putValue("NEVER_HAS_BIOMETRIC", value)
        }

    @JvmStatic
    var nome: String?
        get() = SecurePreferences.getString("NOME")
        set(value) {
            SecurePreferences.putValue("NOME", value)
        }

    @JvmStatic
    var numeroEmpresa: Int?
        get() = SecurePreferences.getInt("NUMERO_EMPRESA", 1)
        set(value) {
            SecurePreferences.putValue("NUMERO_EMPRESA", value)
        }

    @JvmStatic
    var apiRefToken: String?
        get() = SecurePreferences.getString("API_REF_TOKEN")
        set(value) {
            SecurePreferences.putValue("API_REF_TOKEN", value)
        }

    @JvmStatic
    var showMyVacationNotificationIcon: Boolean
        get() = SecurePreferences.getBoolean(
            "SHOW_MY_VACATION_NOTIFICATION_ICON",
            true
        )
        set(value) {
            SecurePreferences.putValue("SHOW_MY_VACATION_NOTIFICATION_ICON", value)
        }

    /**
     * Write-only in this object; no getter here reads IS_FIRST_ACCESS.
     */
    @JvmStatic
    fun setIsFirstAccess(value: Boolean) {
        SecurePreferences.putValue("IS_FIRST_ACCESS", value)
    }

    @JvmStatic
    var isHoleriteV2: Boolean
        get() = SecurePreferences.getBoolean("IS_HOLERITE_V2")
        set(value) {
            SecurePreferences.putValue("IS_HOLERITE_V2", value)
        }

    /**
     * Write-only in this object, like setIsFirstAccess.
     */
    @JvmStatic
    fun setUserId(value: Int) {
        SecurePreferences.putValue("USER_ID", value)
    }

    /**
     * A new SimpleDateFormat is built per call because the class is not thread-safe. It uses the
     * default locale and time zone and pads day and month to two digits, so day 5 of month 3
     * becomes 05/03 followed by the four-digit year.
     */
    fun formatDate(date: Date): String {
        return SimpleDateFormat("dd/MM/yyyy").format(date)
    }

    @SuppressLint("InflateParams")
    fun showLoadingDialog(activity: Activity?): Dialog {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val loadingBinding = DialogLoadingBinding
            .inflate(activity.layoutInflater)
        dialog.setContentView(loadingBinding.root)
        // A transparent window background leaves only the inflated layout visible.
        dialog.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val startAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink)
        loadingBinding.logoLoader.startAnimation(startAnimation)
        return dialog
    }
}
