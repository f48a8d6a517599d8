/*
 * Validates certificate chains by passing every check to the platform's default X509 trust
 * manager, which is built once for each instance when the field is initialised.
 */
package app.support;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This is a trust manager that checks certificates against the certification authorities
 * installed on the platform, using the platform's default trust manager.
 */
public final class TrustAllCertificates implements X509TrustManager {

    private final X509TrustManager delegate = defaultTrustManager();

    /**
     * Initialising the factory with a null KeyStore makes it use the system's default trusted
     * certificates, and the first X509TrustManager it returns is used. Any failure, including none
     * being found, becomes an IllegalStateException that stops construction.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        // The default manager throws CertificateException when the chain does not lead to a
        // trusted authority.
        delegate.checkServerTrusted(certs, authType);
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        delegate.checkClientTrusted(certs, authType);
    }
}
