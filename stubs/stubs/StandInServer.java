// Stand-in for the outside hosts the app calls (search, play URLs, audio, lyrics, covers, keyword
// suggestions, backup), for tests and the local run only: it is not part of the app. It is an HTTP
// proxy on 127.0.0.1, so the app's URLs stay as written and no request leaves the machine; CONNECT
// to the two https hosts is answered under its own certificate (made with the JDK's keytool at
// first start). What each host answers is in Hosts and FORMATS.md, from the songs in Catalogue.
//
// In a test:  StandInServer server = StandInServer.start(); server.installProxy(); ... server.stop();
// By hand:    java -cp <classes> stubs.StandInServer [port]
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandInServer {

    /** A request as received: method, full URL (http://host/path?query), headers (lower-case names), body. */
    public record Request(String method, String url, Map<String, String> headers, String body) {
    }

    /** Password of the generated key store and trust store. */
    public static final String PASSWORD = "changeit";


    private final ServerSocket serverSocket;
    private final Path tlsDir;
    private final SSLContext tls;
    private final Hosts hosts = new Hosts();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });

    private StandInServer(int port) throws IOException {
        tlsDir = tlsFiles();
        tls = serverContext(tlsDir.resolve("server.p12"));
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    /** Starts on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1 (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The trust store (PKCS12, password PASSWORD) that trusts the certificate of the https hosts. */
    public Path trustStore() {
        return tlsDir.resolve("trust.p12");
    }

    /** The same certificate as PEM, e.g. for curl --cacert. */
    public Path certificate() {
        return tlsDir.resolve("stand-in.pem");
    }

    /**
     * Points this JVM at the server: http(s).proxyHost/proxyPort, and the trust store through
     * javax.net.ssl.trustStore/trustStorePassword/trustStoreType. Clears http.nonProxyHosts, so the
     * JDK default (only local addresses go direct) holds. Call it before the first https request.
     */
    public void installProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.clearProperty("http.nonProxyHosts");
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * Stops listening and closes open connections. What installProxy set stays, pointing at the closed
     * port: a request the app still sends (a retry after its connection was closed) then fails on
     * this machine instead of going out to the real host.
     */
    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        pool.shutdownNow();
    }

    /** The requests received so far, oldest first (the last 500 are kept). */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** The form fields of the backup stored under this id (backup_name, backup_data1..3), or null. */
    public Map<String, String> backup(String assignedId) {
        return hosts.backup(assignedId);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server: proxy on 127.0.0.1:" + server.port());
        System.out.println("  curl -x http://127.0.0.1:" + server.port() + " 'http://search.example/openapi/v1/special/search' -d all=rain");
        System.out.println("  curl -x http://127.0.0.1:" + server.port() + " --cacert " + server.certificate() + " https://api.example/v1/backup -d backup_name=test");
        System.out.println("  JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="
                + server.port() + " -Djavax.net.ssl.trustStore=" + server.trustStore() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                open.add(s);
                pool.execute(() -> {
                    try {
                        serve(s, s.getInputStream(), s.getOutputStream(), null);
                    } catch (IOException | RuntimeException ignored) {
                        // the client went away or sent something this server does not speak
                    } finally {
                        open.remove(s);
                        try {
                            s.close();
                        } catch (IOException ignored) {
                        }
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves requests on one connection; tunnelHost is set inside a CONNECT tunnel (https). */
    private void serve(Socket socket, InputStream in, OutputStream out, String tunnelHost) throws IOException {
        while (true) {
            String head = readHead(in);
            if (head == null) {
                return;
            }
            List<String> lines = Hosts.split(head, '\n');
            String[] start = lines.get(0).trim().split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line : lines.subList(1, lines.size())) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String method = start[0];
            String target = start.length > 1 ? start[1] : "/";
            if (method.equals("CONNECT") && tunnelHost == null) {
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String host = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, host, 443, true);
                ssl.setUseClientMode(false);
                open.add(ssl);
                try {
                    serve(ssl, ssl.getInputStream(), ssl.getOutputStream(), host);
                } finally {
                    open.remove(ssl);
                }
                return;
            }
            byte[] body = readBody(in, headers);
            String url = target.startsWith("http://") || target.startsWith("https://") ? target
                    : (tunnelHost != null ? "https://" : "http://") + headers.getOrDefault("host", tunnelHost) + target;
            String bodyText = new String(body, StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(new Request(method, url, headers, bodyText));
                if (requests.size() > 500) {
                    requests.remove(0);
                }
            }
            Hosts.Answer answer;
            try {
                URI uri = URI.create(url);
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(uri.getRawQuery(), params);
                if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                    parseForm(bodyText, params);
                }
                answer = hosts.handle(method, uri.getHost().toLowerCase(Locale.ROOT), uri.getRawPath(), params);
            } catch (RuntimeException e) {
                answer = new Hosts.Answer(400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            write(out, answer, headers.get("range"), method.equals("HEAD"));
            if ("close".equalsIgnoreCase(headers.get("connection"))) {
                return;
            }
        }
    }

    private static void write(OutputStream out, Hosts.Answer answer, String range, boolean head) throws IOException {
        byte[] body = answer.body();
        int status = answer.status();
        int from = 0, to = body.length - 1;
        String contentRange = null;
        if (status == 200 && range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).split("-", -1);
            try {
                from = r[0].isEmpty() ? Math.max(0, body.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
                to = r[0].isEmpty() || r[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(r[1]), body.length - 1);
                status = from < body.length ? 206 : 416;
                contentRange = status == 206 ? "bytes " + from + "-" + to + "/" + body.length : "bytes */" + body.length;
            } catch (NumberFormatException e) {
                from = 0;
            }
        }
        int length = status == 416 ? 0 : to - from + 1;
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n")
                .append("Content-Type: ").append(answer.type()).append("\r\n")
                .append("Content-Length: ").append(length).append("\r\n")
                .append("Accept-Ranges: bytes\r\n");
        if (contentRange != null) {
            sb.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII));
        if (!head && length > 0) {
            out.write(body, from, length);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 416: return "Range Not Satisfiable";
            default: return "Status";
        }
    }

    /** The request line and headers up to the blank line, byte by byte (so nothing past them is read), or null at the end. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        boolean lineEmpty = true;
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                if (lineEmpty && head.size() > 0) {
                    return head.toString(StandardCharsets.ISO_8859_1).trim();
                }
                if (!lineEmpty) {
                    head.write('\n');
                }
                lineEmpty = true;
            } else if (c != '\r') {
                head.write(c);
                lineEmpty = false;
            }
        }
        return null;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (!readLine(in).isEmpty()) {
                        // trailers
                    }
                    return body.toByteArray();
                }
                body.write(in.readNBytes(n));
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : Hosts.split(form, '&')) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static SSLContext serverContext(Path keyStore) throws IOException {
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            // the first provider's TLS: under Robolectric that is Conscrypt, and the JDK's own
            // would fail there
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * The key store, trust store and PEM certificate for api.example and backup-service.example,
     * made once with keytool under java.io.tmpdir (or the directory in -Dstubs.tlsDir) and reused.
     */
    private static synchronized Path tlsFiles() throws IOException {
        Path dir = Path.of(System.getProperty("stubs.tlsDir", System.getProperty("java.io.tmpdir") + File.separator + "stand-in-tls"));
        if (Files.exists(dir.resolve("trust.p12"))) {
            return dir;
        }
        Files.createDirectories(dir.toAbsolutePath().getParent());
        Path work = Files.createTempDirectory(dir.toAbsolutePath().getParent(), "stand-in-tls-");
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        keytool(work, keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=stand-in for api.example", "-ext", "SAN=dns:api.example,dns:backup-service.example",
                "-keystore", "server.p12", "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool(work, keytool, "-exportcert", "-rfc", "-alias", "stand-in", "-keystore", "server.p12", "-storepass", PASSWORD, "-file", "stand-in.pem");
        keytool(work, keytool, "-importcert", "-noprompt", "-alias", "stand-in", "-file", "stand-in.pem",
                "-keystore", "trust.p12", "-storetype", "PKCS12", "-storepass", PASSWORD);
        try {
            Files.move(work, dir, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // another process made it first: use that one
            for (String f : new String[]{"server.p12", "stand-in.pem", "trust.p12"}) {
                Files.deleteIfExists(work.resolve(f));
            }
            Files.deleteIfExists(work);
            if (!Files.exists(dir.resolve("trust.p12"))) {
                throw e;
            }
        }
        return dir;
    }

    private static void keytool(Path dir, String... command) throws IOException {
        Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
