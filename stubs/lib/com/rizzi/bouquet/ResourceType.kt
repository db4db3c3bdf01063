// Stand-in for the Compose PDF reader com.rizzi.bouquet (not served by the registry): the
// ResourceType sources of its public API, written for this project.
package com.rizzi.bouquet

import android.net.Uri
import androidx.annotation.RawRes

/** Where the PDF comes from. */
sealed class ResourceType {
    /** A content or file URI, read through the ContentResolver. */
    data class Local(val uri: Uri) : ResourceType()

    /** An http(s) URL, downloaded to the cache directory first; [headers] go with the request. */
    data class Remote(val url: String, val headers: HashMap<String, String> = hashMapOf()) : ResourceType()

    /** The whole file as a Base64 string. */
    data class Base64(val file: String) : ResourceType()

    /** A raw resource of the app. */
    data class Asset(@param:RawRes val raw: Int) : ResourceType()
}
