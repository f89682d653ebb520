/*
 * Stand-in for the presigned upload host (https://proxy.upload.example): an HTTPS server on 127.0.0.1 that keeps
 * the bytes of each PUT under its path and answers with an ETag. The JVM's hosts file (stubs/backend/hosts) points
 * the host name here; its certificate comes from a test authority made once per JVM, which this class puts into the
 * JVM's trust store setting before any TLS use.
 */
package app.renvatia.stub.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.ByteString;

public final class UploadTarget implements AutoCloseable {
    private static final HandshakeCertificates SERVER;
    /** The test authority the JVM trusts; other stand-in HTTPS hosts (RelayHost) sign with it too. */
    static final HeldCertificate AUTHORITY = new HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in authority").build();

    static {
        HeldCertificate authority = AUTHORITY;
        HeldCertificate host = new HeldCertificate.Builder().signedBy(authority).commonName("proxy.upload.example")
                .addSubjectAlternativeName("proxy.upload.example").build();
        SERVER = new HandshakeCertificates.Builder().heldCertificate(host, authority.certificate()).build();
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stand-in", authority.certificate());
            File file = File.createTempFile("stand-in-trust", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) { trust.store(out, "stand-in".toCharArray()); }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What each PUT stored, by path without the leading slash (the upload id). */
    public final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    UploadTarget start() throws IOException {
        server.useHttps(SERVER.sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                if (!"PUT".equals(request.getMethod())) return new MockResponse().setResponseCode(405);
                byte[] bytes = request.getBody().readByteArray();
                blobs.put(request.getPath().substring(1), bytes);
                return new MockResponse().setHeader("ETag", "\"" + ByteString.of(bytes).md5().hex() + "\"");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** The base of presigned URLs: https://proxy.upload.example:<port> */
    public String url() {
        return "https://proxy.upload.example:" + server.getPort();
    }

    @Override public void close() throws IOException { server.shutdown(); }
}
