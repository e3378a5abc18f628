package com.calvodex.uem.framework.sharedmodule

import com.calvodex.uem.framework.network.HostSettings

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.http.Url

import java.security.KeyStore

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

private var httpClient: HttpClient? = null

/**
 * Trust in the system CAs and the ones the device's user installed, once sslHandling took it.
 */
private var userCATrust: X509TrustManager? = null

fun getDefaultRequestTimeout(): Long = 30_000

/**
 * The app's HTTP client (OkHttp engine, websockets). Every request it sends goes to the base URL
 * that HostSettings gives its host.
 */
@Synchronized
fun getHttpClient(): HttpClient = httpClient ?: HttpClient(OkHttp) {
    userCATrust?.let { trust ->
        val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }
        engine { config { sslSocketFactory(context.socketFactory, trust) } }
    }
    install(HttpTimeout)
    install(WebSockets)
    install(createClientPlugin("HostSettings") { onRequest { request, _ -> HostSettings.apply(request.url) } })
}.also { httpClient = it }

/**
 * Resolves a trust-anchor failure at url. Apps leave out the CA certificates that the device's
 * user installed, so the client is rebuilt to trust them besides the system ones: the callback
 * gets (true, null) to resend, or (false, reason) when there are none or they are trusted already.
 */
@Synchronized
fun sslHandling(url: String, callback: (Pair<Boolean, String?>) -> Unit) {
    val trust = if (userCATrust != null) null else runCatching {
        val store = KeyStore.getInstance("AndroidCAStore").apply { load(null) }
        store.takeIf { it.aliases().toList().any { alias -> alias.startsWith("user:") } }?.let {
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(it) }
                .trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }.getOrNull()
    if (trust == null) {
        callback(Pair(false, "The certificate of ${Url(url).host} is not trusted"))
        return
    }
    userCATrust = trust
    httpClient = null
    callback(Pair(true, null))
}
