package fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editempinfo

// The lookup lists of editempinfo all have GendermapItem's shape ({name, id}).
typealias TitlemapItem = GendermapItem
typealias NationmapItem = GendermapItem
typealias RacemapItem = GendermapItem
typealias ReligionmapItem = GendermapItem
typealias MarrymapItem = GendermapItem
typealias MilitarymapItem = GendermapItem
