/*
 * One feed's entry in FeedRequest.feedStatuses, giving the feed id and when that feed last
 * changed.
 */
package fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedRequest

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Both time fields are plain strings, so Gson copies them as sent rather than converting them to
 * dates.
 */
@Parcelize
data class FeedStatusesItem(

	@field:SerializedName("feedId")
	val feedId: String? = null,

	@field:SerializedName("lastModifiedTime")
	val lastModifiedTime: String? = null,

	@field:SerializedName("lastModifiedDate")
	val lastModifiedDate: String? = null
) : Parcelable
