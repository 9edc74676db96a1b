/*
 * Holds a downloadable file's title and link, made Parcelable by hand: title is written first,
 * then link.
 */
package ru.talbetra.apocalypsis.domain

import android.os.Parcel
import android.os.Parcelable

data class GameFileBusiness(val title: String, val link: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(link)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<GameFileBusiness> {
        /**
         * Reads in the order writeToParcel wrote; a null string read back becomes empty.
         */
        override fun createFromParcel(source: Parcel) =
            GameFileBusiness(source.readString().orEmpty(), source.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<GameFileBusiness>(size)
    }
}
