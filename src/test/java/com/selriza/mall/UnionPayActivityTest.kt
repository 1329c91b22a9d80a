/*
 * Robolectric tests for UnionPayActivity started with an HTML form in its "value" extra. They
 * check that the asset page, once loaded, gets the form through postData, that uppay links launch
 * another app or show a toast when none resolves, and that the home item finishes the screen.
 */
package com.selriza.mall

import android.content.Intent
import android.net.Uri
import android.webkit.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class UnionPayActivityTest {
    private val activity = Robolectric.buildActivity(UnionPayActivity::class.java, Intent().putExtra("value", "<form a=\"b\">")).setup().get()
    private val webView = activity.findViewById<WebView>(R.id.webView)!!
    private val url = "uppay://uppayservice/?paydata=x"

    /**
     * Builds a WebResourceRequest proxy whose every method, getUrl included, answers with the
     * uppay Uri.
     */
    private fun intercept() = webView.webViewClient.shouldInterceptRequest(webView,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> Uri.parse(url) } as WebResourceRequest)

    @Test
    fun postsTheFormOnceThePageHasLoaded() {
        assertEquals("file:///android_asset/unionPay.html", shadowOf(webView).lastLoadedUrl)
        webView.webViewClient.onPageFinished(webView, null)
        // The quotes inside the form arrive escaped, so the value is embedded as a JavaScript
        // string literal.
        assertEquals("javascript:postData(\"<form a=\\\"b\\\">\")", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun handsUnionPayLinksToTheApp() {
        intercept()
        assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        assertNull(ShadowToast.getTextOfLatestToast())
        // From here startActivity throws ActivityNotFoundException when nothing resolves, so the
        // second intercept takes the toast path.
        shadowOf(activity.application).checkActivities(true)
        intercept()
        assertEquals("请先安装云闪付APP", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeButtonClosesTheScreen() {
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
