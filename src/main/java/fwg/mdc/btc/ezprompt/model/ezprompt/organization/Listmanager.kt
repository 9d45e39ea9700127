package fwg.mdc.btc.ezprompt.model.ezprompt.organization

// Managers come in the same shape as direct reports.
typealias Listmanager = Listdirectreport
