/*
 * Runs the checks that gate a clock-in and writes each outcome into the Compose state holders it
 * was given. Missing permissions lead to a rationale dialog or a system request. A disabled GPS
 * provider or a failed location fetch raises showClockInDialog, automatic time being off raises
 * showTimeErrorDialog, and a recent last clock-in raises showDateErrorDialog. Only when every
 * check passes are the coordinates stored and locationFlag set.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import br.com.zenvolin.meuatacadao.commons.extensions.isRecent
import br.com.zenvolin.meuatacadao.feature.home.state.HomeUiState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
class LocationCheckAction(
    private val permissionState: MultiplePermissionsState,
    private val context: Context,
    private val fusedLocationClient: com.google.android.gms.location.FusedLocationProviderClient,
    private val showClockInDialog: MutableState<Boolean>,
    private val uiState: State<HomeUiState>,
    private val showDateErrorDialog: MutableState<Boolean>,
    private val latitude: MutableDoubleState,
    private val longitude: MutableDoubleState,
    private val locationFlag: MutableState<Boolean>,
    private val showTimeErrorDialog: MutableState<Boolean>,
    private val showPermissionDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (permissionState.allPermissionsGranted) {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showClockInDialog.value = true
            } else {
                // getInt without a default throws SettingNotFoundException when the setting is
                // absent. Only the value 1 counts as automatic time.
                val autoTimeEnabled = Settings.Global.getInt(
                    context.contentResolver,
                    Settings.Global.AUTO_TIME
                ) == 1
                if (autoTimeEnabled) {
                    val lastClockInList = uiState.value.lastClockInList
                    // With earlier clock-ins, the last one decides whether a new one may be registered
                    if (lastClockInList.isNotEmpty()) {
                        // Only the first element of lastClockInList is checked. A checkInDate that
                        // isRecent accepts stops the flow before any location request.
                        val lastClockIn = lastClockInList.firstOrNull()
                        if (lastClockIn == null || lastClockIn.checkInDate.isRecent()) {
                            showDateErrorDialog.value = true
                            return
                        }
                    }
                    fetchLocation(
                        { lat, lng ->
                            latitude.doubleValue = lat
                            longitude.doubleValue = lng
                            locationFlag.value = true
                        },
                        {
                            // The dialog used for a disabled GPS provider is reused when the
                            // location fetch fails.
                            showClockInDialog.value = true
                        },
                        fusedLocationClient
                    )
                } else {
                    showTimeErrorDialog.value = true
                }
            }
        } else {
            // When a rationale is due, the dialog is shown instead of a new request. Otherwise the
            // system permission request is launched.
            if (permissionState.shouldShowRationale) {
                showPermissionDialog.value = true
            } else {
                permissionState.launchMultiplePermissionRequest()
            }
        }
    }
}
