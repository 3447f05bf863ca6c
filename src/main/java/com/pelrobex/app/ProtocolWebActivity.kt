/*
 * Shows one protocol document in a WebView, taking the title and URL from the intent extras and
 * falling back to a default title. The page loads only when the URL starts with https, so
 * otherwise the WebView stays blank. Dark rendering is disabled on newer Android versions, and
 * after each load a script hides the page's header and forces light colours. Both the header back
 * view and system Back finish the activity.
 */
package com.pelrobex.app

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

class ProtocolWebActivity : ComponentActivity() {
    companion object {
        /**
         * Keys that PrivacySplashActivity uses when it starts this screen.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protocol_web)
        val title = intent.getStringExtra(EXTRA_TITLE) ?: "协议"
        // A missing URL becomes a string that fails the https check below, so nothing is loaded.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        findViewById<TextView>(R.id.protocol_title).text = title
        findViewById<TextView>(R.id.protocol_back).setOnClickListener { finish() }
        val web = findViewById<WebView>(R.id.protocol_web)
        web.setBackgroundColor(Color.WHITE)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // Force-dark settings exist only from Q, and algorithmic darkening only from Tiramisu,
        // hence the version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            web.settings.forceDark = WebSettings.FORCE_DARK_OFF
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            web.settings.isAlgorithmicDarkeningAllowed = false
        }
        web.webViewClient = object : WebViewClient() {
            // Hide the page's own header and force a light theme once loaded
            override fun onPageFinished(view: WebView?, pageUrl: String?) {
                // This runs after every finished load, including navigation inside the WebView. If
                // no element with the header class exists, hiding is skipped. The appended
                // !important rules override the page's colours to a white background with dark
                // grey text and remove list markers.
                view?.evaluateJavascript(
                    """
                    (function(){
                      var h=document.querySelector('.protocol-header');
                      if(h)h.style.display='none';
                      var s=document.createElement('style');
                      s.textContent='html,body,.protocol-page,.protocol-header,.state-container{background:#fff!important;color:#333!important}.protocol-title,.protocol-content,.protocol-content h1,.protocol-content h2,.protocol-content h3,.protocol-content h4,.protocol-content h5,.protocol-content h6,.protocol-content p,.protocol-content li,.protocol-content strong{color:#333!important}.protocol-content ul,.protocol-content ol,.protocol-content li{list-style:none!important;display:block!important}';
                      document.head.appendChild(s);
                    })();
                    """.trimIndent(),
                    null
                )
            }
        }
        if (url.startsWith("https://")) web.loadUrl(url)
        // Back closes the screen instead of stepping back through the WebView's history.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        })
    }
}
