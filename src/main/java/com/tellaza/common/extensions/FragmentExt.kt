/*
 * Gives fragment transactions one shared set of enter, exit and back animations.
 */
package com.tellaza.common.extensions

import androidx.fragment.app.FragmentTransaction

import com.tellaza.common.R

fun FragmentTransaction.setDefaultAnim(): FragmentTransaction {
    // Argument order is enter, exit, popEnter, popExit, so slide_out plays when popping the back
    // stack.
    return setCustomAnimations(
        R.anim.slide_in,
        R.anim.fade_out,
        R.anim.fade_in,
        R.anim.slide_out
    )
}
