package fwg.mdc.btc.ezprompt.model.employeedata

/** Reply of ez002/getempdata, as the eztime screens import it: the one model of the employee data. */
typealias Employeelist = fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Employeelist
