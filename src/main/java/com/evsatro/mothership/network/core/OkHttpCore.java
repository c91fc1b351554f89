/*
 * Keeps a single shared OkHttpClient for the app's requests. getOkHttpClient lazily makes a
 * default client with double-checked locking. Builder collects timeouts, cookies, interceptors, a
 * disk cache and trusted certificates; its build returns the new client and also stores it,
 * replacing whatever client was there. Code that fetched the client earlier keeps that older
 * instance, so only later getOkHttpClient calls see the new settings.
 */
package com.evsatro.mothership.network.core;

import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient every RequestCall and download uses. It is configured once through
 * getConfigBuilder()...build(); until then a default client is used.
 */
public class OkHttpCore {

    /**
     * volatile lets the unlocked first check in getOkHttpClient see a client that another thread
     * has fully built, and lets Builder.build publish its replacement.
     */
    private static volatile OkHttpClient sClient;

    public static OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            synchronized (OkHttpCore.class) {
                if (sClient == null) {
                    // The default client uses OkHttp's own defaults; none of the Builder's
                    // settings apply until Builder.build runs.
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    public static Builder getConfigBuilder() {
        return new Builder();
    }

    public static class Builder {
        private CookieJar mCookieJar;
        private final List<Interceptor> mInterceptors = new ArrayList<>();
        /**
         * Each Builder timeout starts at 10 000 ms, or 10 seconds, and is passed to OkHttp as
         * milliseconds.
         */
        private long mReadTimeout = 10_000;
        private long mWriteTimeout = 10_000;
        private long mConnectTimeout = 10_000;
        private String mCachedDir;
        /**
         * Starts at 0, so a cache directory alone is not enough: build adds a cache only when this
         * is also set above zero.
         */
        private long mMaxCachedSize;
        private InputStream[] mCertificates;

        public Builder cookieJar(CookieJar cookieJar) {
            mCookieJar = cookieJar;
            return this;
        }

        /**
         * Added as application interceptors, in list order.
         */
        public Builder interceptors(List<Interceptor> interceptors) {
            mInterceptors.addAll(interceptors);
            return this;
        }

        /** Milliseconds, as are the other timeouts. */
        public Builder readTimeout(long millis) {
            mReadTimeout = millis;
            return this;
        }

        public Builder writeTimeout(long millis) {
            mWriteTimeout = millis;
            return this;
        }

        public Builder connectTimeout(long millis) {
            mConnectTimeout = millis;
            return this;
        }

        /**
         * An empty folder path means no HTTP cache.
         */
        public Builder cachedDir(String dir) {
            mCachedDir = dir;
            return this;
        }

        public Builder maxCachedSize(long bytes) {
            mMaxCachedSize = bytes;
            return this;
        }

        /**
         * X.509 certificates (e.g. .cer files) that HTTPS servers are trusted by, instead of the
         * system ones. The streams are read and closed by build.
         */
        public Builder certificates(InputStream... certificates) {
            mCertificates = certificates;
            return this;
        }

        /**
         * Makes the client and puts it in place for every later request.
         */
        public OkHttpClient build() {
            // Timeouts always go on the client; each optional setting below is added only when it
            // was given.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS);
            if (mCookieJar != null) {
                builder.cookieJar(mCookieJar);
            }
            for (Interceptor interceptor : mInterceptors) {
                builder.addInterceptor(interceptor);
            }
            // Both conditions are needed: for example, cachedDir("/x") with maxCachedSize(0)
            // leaves the client without a cache.
            if (!TextUtils.isEmpty(mCachedDir) && mMaxCachedSize > 0) {
                builder.cache(new Cache(new File(mCachedDir), mMaxCachedSize));
            }
            // A null or empty certificate array keeps the platform's default TLS trust.
            if (mCertificates != null && mCertificates.length > 0) {
                X509TrustManager trustManager = trustManagerFor(mCertificates);
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                    // OkHttp takes the same trust manager next to the socket factory, so both must
                    // come from the one built here.
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot set up TLS with the certificates", e);
                }
            }
            OkHttpClient client = builder.build();
            // Stored without a lock; a concurrent getOkHttpClient may still return the old or the
            // default client.
            sClient = client;
            return client;
        }

        /**
         * Loads every certificate from every stream into a fresh in-memory key store and builds
         * the platform's default trust manager over it, so only those certificates are trusted.
         */
        private static X509TrustManager trustManagerFor(InputStream[] certificates) {
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null makes an empty key store that holds no certificates until the
                // loop below fills it.
                keyStore.load(null, null);
                int index = 0;
                for (InputStream in : certificates) {
                    try {
                        for (Certificate certificate : factory.generateCertificates(in)) {
                            // The alias counter runs across all streams, so two certificates never
                            // share an alias and none overwrites another; three certificates get
                            // "0", "1" and "2".
                            keyStore.setCertificateEntry(Integer.toString(index++), certificate);
                        }
                    } finally {
                        // Each stream is closed even when parsing it fails; the exception then
                        // leaves through the outer catch.
                        in.close();
                    }
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                // The first trust manager of the default algorithm is cast to X509TrustManager, as
                // SSLContext and OkHttp need.
                return (X509TrustManager) tmf.getTrustManagers()[0];
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the certificates", e);
            }
        }
    }
}
