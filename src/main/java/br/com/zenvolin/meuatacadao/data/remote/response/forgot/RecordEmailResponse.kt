/*
 * Gson-mapped holder for an email returned by the API, made Parcelable so it can travel in Android
 * bundles; writeToParcel and RecordEmailCreator must write and read fields in the same order.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.forgot

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecordEmailResponse(
    @SerializedName("email")
    val email: String?
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's parcel machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecordEmailResponse> = RecordEmailCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.email)
    }

    class RecordEmailCreator : Parcelable.Creator<RecordEmailResponse> {
        override fun createFromParcel(parcel: Parcel): RecordEmailResponse {
            return RecordEmailResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<RecordEmailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
