package fwg.mdc.btc.ezprompt.model.ezprompt.employeedata

import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist.EducationlistItem

// The education entries of getempdata have the shape of the geteducationlist entries.
typealias ListeducationsItem = EducationlistItem
