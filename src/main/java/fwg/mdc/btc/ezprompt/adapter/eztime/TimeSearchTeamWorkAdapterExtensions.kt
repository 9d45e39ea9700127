/*
 * Two overloads of setOnItemClickListener store either listener type on the adapter, and the
 * argument's type picks which field is set. The JvmName makes Java callers see them in
 * TimeSearchTeamWorkAdapterKt.
 */
@file:JvmName("TimeSearchTeamWorkAdapterKt")

package fwg.mdc.btc.ezprompt.adapter.eztime

import fwg.mdc.btc.ezprompt.listener.SearchTeamWorkListenter

fun TimeSearchTeamWorkAdapter.setOnItemClickListener(onItemClickListener: SearchTeamWorkListenter.onItemClickListenerDeteil) {
    this.onItemClickListenerDeteil = onItemClickListener
}
fun TimeSearchTeamWorkAdapter.setOnItemClickListener(onItemClickListener: SearchTeamWorkListenter.onItemClickListenermployeeReport) {
    this.onItemClickListenermployeeReport = onItemClickListener
}
