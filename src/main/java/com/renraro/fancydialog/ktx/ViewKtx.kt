/*
 * Extension functions toggle any Android View between shown and hidden.
 */
package com.renraro.fancydialog.ktx

import android.view.View

/**
 * GONE, unlike INVISIBLE, also frees the view's layout space.
 */
fun View.gone(){
    visibility=View.GONE
}
fun View.visible(){
    visibility=View.VISIBLE
}
