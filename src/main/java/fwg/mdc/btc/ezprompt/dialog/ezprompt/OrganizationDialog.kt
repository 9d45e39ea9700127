/*
 * The dialog's content comes entirely from its arguments Bundle. Builder stores strings under
 * fixed keys and build attaches that Bundle to a new dialog. onViewCreated reads the same keys
 * back, loads the photo with Glide, fills the text views and wires the email and number fields to
 * ContactVia. A key renamed on one side but not the other leaves that field empty.
 */
package fwg.mdc.btc.ezprompt.dialog.ezprompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.service.ContactVia

/**
 * Contact card of one person (photo, name, department, position, email, mobile, extension),
 * filled through Builder from the contact list or the organization chart; its email and numbers
 * reach the person through ContactVia.
 */
class OrganizationDialog : DialogFragment() {

    /**
     * attachToRoot is false because the fragment adds the returned view to its container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_organization, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws IllegalStateException if the dialog was created without arguments, for example
        // without going through Builder.build.
        val args = requireArguments()
        // The circle crop makes the photo round, and feed_profile shows while loading and when the
        // load fails.
        Glide.with(this).load(args.getString("imgUrl"))
            .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.feed_profile).error(R.drawable.feed_profile))
            .into(view.findViewById<ImageView>(R.id.imgOrganizationDialog))
        // A key that was never set reads as null, and the template prints it as the word null; for
        // example, a name of Ann with no surname shows as "Ann null".
        view.findViewById<TextView>(R.id.tvOrganizationDialogName).text = "${args.getString("name")} ${args.getString("surname")}"
        view.findViewById<TextView>(R.id.tvOrganizationDialogDepartment).text = args.getString("department")
        view.findViewById<TextView>(R.id.tvOrganizationDialogPosition).text = args.getString("position")
        view.findViewById<TextView>(R.id.tvOrganizationDialogEmail).text = args.getString("email")
        view.findViewById<TextView>(R.id.tvOrganizationDialogMobile).text = args.getString("mobile")
        view.findViewById<TextView>(R.id.tvOrganizationDialogExt).text = args.getString("ext")
        // Tapping the email writes to the person, tapping a number calls it.
        view.findViewById<View>(R.id.tvOrganizationDialogEmail).setOnClickListener { ContactVia().SendEmail(args.getString("email")!!) }
        // Unlike the email handler, which applies !! and so throws when no email was set, the
        // number handlers pass the value on as read, possibly null.
        view.findViewById<View>(R.id.tvOrganizationDialogMobile).setOnClickListener { ContactVia().makePhoneCall(args.getString("mobile")) }
        view.findViewById<View>(R.id.tvOrganizationDialogExt).setOnClickListener { ContactVia().makePhoneCall(args.getString("ext")) }
    }

    /**
     * Each setter stores one string and returns this same Builder, so calls can be chained. A
     * setter that is never called leaves its key absent.
     */
    class Builder {
        private val args = Bundle()

        fun imgUrl(value: String) = apply { args.putString("imgUrl", value) }
        fun name(value: String) = apply { args.putString("name", value) }
        fun surname(value: String) = apply { args.putString("surname", value) }
        fun department(value: String) = apply { args.putString("department", value) }
        fun position(value: String) = apply { args.putString("position", value) }
        fun email(value: String) = apply { args.putString("email", value) }
        fun mobile(value: String) = apply { args.putString("mobile", value) }
        fun ext(value: String) = apply { args.putString("ext", value) }

        /**
         * build only attaches the Bundle; the caller still has to show the dialog through a
         * FragmentManager.
         */
        fun build() = OrganizationDialog().apply { arguments = args }
    }
}
