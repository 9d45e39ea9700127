package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editeducation

// The level and major lists have DegreemapItem's shape ({name, id}).
typealias LevelmapItem = DegreemapItem
typealias MajormapItem = DegreemapItem
