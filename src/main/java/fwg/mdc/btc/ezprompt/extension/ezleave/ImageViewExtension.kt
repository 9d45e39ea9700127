/*
 * Loads an image from a URL or a local File into this ImageView through Glide, optionally
 * circle-cropped; Glide.with(this) scopes each request to the view's lifecycle.
 */
package fwg.mdc.btc.ezprompt.extension.ezleave

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.io.File

fun ImageView.setRemoteImage(url: String, applyCircle: Boolean = false) {
    val request = Glide
        .with(this)
        .load(url)

    // The circle crop is added to the same request before into(), so it applies to this load only.
    if (applyCircle) {
        request.apply(RequestOptions.circleCropTransform())
            .into(this)
    } else {
        request.into(this)
    }
}

fun ImageView.setLocalImage(file: File, applyCircle: Boolean = false) {
    val request = Glide
        .with(this)
        .load(file)

    if (applyCircle) {
        request.apply(RequestOptions.circleCropTransform())
            .into(this)
    } else {
        request.into(this)
    }
}
