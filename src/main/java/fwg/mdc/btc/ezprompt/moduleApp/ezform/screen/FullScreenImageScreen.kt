/*
 * Shows one image full screen in a zoomable PhotoView, with a title in the toolbar and a back
 * button that leaves the screen. newInstance stores the image link and title as arguments;
 * onViewCreated reads them, puts the title in the toolbar and hands the link to Glide. Each
 * missing argument only skips its own step.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.screen

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyrozo.ScreenUnit
import com.github.chrisbanes.photoview.PhotoView
import fwg.mdc.btc.ezprompt.R

class FullScreenImageScreen : ScreenUnit(){
    companion object {
        val TAG: String = FullScreenImageScreen::class.java.simpleName

        fun newInstance(
            linkImage: String,
            title :String
        ): FullScreenImageScreen {
            val f = FullScreenImageScreen()
            var args = Bundle()
            args.putString("linkImage", linkImage)
            args.putString("title", title)
            f.arguments = args

            return f
        }
    }

    lateinit var rootView: View
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setFrangment(TAG,rootView)

        arguments?.getString("linkImage")?.let { setValue(it) }

        arguments?.getString("title")?.let { requireView().findViewById<TextView>(R.id.toolbar_title).text = it }



        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeftEzform).setOnClickListener{
            goback(false)
        }

    }

    private fun setValue(linkImage: String) {

        Log.d("linkImage",linkImage)
        // Disk and memory caching are both turned off, so each opening loads the image again from
        // the link instead of reusing an earlier copy.
        Glide.with(activityMain).load(linkImage).diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true).into(
                requireView().findViewById<PhotoView>(R.id.img_load))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater!!.inflate(R.layout.ezform_screen_full_screen_img, container, false)
        return rootView
    }


    inner class JavaScriptInterface
        (internal var mContext: Context) {
        @JavascriptInterface
        fun getFromAndroid(): String {

            return "https://view.officeapps.live.com/op/view.aspx?src=www.mfa.go.th/dvifa/contents/files/document-6425.doc"
        }
    }

}
