package fwg.mdc.btc.ezprompt.data

// An item of a multi-select list (SimpleListListener.OnMultiSelectListListener); nothing reads its fields yet.
class SimpleListData
