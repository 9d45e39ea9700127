/*
 * Shows one image full screen with pinch zoom and tile-based decoding, under a toolbar whose back
 * button returns to the previous screen. The image URL travels in the fragment arguments under the
 * key "ImageView", written by newInstance and read in onViewCreated. After onCreateView inflates
 * rootview, onViewCreated reads the URL and wires the toolbar, and only then does initInstance set
 * up the zoom view's decoders and start the Glide request whose result is passed to that view.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cyrozo.ScreenUnit
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.SkiaPooledImageRegionDecoder
import fwg.mdc.btc.ezprompt.R
import java.io.File

class FullImageScreenV2 : ScreenUnit() {
    private lateinit var rootview: View
    private var titleToolbar: TextView? = null
    private val TAG = "FullImageScreen"
    private var urlImage: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootview was assigned in onCreateView, which runs before this method, so it is already
        // initialised here.
        setFrangment(TAG, rootview)
        if (rootview != null) {
            if (getArguments() != null) {
                // The key must match the one newInstance writes; without arguments urlImage stays
                // null.
                urlImage = arguments?.getString("ImageView")
            }
            initToolbar(rootview)
            initInstance()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootview = inflater.inflate(R.layout.screen_full_image_v2, container, false)
        return rootview
    }
    private fun initToolbar(rootview: View?) {
        val imgBack = rootview!!.findViewById<View>(R.id.toolbarBack)
        titleToolbar = rootview!!.findViewById<View>(R.id.toolbarTitle) as TextView
        if (titleToolbar != null) {
            titleToolbar!!.text = context!!.resources.getString(R.string.toolbar_title_leave_history)
        }
        val imgToolbar = rootview.findViewById<View>(R.id.toolbarImg) as ImageView
        // Back calls goback(false) on the screen base class; the title above is always the
        // leave-history string.
        imgBack.setOnClickListener { goback(false) }
    }

    private fun initInstance() {
        // Both decoders are set here, before the Glide request below can deliver a file to
        // setImage. ARGB_8888 keeps four bytes per pixel, so a 2000 by 1500 image needs about 12
        // MB when decoded whole, which is why tiled region decoding is used.
        requireView().findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen).setBitmapDecoderFactory(CompatDecoderFactory(SkiaImageDecoder::class.java, Bitmap.Config.ARGB_8888))
        requireView().findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen).setRegionDecoderFactory(CompatDecoderFactory(SkiaPooledImageRegionDecoder::class.java, Bitmap.Config.ARGB_8888))
        // Only an empty string skips the load; any other value, null included, is passed to Glide.
        if (!urlImage.equals("")) {
            // The image is downloaded to Glide's disk cache and handed to the zoom view as a file,
            // which it decodes in tiles.
            Glide.with(this).asFile().load(urlImage).apply(
                    RequestOptions.diskCacheStrategyOf(
                            DiskCacheStrategy.AUTOMATIC
                )
            ).into(object : SimpleTarget<File>() {
                // Glide delivers a file on disk; wrapping it as a file Uri lets the zoom view open
                // it and decode regions on demand instead of holding one large bitmap.
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    requireView().findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen).setImage(ImageSource.uri(Uri.fromFile(resource)))
                }
            })
        }
    }

    companion object {
        /**
         * Builds the screen with its image URL in the arguments bundle, the only place
         * onViewCreated looks for it.
         */
        fun newInstance(content_img: String): FullImageScreenV2 {
            val v = FullImageScreenV2()

            // Pass the image URL as an argument.
            val args = Bundle()
            args.putString("ImageView", content_img)
            v.setArguments(args)
            return v
        }
    }
}
