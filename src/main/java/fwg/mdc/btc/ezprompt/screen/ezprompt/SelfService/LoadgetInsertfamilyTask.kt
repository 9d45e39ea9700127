/*
 * Sends a family entry for a journal through getInsertfamily when run: relateid, the nameth,
 * surnameth, nameen and surnameen values, birthday, cardid, mobile and emergency. The reply
 * reaches InsertfamilySuccess or InsertfamilyError on the main thread. Both are given this task
 * and read its screen, userid and language from it.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoadgetInsertfamilyTask(val screen: SelfServiceSubmitEmpinfoScreen,
                           val userid: String,
                           val journalid: String,
                           val relateid: String,
                           val nameth: String,
                           val surnameth: String,
                           val nameen: String,
                           val surnameen: String,
                           val birthday: String,
                           val cardid: String,
                           val mobile: String,
                           val emergency: String,
                           val language: String) : Runnable {

    override fun run() {
        // The arguments are positional and must follow getInsertfamily's parameter order. Swapping
        // two of the strings still compiles but sends the values under the wrong fields.
        Service.callretrofit.getInsertfamily(
                userid, journalid, relateid,
                nameth, surnameth, nameen, surnameen, birthday, cardid,
                mobile, emergency, language
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InsertfamilySuccess(this), InsertfamilyError(this))
    }
}
