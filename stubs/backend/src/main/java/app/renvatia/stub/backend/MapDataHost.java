/*
 * Stand-in for the offline map data host (https://maps.example/download/mapdata/...): an HTTPS file server on
 * 127.0.0.1 that answers GET with the bytes kept under the path, 404 otherwise. The code names the host without a
 * port, so clients reach it as an HTTP proxy that tunnels (CONNECT) to it: proxy() is the proxy setting, trust()
 * the client side of its test certificate authority.
 */
package app.renvatia.stub.backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class MapDataHost implements AutoCloseable {
    public static final String HOST = "maps.example";
    private static final HeldCertificate AUTHORITY = new HeldCertificate.Builder().certificateAuthority(0).build();

    /** The files served, by path without the leading slash (e.g. download/mapdata/srtm/N18E098.hgt). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    public MapDataHost start() throws IOException {
        HeldCertificate host = new HeldCertificate.Builder().signedBy(AUTHORITY).addSubjectAlternativeName(HOST).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(host, AUTHORITY.certificate()).build()
                .sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) return tunnel();
                byte[] bytes = files.get(request.getPath().substring(1));
                if (!"GET".equals(request.getMethod())) return new MockResponse().setResponseCode(405);
                return bytes == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(bytes));
            }
            @Override public MockResponse peek() { return tunnel(); }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    private static MockResponse tunnel() { return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END); }

    /** Sends connections to maps.example through this host; every other address goes direct. */
    public ProxySelector proxy() {
        Proxy self = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort()));
        return new ProxySelector() {
            @Override public List<Proxy> select(URI uri) { return List.of(HOST.equals(uri.getHost()) ? self : Proxy.NO_PROXY); }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        };
    }

    /** A socket factory that trusts this host's certificate. */
    public SSLSocketFactory trust() {
        return new HandshakeCertificates.Builder().addTrustedCertificate(AUTHORITY.certificate()).build().sslSocketFactory();
    }

    @Override public void close() throws IOException { server.shutdown(); }
}
