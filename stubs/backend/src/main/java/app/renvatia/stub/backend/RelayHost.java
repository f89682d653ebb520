/*
 * Stand-in for the original-file relay (https://media-relay.example/<token>): an HTTPS server on 127.0.0.1 that
 * answers GET with the bytes and type an original description handed out under a one-time token, 404 otherwise.
 * The code names the host without a port, so start() makes the JVM's default proxy setting send that host here
 * as an HTTP proxy that tunnels (CONNECT) to it; its certificate is signed by UploadTarget's trusted authority.
 * The other host stand-ins (WeatherHost, MediaHost, PlaceHost) extend that setting through route() and tunnel().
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
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class RelayHost implements AutoCloseable {
    public static final String HOST = "media-relay.example";

    private record Blob(byte[] bytes, String mime) {}
    private final Map<String, Blob> blobs = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    /** Hands [bytes] out once under a new token; answers the URL that fetches them. */
    public String offer(byte[] bytes, String mime) {
        String token = UUID.randomUUID().toString();
        blobs.put(token, new Blob(bytes, mime));
        return "https://" + HOST + "/" + token;
    }

    RelayHost start() throws IOException {
        HeldCertificate host = new HeldCertificate.Builder().signedBy(UploadTarget.AUTHORITY).addSubjectAlternativeName(HOST).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(host, UploadTarget.AUTHORITY.certificate()).build()
                .sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) return tunnel();
                if (!"GET".equals(request.getMethod())) return new MockResponse().setResponseCode(405);
                Blob blob = blobs.remove(request.getPath().substring(1));
                return blob == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", blob.mime()).setBody(new Buffer().write(blob.bytes()));
            }
            @Override public MockResponse peek() { return tunnel(); }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Proxy self = proxyTo(server);
        route(Set.of(HOST), () -> self, null);
        return this;
    }

    /** The proxy setting that reaches [server] on 127.0.0.1, which tunnels (CONNECT) what is sent through it. */
    static Proxy proxyTo(MockWebServer server) { return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())); }

    /** Sets the JVM's default proxy setting: [hosts] go through the proxy [to] gives, any other host as [before] sends it (direct when null). */
    static void route(Set<String> hosts, Supplier<Proxy> to, ProxySelector before) {
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return hosts.contains(uri.getHost()) ? List.of(to.get()) : before != null ? before.select(uri) : List.of(Proxy.NO_PROXY);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
    }

    /** The answer to a CONNECT: the connection turns into the TLS tunnel. */
    static MockResponse tunnel() { return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END); }

    @Override public void close() throws IOException { server.shutdown(); }
}
