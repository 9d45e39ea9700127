package fwg.mdc.btc.ezprompt.adapter.eztime

/**
 * One row of a SimpleListDialog list: an icon and its title.
 */
class Item(val drawableRes: Int, val title: String)
