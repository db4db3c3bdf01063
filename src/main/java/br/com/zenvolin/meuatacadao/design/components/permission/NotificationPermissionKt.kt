package br.com.zenvolin.meuatacadao.design.components.permission

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.PermissionsUtilKt
import com.google.accompanist.permissions.h

@Composable
fun NotificationPermission() {
    val planeNotificationPermission = h.a(Manifest.permission.POST_NOTIFICATIONS)
    val isNotificationPermissionRequestable =
        !PermissionsUtilKt.f(planeNotificationPermission.a())

    // Keyed on the boolean, so the request call runs on first composition and again whenever that
    // value changes.
    LaunchedEffect(isNotificationPermissionRequestable) {
        planeNotificationPermission.b()
    }
}
