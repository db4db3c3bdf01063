/*
 * Acts as the location-settings success listener. It casts the response to
 * LocationSettingsResponse, which throws for any other type, and logs GPS usability, or "null"
 * when no states are present.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import android.util.Log
import com.google.android.gms.location.LocationSettingsResponse

internal object LocationSettingsLogger : (Any) -> Unit {
    override fun invoke(response: Any) {
        logLocationSettings(response as LocationSettingsResponse)
    }

    private fun logLocationSettings(response: LocationSettingsResponse) {
        Log.d("GPS", response.locationSettingsStates?.isGpsUsable.toString())
        response.locationSettingsStates?.isGpsUsable
    }
}
