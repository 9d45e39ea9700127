package fwg.mdc.btc.ezprompt.model.ezleave

import android.os.Parcelable

// The CREATOR that the parcelize plugin generates for a @Parcelize class, which Kotlin source can't name.
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> creatorOf(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
