package com.tordeno.utilsmodule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import utilsbinding.ActivityWebviewBinding

/** Shows a web page in its WebView, with the page title and load progress above it. */
class WebActivity : AppCompatActivity() {

    companion object {
        // What callers mean by flag (true only for the homepage) is not known; it changes nothing.
        fun start(context: Context, url: String, flag: Boolean = false) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url))
        }
    }

    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ibBack.setOnClickListener { finish() }
        // Links open in this WebView rather than in a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                binding.tvTitle.text = title
            }
        }
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
