/*
 * Home model of one feed post, made Parcelable so it can be passed between Android components.
 * writeToParcel and FeedCreator must handle the fields in exactly the same order, with booleans
 * stored as ints.
 */
package br.com.zenvolin.meuatacadao.feature.home.model

import android.os.Parcel
import android.os.Parcelable

data class Feed(
    val category: String = "",
    val content: String = "",
    var liked: Boolean = false,
    val publishedDate: String = "",
    val fix: Boolean = false,
    val photo: String = "",
    val id: Int = 0,
    val title: String = "",
    val video: String = "",
    val commentCount: Int = 0,
    var likedCount: Int = 0
): Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order is the parcel layout; createFromParcel reads in the same sequence, so adding
        // or moving a field needs the same change in both places.
        out.writeString(category)
        out.writeString(content)
        // true is written as 1 and false as 0; reading treats any nonzero value as true.
        out.writeInt(if (liked) 1 else 0)
        out.writeString(publishedDate)
        out.writeInt(if (fix) 1 else 0)
        out.writeString(photo)
        out.writeInt(id)
        out.writeString(title)
        out.writeString(video)
        out.writeInt(commentCount)
        out.writeInt(likedCount)
    }

    class FeedCreator: Parcelable.Creator<Feed> {
        override fun createFromParcel(source: Parcel): Feed {
            return Feed(
                category = source.readString()!!,
                content = source.readString()!!,
                liked = source.readInt() != 0,
                publishedDate = source.readString()!!,
                fix = source.readInt() != 0,
                photo = source.readString()!!,
                id = source.readInt(),
                title = source.readString()!!,
                video = source.readString()!!,
                commentCount = source.readInt(),
                likedCount = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<Feed?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Feed> = FeedCreator()
    }
}
