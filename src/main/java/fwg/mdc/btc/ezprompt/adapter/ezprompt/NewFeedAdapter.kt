/*
 * Shows a list of feed posts in a RecyclerView, one row per entry in result. Each bind finds the
 * post's author in feedCreaters, renders the HTML body with inline images, formats the post time
 * for the current language, and loads the avatar and any post image with Glide. Tapping the post
 * image opens a full-image screen through ScreenUnit. The author, date and URL fields are shared
 * by all rows and are rewritten on every bind, so they keep the values from the most recently
 * bound row.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.ezleave.formatTo
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.toDate
import fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData.FeedCreatersItem
import fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData.FeedStatusesItem
import fwg.mdc.btc.ezprompt.screen.ezprompt.FullImageScreen
import fwg.mdc.btc.ezprompt.util.GlideImageGetter

/**
 * result is indexed by adapter position; feedCreaters serves only as a lookup table of authors.
 */
class NewFeedAdapter (
    val context: Context,
    val result: List<FeedStatusesItem>?,
    val feedCreaters : List<FeedCreatersItem>?
) :
    RecyclerView.Adapter<NewFeedAdapter.ViewHolder>() {
    /**
     * Set during onBindViewHolder rather than held per row.
     */
    var urlProfile: String? = null
    var urlImage : String? = null
    var namefeedCreaters : String? = null
    var date : String? = null
    var time : String? = null
    var feedCreatersTemp : FeedCreatersItem? = null
    var screenFragment : ScreenUnit? = null
    var textDataUrl : String? = null

    /**
     * Looks up the item_new_feed child views once per holder so that recycled rows skip
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var feeder_img: ImageView = itemView.findViewById(R.id.module_img)
        var feeder: TextView = itemView.findViewById(R.id.feeder)
        var create_date: TextView = itemView.findViewById(R.id.create_date)
        var content_description : TextView = itemView.findViewById(R.id.content_description)
        var content_img : ImageView = itemView.findViewById(R.id.content_img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.item_new_feed, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        // A new ScreenUnit replaces the field on each bind; click listeners read the field when
        // clicked, so they use whichever instance was bound last.
        screenFragment = ScreenUnit()
        result?.get(position)?.let { feedStatuses ->
            feedStatuses.feedData?.let { feedData ->

                if (feedData.image == null || feedData.image == ""){
                    // Rows are recycled, so the image view is hidden here and made visible again
                    // further down when the post has an image.
                    holder.content_img.visibility = View.GONE
                }


                date = feedData.postDate ?: ""

                time = feedData.postTime ?: ""

                // Linear scan of all creators, comparing postBy with userId as text, so postBy
                // "42" matches userId 42; when several creators match, the last one wins.
                for(i in 0 until  (feedCreaters?.size ?: 0)){
                    if(feedData.postBy.equals(feedCreaters?.get(i)?.userId.toString())){
                        urlProfile = feedCreaters?.get(i)?.photoImageFullPath.toString()
                        // A language of "th" selects the Thai name; any other value selects the
                        // English one.
                        namefeedCreaters = (if(language == "th") feedCreaters?.get(i)?.nameTH else feedCreaters?.get(i)?.nameEN).toString()
                    }
                }

                Log.d("feed", "url = ${urlImage}")
                Log.d("feed", "Position = ${position}  url = ${urlProfile}")

                // The getter is tied to content_description so that inline img tags load into that
                // TextView.
                val imageGetter = GlideImageGetter(context, holder.content_description)
                // On API 24 and above, the separator flags put one line break after each block
                // element; null content renders as empty text.
                val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (feedData.content != null) Html.fromHtml(
                        feedData.content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE, imageGetter, null
                    ) else Html.fromHtml(
                        "",
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE,
                        imageGetter,
                        null
                    )


                } else {
                    // Older devices use the two-argument-flag-free overload with the same image
                    // getter.
                    if (feedData.content != null) Html.fromHtml(
                        feedData.content,
                        imageGetter, null
                    ) else Html.fromHtml("", imageGetter, null)
                }

                holder.feeder.let {
                    it.text = namefeedCreaters
                }

                holder.create_date.let {
                    if(language.equals("th")) {
                        // Date and time are joined with a space and parsed as one value; the Thai
                        // pattern leaves out the AM/PM marker.
                        it.text = "${date} ${time}".toDate().formatTo("dd MMM HH:mm")
                    } else {
                        it.text = "${date} ${time}".toDate().formatTo("dd MMM HH:mm a")
                    }
                }

                holder.content_description.let {
                    // LinkMovementMethod makes link spans respond to taps, and autoLinkMask also
                    // turns plain web URLs into links.
                    it.movementMethod = LinkMovementMethod.getInstance()
                    it.linksClickable = true
                    it.autoLinkMask = Linkify.WEB_URLS
                    it.text = spanned
                }

                // The avatar is circle-cropped; the feed_profile drawable shows while loading and
                // on failure.
                Glide.with(context)
                    .load(urlProfile)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.feed_profile)
                            .error(R.drawable.feed_profile)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(holder.feeder_img)

                // Shows the image whenever the field is not an empty string.
                if(result?.get(position)?.feedData?.image != ""){
                    Log.d("feed", "feedPosition " + position)
                    holder.content_img.visibility = View.VISIBLE
                    Glide.with(context).load(feedData.imageFullPath).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(holder.content_img)
                    holder.content_img.let {
                        // The listener captures this bind's position, so a tap opens the image of
                        // the post shown in that row; a null imageFullPath throws
                        // NullPointerException.
                        it.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                screenFragment?.let {
                                    it.IntentFragment(FullImageScreen.newInstance(result?.get(position)?.feedData?.imageFullPath ?: throw NullPointerException()))
                                }
                            }
                        })
                    }
                }

            }
        }
    }

    /**
     * Row count equals the number of feed entries in result.
     */
    override fun getItemCount(): Int {
        return result?.let { it.size }!!
    }
}
