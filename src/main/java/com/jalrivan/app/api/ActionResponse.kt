/*
 * Defines a Parcelable form of a server's action response so it can be passed between Android
 * components. The outer response holds a list of action records, a message, a status and a list of
 * errors, and each nested type writes and reads its own fields. Every reading constructor must
 * consume values in exactly the order the matching writeToParcel produced them. A nullable number
 * or list item is stored as a 0 or 1 presence flag, followed by the value only when the flag is 1.
 * Strings skip the flag because Parcel encodes a null string itself.
 */
package com.jalrivan.app.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Every top-level field may be null, and each list may also contain null entries; both cases
 * survive a round trip through a Parcel.
 */
data class ActionResponse(

    val data: List<ActionData?>?,
    val message: String?,
    val status: Int?,
    val errors: List<ActionError?>?

) : Parcelable {


    /**
     * All fields are nullable except round_table_details, which is always written and read with no
     * presence flag.
     */
    data class ActionData(

        val dislike_count: Int?,
        val like_count: Int?,
        val rt_id: String?,
        val self_dislike: Int?,
        val self_like: Int?,
        val user_id: String?,
        val view_count: Int?,
        val user_views_count: Int?,
        val url: String?,
        val round_table_details: RoundTableDetails


    ) : Parcelable {

        /**
         * Each nullable Int consumes a flag and then a value only if the flag is nonzero, so a
         * stored 1, 3 yields 3 and a stored 0 yields null. Reordering these arguments would shift
         * every later read.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), RoundTableDetails.CREATOR.createFromParcel(parcel),


            )

        /**
         * Writes fields in the same order the Parcel constructor reads them. For example,
         * dislike_count = 3 writes 1 then 3, while null writes only 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (dislike_count == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(dislike_count)
            }
            if (like_count == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(like_count)
            }
            parcel.writeString(rt_id)
            if (self_dislike == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(self_dislike)
            }
            if (self_like == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(self_like)
            }
            parcel.writeString(user_id)
            if (view_count == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(view_count)
            }
            if (user_views_count == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(user_views_count)
            }
            parcel.writeString(url)
            // The nested object is written inline with no flag, so the reader always calls
            // RoundTableDetails.CREATOR at this point.
            round_table_details.writeToParcel(parcel, flags)


        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Data(dislike_count=$dislike_count, like_count=$like_count, rt_id=$rt_id, self_dislike=$self_dislike, self_like=$self_like, user_id=$user_id, view_count=$view_count, user_views_count=$user_views_count, url=$url, round_table_details=$round_table_details)"
        }

        /**
         * Naming the companion CREATOR exposes the static field Android looks up when it recreates
         * this type from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<ActionData> {
            override fun createFromParcel(parcel: Parcel): ActionData {
                return ActionData(parcel)
            }

            /**
             * Returns an array of the requested size with every slot set to null.
             */
            override fun newArray(size: Int): Array<ActionData?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * Holds one nullable string, so its parcel form is just that string.
     */
    data class RoundTableDetails(
        val _id: String?
    ) : Parcelable {


        constructor(parcel: Parcel) : this(
            parcel.readString()

        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(_id)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "RTData(_id=$_id)"
        }

        companion object CREATOR : Parcelable.Creator<RoundTableDetails> {
            override fun createFromParcel(parcel: Parcel): RoundTableDetails {
                return RoundTableDetails(parcel)
            }

            override fun newArray(size: Int): Array<RoundTableDetails?> {
                return arrayOfNulls(size)
            }
        }


    }


    /**
     * Wraps a single nullable message string, written and read with no extra flag.
     */
    data class ActionError(
        val error_message: String?
    ) : Parcelable {

        constructor(parcel: Parcel) : this(

            parcel.readString()
        ) {
        }


        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(error_message)

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Errors(error_message=$error_message)"
        }

        companion object CREATOR : Parcelable.Creator<ActionError> {
            override fun createFromParcel(parcel: Parcel): ActionError {
                return ActionError(parcel)
            }

            override fun newArray(size: Int): Array<ActionError?> {
                return arrayOfNulls(size)
            }
        }


    }


    // Each list is read as a presence flag, a size, then a presence flag before every item
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            // The size is read only after a nonzero presence flag and sets the list's initial
            // capacity.
            val size = parcel.readInt()
            val list = ArrayList<ActionData?>(size)
            for (i in 0 until size) {
                // A 0 flag keeps a null slot in place, so positions in the list match those that
                // were written.
                list.add(if (parcel.readInt() == 0) null else ActionData.CREATOR.createFromParcel(parcel))
            }
            list
        },

        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<ActionError?>(size)
            for (i in 0 until size) {
                list.add(if (parcel.readInt() == 0) null else ActionError.CREATOR.createFromParcel(parcel))
            }
            list
        }

    )

    /**
     * For data = [A, null], message "ok", status null and errors null, this writes 1, 2, 1, A's
     * fields, 0, "ok", 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (data == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            for (v in data) {
                if (v == null)
                    parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    v.writeToParcel(parcel, flags)
                }
            }
        }

        // The message is written with no flag because writeString encodes null itself.
        parcel.writeString(message)

        if (status == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }

        if (errors == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(errors.size)
            for (v in errors) {
                if (v == null)
                    parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    v.writeToParcel(parcel, flags)
                }
            }
        }



    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The printed label differs from the class name, so logs show this text rather than
     * ActionResponse.
     */
    override fun toString(): String {
        return "RTActionResponseV2(data=$data, message=$message, status=$status, errors=$errors)"
    }

    /**
     * Rebuilds a response through the Parcel constructor, which must read what writeToParcel wrote
     * in the same order.
     */
    companion object CREATOR : Parcelable.Creator<ActionResponse> {
        override fun createFromParcel(parcel: Parcel): ActionResponse {
            return ActionResponse(parcel)
        }

        override fun newArray(size: Int): Array<ActionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
