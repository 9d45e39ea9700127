/*
 * Shows one image full screen with pan and zoom. newInstance stores the image reference under the
 * "ImageView" argument key, and onViewCreated reads it back. initInstance then has Glide fetch the
 * image into a local file, which the subsampling image view decodes. The toolbar back button only
 * returns to the previous screen.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt

import android.annotation.SuppressLint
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

class FullImageScreen : ScreenUnit() {
    private val TAG="FullImageScreen"

    private var titleToolbar: TextView? = null
    private lateinit var rootview: View
    private var urlImage: String? = null

    companion object{
        /**
         * Glide loads this string directly, so it can be anything Glide accepts as a string model,
         * such as a URL or a file path.
         */
        fun newInstance(content_img: String): FullImageScreen {
            val imageScreen   = FullImageScreen()
            val args = Bundle()
            args.putString("ImageView",content_img)
            imageScreen.arguments= args
            return  imageScreen
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_full_image, container, false)

        return rootview
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)

        if (rootview != null) {

            if (arguments != null) {
                // Read before initInstance, which loads whatever this holds.
                urlImage = requireArguments().getString("ImageView")
            }
            initToolbar(rootview)
            initInstance()
        }

    }


    @SuppressLint("ResourceAsColor")
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.tvTopbarTitle) as TextView

        val backButton = rootview.findViewById<View>(R.id.llTopbarBack)
        val logo = rootview.findViewById<View>(R.id.imgTopbarLogo) as ImageView

        backButton.setOnClickListener { goback(false) }


    }
    private fun initInstance() {

        val imageView= requireView().findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen)
        // Both decoders use ARGB_8888, four bytes per pixel with alpha; the bitmap decoder handles
        // whole-image decoding and the region decoder handles the tiles shown when zoomed in.
        imageView.setBitmapDecoderFactory(CompatDecoderFactory(SkiaImageDecoder::class.java, Bitmap.Config.ARGB_8888))
       imageView.setRegionDecoderFactory(CompatDecoderFactory(SkiaPooledImageRegionDecoder::class.java, Bitmap.Config.ARGB_8888))
        // An empty reference skips loading and leaves the view blank.
        if (urlImage != "") {
            // Loading as a File rather than a Bitmap gives the view a file on disk that it can
            // decode in tiles itself. with(this) ties the request to this screen's lifecycle, and
            // AUTOMATIC lets Glide choose what to keep in its disk cache.
            Glide.with(this)
                .asFile()
                .load(urlImage)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .into(object : SimpleTarget<File>() {
                    override fun onResourceReady(
                        resource: File,
                        transition: Transition<in File>?
                    ) {
                        // The view is looked up again when the file arrives, not captured
                        // earlier.
                        requireView().findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen).setImage(
                            ImageSource.uri(Uri.fromFile(resource)))

                    }
                })
        }
    }
}
