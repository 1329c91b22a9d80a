/*
 * Wraps a layout whose root view is the WebView itself, so root and webView are one object.
 */
package com.selriza.mall.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import com.selriza.mall.R

// View binding, by hand
class ActivityUnionPayBinding(val root: WebView) {
    val webView = root

    companion object {
        /**
         * Inflates with no parent; the cast throws if the layout root is not a WebView.
         */
        fun inflate(inflater: LayoutInflater) = ActivityUnionPayBinding(inflater.inflate(R.layout.activity_union_pay, null) as WebView)
    }
}
