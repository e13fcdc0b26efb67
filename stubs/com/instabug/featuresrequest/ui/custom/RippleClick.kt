// The feature-request library's ripple view's click after a press, which only the library's own gesture
// listener reaches (a private member), under the name the decompiled code calls it by: a long press performs
// the view's long click, another press its click.
package com.instabug.featuresrequest.ui.custom

fun IbFrRippleView.b(longPress: Boolean) {
    if (longPress) performLongClick() else performClick()
}
