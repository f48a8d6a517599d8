package app.support;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * This is a hostname verifier that checks hostnames with the platform's default verifier,
 * so connections are only accepted to hosts whose certificates were issued for them.
 */
public final class AllowAllHostnameVerifier implements HostnameVerifier {

    /**
     * Read once when the class loads, so a default set later through HttpsURLConnection is not
     * picked up.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
