/*
 * Shows one bitmap full screen with pinch zoom and panning. The fragment calls onCreateView first,
 * which inflates the layout and stores it in rootview; onViewCreated then reads from it.
 * onViewCreated takes the bitmap back out of the arguments, wires the toolbar, and calls
 * initInstance. initInstance sets up the image view's decoders and then passes the bitmap through
 * Glide, whose callback gives the result to the view.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.cyrozo.ScreenUnit
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.SkiaPooledImageRegionDecoder

import fwg.mdc.btc.ezprompt.R

/**
 * Displays the bitmap passed to the constructor in a zoomable, pannable SubsamplingScaleImageView,
 * below a white toolbar with an empty title and a back button. The bitmap is kept in the arguments,
 * so the screen can be re-created by the system through its no-argument constructor.
 */
class FullImageScreen() : ScreenUnit() {
    /**
     * Stores the bitmap as a Parcelable under the "bitmap" key, which onViewCreated reads back. A
     * screen built with the no-argument constructor has no arguments, so bitmapData stays null.
     */
    constructor(fileUriData: Bitmap) : this() {
        arguments = Bundle().apply { putParcelable("bitmap", fileUriData) }
    }
    private val TAG = "FullImageScreen"
    private lateinit var rootview: View
    private var titleToolbar: TextView? = null
    private var urlImage: String? = null

    var bitmapData: Bitmap? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        if (rootview != null) {
            if (this.arguments != null) {
                urlImage = this.arguments?.getString("ImageView")
            }

            // If there are no arguments or no "bitmap" entry, this is null, and the null is passed
            // straight on to Glide in initInstance.
            bitmapData = arguments?.getParcelable("bitmap")
            initToolbar(rootview)
            initInstance()
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigns the lateinit rootview. It must be set before onViewCreated and initToolbar use
        // it, or they throw UninitializedPropertyAccessException.
        rootview = inflater.inflate(R.layout.screen_full_image, container, false)
        return rootview
    }
    private fun initToolbar(rootview: View) {
        val toolbar: Toolbar? = rootview.findViewById(R.id.toolbar_apptitle)
        toolbar?.setBackgroundColor(Color.WHITE)

        titleToolbar = rootview.findViewById(R.id.txt_toolbar_title)
        titleToolbar?.text = ""
        // The non-null casts throw if the layout has no btn_back or btn_setting, so both ids must
        // stay in screen_full_image.
        val backView = rootview.findViewById<View>(R.id.btn_back) as View
        val updateImageView = rootview.findViewById<View>(R.id.btn_setting) as ImageView


        // Only the back button gets a listener; it hands navigation to goback(false).
        backView.setOnClickListener { goback(false) }
    }

    private fun initInstance() {

        // Both decoder factories are set here, before setImage runs in the Glide callback. They
        // decode with ARGB_8888, and the pooled region decoder handles tiles when the view shows a
        // large image in pieces.
        view!!.findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen).setBitmapDecoderFactory(
            CompatDecoderFactory(SkiaImageDecoder::class.java, Bitmap.Config.ARGB_8888)
        )
        view!!.findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen)
            .setRegionDecoderFactory(
                CompatDecoderFactory(
                    SkiaPooledImageRegionDecoder::class.java,
                    Bitmap.Config.ARGB_8888
                )
            )
        // SIZE_ORIGINAL for width and height stops Glide from scaling the bitmap down to the view
        // size. The callback looks the view up again through view!!, which throws if the
        // fragment's view is gone before the load finishes.
        Glide.with(this)
            .asBitmap()
            .load(bitmapData)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
            .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    view!!.findViewById<SubsamplingScaleImageView>(R.id.imgFullScreen)
                        .setImage(
                            ImageSource.bitmap(bitmap)
                        )
                    val imageWidth = bitmap.width
                }
            })

    }

}
