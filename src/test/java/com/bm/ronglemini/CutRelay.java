/*
 * Local TCP proxy that simulates a download breaking off. The constructor binds a loopback socket,
 * makes its port the JVM's http proxy port and starts a daemon accept loop, which hands each
 * connection to its own daemon thread. relay reads the request head, answers a matching request
 * itself with a cut-short chunked response, and otherwise forwards the head to the server port and
 * pipes both directions until one side closes. close only stops accepting new connections; relays
 * already running carry on.
 */
package com.bm.ronglemini;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A proxy in front of the stand-in server for a network that drops midway: a connection whose first
 * request line holds one of the given parts gets a chunked 200 answer that breaks off after 100
 * bytes; every other connection is passed through to the stand-in as it is.
 */
public final class CutRelay implements Closeable {
    /**
     * Port 0 lets the system choose a free port; the backlog is 50, and binding to loopback keeps
     * the relay off other interfaces.
     */
    private final ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    /** Starts relaying to the stand-in on standInPort and points the JVM's http proxy at this relay. */
    public CutRelay(int standInPort, String... parts) throws IOException {
        // Only the port is set; the proxy host property is left as it is.
        System.setProperty("http.proxyPort", String.valueOf(serverSocket.getLocalPort()));
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket client = serverSocket.accept();
                    Thread relay = new Thread(() -> relay(client, standInPort, parts));
                    relay.setDaemon(true);
                    relay.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void relay(Socket client, int standInPort, String[] parts) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // Reads one byte at a time until the blank line that ends the HTTP head; ISO-8859-1
            // maps every byte to one char, so the check works on any bytes. End of stream before
            // that drops the connection.
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            String line = head.toString(StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            for (String part : parts) {
                if (line.contains(part)) {
                    OutputStream out = c.getOutputStream();
                    // The chunk header announces 0x1000 = 4096 bytes, but only 100 zero bytes
                    // follow before the socket closes, so the client sees the body end early
                    // without a final zero-length chunk.
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[100]);
                    out.flush();
                    return;
                }
            }
            try (Socket standIn = new Socket(InetAddress.getLoopbackAddress(), standInPort)) {
                // The head has already been read from the client, so it is written to the server
                // first; the rest of the client stream follows through the up pipe.
                standIn.getOutputStream().write(head.toByteArray());
                Thread up = new Thread(() -> pipe(in, standIn));
                up.setDaemon(true);
                up.start();
                // Blocks until the server's response ends; leaving the try then closes both
                // sockets, which also ends the up pipe.
                pipe(standIn.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // either side went away
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            // Half-closes, so the other end sees end of stream while still able to send.
            to.shutdownOutput();
        } catch (IOException ignored) {
            // either side went away
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
