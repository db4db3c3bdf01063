/*
 * Context and File helpers for photos, location settings, sharing and in-app review. Captured or
 * picked images are copied or created in app storage: copyUriToFile names the copy with
 * getFileName or a getTimestamp string, and shareImage exposes a file through a FileProvider.
 * requestLocationSettings and requestReview both start asynchronous Play services tasks. Their
 * outcomes arrive only through listeners. Several helpers cast the Context to an Activity or take
 * one as an argument, so they must be called from an Activity context.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.content.FileProvider
import br.com.zenvolin.meuatacadao.data.extensions.mediaTypeFor
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * createTempFile adds its own unique part between the prefix and ".jpg", so two calls in the same
 * second still give distinct files in cacheDir.
 */
fun Context.createImageFile(): File {
    return File.createTempFile("JPEG_${getTimestamp()}_", ".jpg", cacheDir)
}


fun Context.requestLocationSettings() {
    // The builder's second argument is the update interval, here 10000 ms, and the minimum update
    // interval is set to the same value.
    val request = LocationRequest
        .Builder(100, 10000L)
        .setWaitForAccurateLocation(false)
        .setMinUpdateIntervalMillis(10000L)
        .setMaxUpdates(100)
        .build()

    val result = LocationSettingsRequest.Builder()
        .addLocationRequest(request)

    val settingsClient = LocationServices.getSettingsClient(this)
    val taskResult = settingsClient.checkLocationSettings(result.build())

    val context = this

    // Success only logs GPS usability through LocationSettingsLogger.
    taskResult.addOnSuccessListener(LocationSettingsLogger::invoke)
    taskResult.addOnFailureListener { error: Exception ->
        (error as? ResolvableApiException)?.run {
            try {
                // Requires the receiver to be an Activity, since the cast is not guarded; the
                // result returns to that Activity with request code 1.
                startResolutionForResult(context as Activity, 1)
            } catch (ignored: IntentSender.SendIntentException) {
            }
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until it finds an Activity, and throws once
 * it reaches a Context that is not a wrapper.
 */
fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("no activity")
}

/**
 * Returns null when the stream cannot be opened or the chosen name would not land directly inside
 * filesDir; otherwise returns the copy.
 */
fun Context.copyUriToFile(uri: Uri, useFileName: Boolean = true): File? {
    var result: File? = null

    val stream: InputStream? = contentResolver.openInputStream(uri)
    if (stream != null) {
        val name: String? =
            if (useFileName)
                getFileName(uri)
            else
                getTimestamp() + "_" +"photo.jpg"

        val file = File(filesDir, name)
        val baseDir = filesDir.canonicalFile
        // Comparing canonical parents rejects names with "../" or subfolders, which resolve
        // outside filesDir or below it.
        if (file.canonicalFile.parentFile != baseDir) {
            stream.close()
            return null
        }
        try {
            // createNewFile does nothing if the file exists, and FileOutputStream then truncates
            // it, so a copy with an existing name overwrites the old file.
            file.createNewFile()
            val outputStream = FileOutputStream(file)
            outputStream.use {
                stream.copyTo(it)
            }

            result = file
        } finally {
            stream.close()
        }
    }

    return result
}

fun Context.getFileName(uri: Uri): String? {
    // For content URIs the provider's DISPLAY_NAME is used when the query returns a row; any other
    // case falls through to the path.
    if (uri.scheme == "content") {
        contentResolver.query(
            uri,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (cursor.moveToFirst()) {
                return cursor.getString(columnIndex)
            }
        }
    }

    // Takes the text after the last '/', so "/a/b/img.png" gives "img.png"; a path with no '/'
    // gives -1 + 1 = 0 and is returned whole.
    val index = uri.path?.lastIndexOf('/') ?: return null
    return uri.path?.substring(index + 1)
}

fun getTimestamp():String{
    val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    return dateFormat.format(Date())
}

/**
 * The authority must match a FileProvider declared as "<packageName>.fileprovider", or
 * getUriForFile throws.
 */
fun File.shareImage(context: Context): Uri {
    //enviar foto
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        this
    )

    val intent = Intent(Intent.ACTION_SEND).apply {
        type =
            "${this@shareImage.mediaTypeFor()?.type}/${this@shareImage.mediaTypeFor()?.subtype}"
        // The URI is set both as ClipData and EXTRA_STREAM, and the read-grant flag lets the
        // chosen app open it.
        clipData = ClipData.newRawUri("", uri)
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    context.startActivity(Intent.createChooser(intent, "Compartilhar imagem"))

    return uri!!
}

/**
 * Runs in two steps: requestReviewFlow fetches a ReviewInfo, and only on success launchReviewFlow
 * shows it on the given activity; the receiver Context only creates the manager.
 */
fun Context.requestReview(
    activity: Activity
) {
    val activityContext = this
    val manager = ReviewManagerFactory.create(activityContext)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            Log.d("REVIEW", "TASK SUCCESS")
            // We got the ReviewInfo object
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            // This listener runs when the flow ends, whether or not a review dialog was shown.
            flow.addOnCompleteListener { _ ->
                Log.d("REVIEW", "FLOW SUCCESS")
                // The flow has finished.
            }
        } else {
            Log.d("REVIEW", "TASK ERROR")
            // There was some problem, log or handle the error code.
            Log.e("REVIEW", "", task.exception)
        }
    }
}
