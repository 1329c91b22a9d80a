/*
 * Shows a payment page bundled in the app's assets inside a WebView and hands it the launching
 * intent's "value" extra. When the page finishes loading, that extra is quoted as a JavaScript
 * string and passed to the page's postData function. Every resource request the page makes is
 * checked, and URLs containing "uppayservice" go to Utils.jumpDeepLink, with a toast shown when it
 * returns false. The toolbar's up button closes the activity.
 */
package com.selriza.mall

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.selriza.mall.databinding.ActivityUnionPayBinding
import org.json.JSONObject

class UnionPayActivity : AppCompatActivity() {
    private lateinit var binding: ActivityUnionPayBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnionPayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // May be null; value.toString() below then sends the text "null" to the page.
        val value = intent.getStringExtra("value")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        binding.webView.loadUrl("file:///android_asset/unionPay.html")
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.d("Union pay", "加载结束")
                // JSONObject.quote escapes quotes and control characters so the value reaches
                // postData as one string argument, e.g. a"b becomes "a\"b"; the callback receives
                // the result as JSON.
                binding.webView.evaluateJavascript("javascript:postData(" + JSONObject.quote(value.toString()) + ")") {
                    Log.d("Union pay", it)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load each navigated URL itself.
                return false
            }

            // Hands UnionPay requests over to the app; warns when it isn't installed
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                Log.d("Intercept", request?.url.toString())
                if (request?.url.toString().contains("uppayservice")) {
                    if (!Utils.jumpDeepLink(this@UnionPayActivity, request?.url.toString())) {
                        // shouldInterceptRequest runs off the UI thread, so the toast must be
                        // posted to it.
                        runOnUiThread {
                            Toast.makeText(this@UnionPayActivity, "请先安装云闪付APP", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // The WebView still loads the request as usual after the deep link attempt.
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        // Returns true for every item, not just home.
        return true
    }
}
