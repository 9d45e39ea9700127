/*
 * Gson-mapped feed request holding a site, a sort key and per-feed status entries; @Parcelize
 * makes it Parcelable so it can pass between Android components.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedRequest

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedRequest(

	@field:SerializedName("site")
	val site: String? = null,

	@field:SerializedName("orderBy")
	val orderBy: String? = null,

	@field:SerializedName("feedStatuses")
	val feedStatuses: List<FeedStatusesItem>? = null
):Parcelable
