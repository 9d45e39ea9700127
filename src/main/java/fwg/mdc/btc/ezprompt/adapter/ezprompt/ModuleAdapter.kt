/*
 * Fills a RecyclerView with module tiles and, on tap, moves the user to the matching screen
 * through the hosting ModuleScreen's IntentFragment. onCreateViewHolder inflates one item_module
 * view per tile, and the ViewHolder caches its child views. onBindViewHolder then sets the icon,
 * inbox badge, active state and label from the ListmodulesItem at that position, and wires the
 * click. The login passed in supplies the ids that later screens need, and its body fields must be
 * present when a tile that uses them is tapped. The EZFORM and FWG tiles first fetch the user's
 * account from the service, and open the ezform login screen only on a success reply.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.model.ezprompt.Useraccount.Useraccount
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.model.ezprompt.modulelist.ListmodulesItem
import fwg.mdc.btc.ezprompt.model.ezprompt.modulelist.Modulelist
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.LoginScreen as EzformLoginScreen
import fwg.mdc.btc.ezprompt.screen.MenuTimeMockUpSereen
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezprompt.ModuleScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.NotificationScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.WorklistScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.contactlist.ContactlistScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.employee.EmployeeMainScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.organization.OrganizationScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class ModuleAdapter(val context: Context, val result: List<ListmodulesItem?>?, val modulelist: Modulelist, val login: Login
                    , val moduleScreen: ModuleScreen)
    : RecyclerView.Adapter<ModuleAdapter.ViewHolder>() {

    /**
     * Log tag passed to every Log call in this adapter.
     */
    var TAG = "ModuleAdapter"

    /**
     * Binds one tile. Views are recycled, so the badge and status checks set visibility and state
     * in both branches. A check that only set VISIBLE or enabled would leave a reused view stuck
     * in the state of the tile it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item at this position binds nothing, so the view keeps whatever it showed when it
        // was last bound.
        result?.get(position)?.let {


            // Loads the module icon from its moduleimage value. feed_profile shows while the load
            // runs and also stays in place when the load fails, and AUTOMATIC lets Glide choose
            // what to keep in its disk cache.
            Glide
                .with(context)
                .load(it.moduleimage)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.feed_profile)
                        .error(R.drawable.feed_profile)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(holder.moduleImg)

            // The inbox badge shows only when the count is neither null nor the exact text "0".
            // For example, "3" shows a badge reading "3", while "0" hides it. The test compares
            // text, not numbers.
            if (it.totalinbox != null && it.totalinbox != "0") {
                holder.hotlist.visibility = View.VISIBLE
                holder.hotlist.text = it.totalinbox
            } else {
                holder.hotlist.visibility = View.GONE
            }


            // Status is upper-cased before the match, so "a" and "A" both mark an active tile. A
            // null status falls to else, which dims the tile to 20% alpha, disables it and hides
            // the item view.
            when (it.status?.toUpperCase()) {
                "A" -> {
                    holder.rlModule.alpha = 1f
                    holder.itemView.visibility = View.VISIBLE
                    holder.rlModule.isEnabled = true
                }
                else -> {
                    holder.rlModule.alpha = .2f
                    holder.rlModule.isEnabled = false
                    holder.itemView.visibility = View.GONE
                }
            }

            // Picks the label from string resources by module id. There is no else, so an id not
            // listed here keeps whatever text the recycled view or the layout already had.
            when (it.moduleid) {
                "CONTACTLIST" -> {
                    holder.tvmodule.text = context.getString(R.string.module_contactlist)
                }
                "NOTIFY" -> {
                    holder.tvmodule.text = context.getString(R.string.module_notification)
                }
                "EXPENSE" -> {
                    holder.tvmodule.text = context.getString(R.string.module_expense)
                }
                "ABSENCE" -> {
                    holder.tvmodule.text = context.getString(R.string.module_absence)
                }
                "FWG" -> {
                    holder.tvmodule.text = context.getString(R.string.module_fwg)
                }
                "TIME" -> {
                    holder.tvmodule.text = context.getString(R.string.module_time)
                }
                "USER" -> {
                    holder.tvmodule.text = context.getString(R.string.module_empl_data)
                }
                "TRAIN" -> {
                    holder.tvmodule.text = context.getString(R.string.module_training)
                }
                "ONBOARDING" -> {
                    holder.tvmodule.text = context.getString(R.string.module_on_boarding)
                }
                "ENGAGE" -> {
                    holder.tvmodule.text = context.getString(R.string.module_worklist)
                }
                "EZFORM" -> {
                    holder.tvmodule.text = context.getString(R.string.module_ezform)
                }
                "ORGANIZE" -> {
                    holder.tvmodule.text = context.getString(R.string.module_org_chart)
                }
                "IDCARD" -> {
                    holder.tvmodule.text = context.getString(R.string.module_idcard)
                }
            }

            // A new listener replaces the one set at the previous binding, so a recycled view acts
            // for the tile now bound to it.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Each branch matches either the localized module name or the raw id, and the
                    // first match in written order wins. For example, moduleid "ABSENCE" takes the
                    // first branch. An id with no branch gets the not-available dialog.
                    when (it.moduleid) {
                        context.getString(R.string.module_absence), "ABSENCE" -> {
                            // Needs userid, usertype and underlines in the login body. If any of
                            // them is null, the tap throws instead of opening the leave screen.
                            moduleScreen.IntentFragment(
                                LeaveBalanceManagerContainScreenV2.newInstance(
                                    login.body?.userid!!,
                                    login.body.usertype!!,
                                    login.body.underlines!!
                                )
                            )
                        }
                        context.getString(R.string.module_contactlist), "CONTACTLIST" -> {
                            moduleScreen.IntentFragment(
                                ContactlistScreen.newInstance(
                                    "",
                                    login
                                )
                            )
                        }
                        context.getString(R.string.module_worklist), "ENGAGE" -> {
                            moduleScreen.IntentFragment(
                                WorklistScreen.newInstance(
                                    "",
                                    login
                                )
                            )
                        }
                        // Expense, onboarding, training and id card tiles only show the
                        // not-available dialog, the same result as an unknown id.
                        context.getString(R.string.module_expense), "EXPENSE" -> {
                            dialogValidate(context.getString(R.string.not_available))
                        }
                        context.getString(R.string.module_ezform), "EZFORM" -> {
                            // Opens nothing directly: the account lookup decides whether the
                            // ezform login screen appears. A null userid throws on tap.
                            loadUseraccount(
                                login.body?.userid!!,
                                "EZFORM"
                            )
                        }
                        context.getString(R.string.module_notification), "NOTIFY" -> {
                            moduleScreen.IntentFragment(
                                NotificationScreen.newInstance(
                                    "",
                                    login
                                )
                            )
                        }
                        context.getString(R.string.module_org_chart), "ORGANIZE" -> {
                            moduleScreen.IntentFragment(
                                OrganizationScreen.newInstance("", login)
                            )
                        }
                        context.getString(R.string.module_on_boarding), "ONBOARDING" -> {
                            dialogValidate(context.getString(R.string.not_available))
                        }
                        context.getString(R.string.module_empl_data), "USER" -> {
                            moduleScreen.IntentFragment(
                                EmployeeMainScreen.newInstance("", login)
                            )
                        }

                        context.getString(R.string.module_time), "TIME" -> {
                            moduleScreen.IntentFragment(
                                MenuTimeMockUpSereen.newInstance(login)
                            )
                        }

                        context.getString(R.string.module_training), "TRAIN" -> {
                            dialogValidate(context.getString(R.string.not_available))
                        }

                        context.getString(R.string.module_idcard), "IDCARD" -> {
                            dialogValidate(context.getString(R.string.not_available))
                        }

                        context.getString(R.string.module_fwg), "FWG" -> {
                            // Takes the same account-lookup path as EZFORM, so a successful FWG
                            // lookup also ends on the ezform login screen.
                            loadUseraccount(
                                login.body?.userid!!,
                                "FWG"
                            )
                        }



                        else -> {
                            dialogValidate(context.getString(R.string.not_available))
                        }
                    }
                }
            })


        }


    }

    override fun getItemCount(): Int {
        // A null module list throws here rather than giving zero tiles.
        return result?.size!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleAdapter.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself. The parent is still
        // passed so the item's layout params are resolved against it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false)
        return ModuleAdapter.ViewHolder(view)
    }

    /**
     * Fetches the account for userid on an io thread and handles the reply on the main thread,
     * where the dialog and fragment change must run. A parsed reply counts as success when
     * errorflag is "N" or errorcode is "0". Any other parsed reply shows the server's errordesc. A
     * non-2xx reply or a thrown error is only logged, so the user sees nothing in those cases.
     */
    fun loadUseraccount(userid: String, module: String) {
        Service.callretrofit
            .getuseraccount(userid)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Response<Useraccount?>> {
                override fun accept(dataRespon: Response<Useraccount?>) {



                    Log.d(TAG, "Getuseraccount:: $dataRespon")

                    if (dataRespon.isSuccessful) {
                        if (dataRespon.body()?.head?.errorflag == "N" || dataRespon.body()?.head?.errorcode == "0") {
                            // A successful head must carry a body. A missing one throws here. The
                            // account (and the push token) signs in to ezform.
                            val account = dataRespon.body()?.body!!
                            // A null userid, username or userpassword throws here. A null push
                            // token is sent as an empty string.
                            moduleScreen.IntentFragment(EzformLoginScreen.newInstance(
                                account.userid!!, account.username!!, account.userpassword!!, ShareData.token ?: ""))

                            Log.d(
                                TAG, "Success::" +
                                        "\t" +
                                        "\nbody ${dataRespon.body()} " +
                                        " \t" +
                                        "\nmessage ${dataRespon.message()}"
                            )


                        } else if (dataRespon.body()?.head?.errorflag == "Y" || dataRespon.body()?.head?.errorcode != "0") {

                            // A null body or errordesc shows the text "null", because toString is
                            // called on the nullable value.
                            dialogValidate(
                                dataRespon.body()?.head?.errordesc.toString()
                            )

                            Log.d(
                                TAG, "Errorcode::" +
                                        "\t" +
                                        "\n${dataRespon.body()?.head?.errorcode}" +
                                        " \t" +
                                        "\n${dataRespon.body()?.head?.errordesc}"
                            )


                        } else {
                            Log.d(
                                TAG,
                                "Fail:: \t\n$dataRespon \t\nbody ${dataRespon.body()} \t\nmessage ${dataRespon.message()}"
                            )
                        }
                    } else {

                        // Runs for non-2xx replies. The raw error body is read into the log, and
                        // no dialog is shown.
                        Log.e(TAG, dataRespon.errorBody()?.string())
                    }


                }
            }, object : Consumer<Throwable> {
                // Network and parse failures end here and are only logged, with no dialog shown.
                override fun accept(ex: Throwable) {
                    Log.d(TAG, "Error:: ${ex.message}")
                }
            })
    }

    /**
     * Looks each child view up once, when the item is inflated, so binding does not search the
     * view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rlModule = itemView.findViewById<RelativeLayout>(R.id.rlModule)
        var rlMainModule = itemView.findViewById<RelativeLayout>(R.id.rlMainModule)
        var moduleImg = itemView.findViewById<ImageView>(R.id.moduleImg)
        var tvmodule = itemView.findViewById<TextView>(R.id.tvmodule)
        var hotlist = itemView.findViewById<TextView>(R.id.hotlist)
    }
}
