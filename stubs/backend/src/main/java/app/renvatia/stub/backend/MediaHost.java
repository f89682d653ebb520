/*
 * Stand-in for the app's media hosts (https://media.example, where files are viewed and streamed, and
 * https://app.example, where relative audio URLs are made absolute): an HTTPS server on 127.0.0.1 that answers
 * as the backend stand-in does (its routes, tokens and JSON store), so a file's view redirect and its bytes at
 * /media/<id>/<v> are served there too. The code names the hosts without a port, so start() makes the JVM's
 * default proxy setting tunnel (CONNECT) them here, as RelayHost does; its certificate is signed by
 * UploadTarget's trusted authority.
 */
package app.renvatia.stub.backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;
import java.util.Set;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class MediaHost implements AutoCloseable {
    static final Set<String> HOSTS = Set.of("media.example", "app.example");
    /** The running host's address: clients built while an earlier backend ran still reach the current one. */
    private static volatile Proxy current = Proxy.NO_PROXY;
    private final MockWebServer server = new MockWebServer();

    /** Starts after RelayHost, whose proxy setting it extends with the media hosts; [backend] answers every request. */
    MediaHost start(Dispatcher backend) throws IOException {
        HeldCertificate.Builder cert = new HeldCertificate.Builder().signedBy(UploadTarget.AUTHORITY);
        HOSTS.forEach(cert::addSubjectAlternativeName);
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert.build(), UploadTarget.AUTHORITY.certificate()).build()
                .sslSocketFactory(), true);
        // HTTP/1.1 only: the routes build addresses from the Host header, which HTTP/2 does not send.
        server.setProtocols(List.of(okhttp3.Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return "CONNECT".equals(request.getMethod()) ? RelayHost.tunnel() : backend.dispatch(request);
            }
            @Override public MockResponse peek() { return RelayHost.tunnel(); }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        current = RelayHost.proxyTo(server);
        RelayHost.route(HOSTS, () -> current, ProxySelector.getDefault());
        return this;
    }

    @Override public void close() throws IOException { server.shutdown(); }
}
