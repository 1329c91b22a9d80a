/*
 * Opens a URL as an ACTION_VIEW intent and returns whether any activity could take it, giving
 * false rather than throwing.
 */
package com.selriza.mall

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object Utils {
    fun jumpDeepLink(context: Context, url: String) = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
