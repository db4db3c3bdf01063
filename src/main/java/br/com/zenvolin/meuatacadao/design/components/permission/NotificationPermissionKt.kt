package br.com.zenvolin.meuatacadao.design.components.permission

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationPermission() {
    val planeNotificationPermission = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    val isNotificationPermissionRequestable =
        !planeNotificationPermission.status.isGranted

    // Keyed on the boolean, so the effect runs on first composition and again whenever that
    // value changes; the request call is made only while the permission is not granted.
    LaunchedEffect(isNotificationPermissionRequestable) {
        if (isNotificationPermissionRequestable) {
            planeNotificationPermission.launchPermissionRequest()
        }
    }
}
