/*
 * Serves requests on a loopback port that start picks and returns, so start must come before stop
 * or any use of that port; a daemon thread accepts connections and gives each its own thread
 * running serve. serve reads the request line and the headers, keeping only Host and
 * Content-Length, reads that many body bytes, records the request, then maps the address to
 * root/host/path. getRequests hands back a copy taken under the list's lock, so callers can
 * iterate over it while new requests arrive.
 */
package serverstandin;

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
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the app's own servers (news, websites, statistics, accounts, points...), which
 * can't be had: a small local HTTP server reached as an HTTP proxy, so the app's addresses stay as
 * they are. A request for http://HOST/PATH (GET or POST, any query) is answered with the file
 * HOST/PATH under the folder it is given, or 404 when there is none; so is one for
 * https://HOST/PATH, through a CONNECT tunnel. Every request it gets is
 * kept, method, address and body, for whoever started it to read.
 */
public class FolderProxyServer {
    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String url;
        public final String body;

        Request(String method, String url, String body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }
    }

    private final File root;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private ServerSocket socket;

    public FolderProxyServer(File root) {
        this.root = root;
    }

    public int start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        new Thread(new Runnable() {
                            public void run() {
                                serve(client);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "FolderProxyServer");
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            String scheme = "http://";
            if (line.startsWith("CONNECT ")) {
                // An https address comes through a tunnel: TLS with the key that the JVM's settings
                // name (javax.net.ssl.keyStore), then the request inside it.
                while (readLine(in).length() > 0) {
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                        .createSocket(client, null, client.getPort(), true);
                tls.setUseClientMode(false);
                client = tls;
                in = client.getInputStream();
                line = readLine(in);
                scheme = "https://";
            }
            String[] parts = line.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            String host = null;
            int length = 0;
            for (String h = readLine(in); h.length() > 0; h = readLine(in)) {
                int colon = h.indexOf(':');
                String name = colon < 0 ? h : h.substring(0, colon).trim();
                String value = colon < 0 ? "" : h.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Host")) host = value;
                if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length;) {
                int n = in.read(body, read, length - read);
                if (n < 0) break;
                read += n;
            }
            URI uri = URI.create(target.startsWith("/") ? scheme + host + target : target);
            requests.add(new Request(parts[0], uri.toString(), new String(body, "UTF-8")));
            File file = new File(new File(root, uri.getHost()), uri.getPath() == null ? "" : uri.getPath());
            OutputStream out = client.getOutputStream();
            if (file.isFile()) {
                byte[] data = readAll(new FileInputStream(file));
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (file.getName().endsWith(".apk")) type = "application/vnd.android.package-archive";
                if (type == null) type = "text/html; charset=utf-8";
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + data.length
                        + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                out.write(data);
            } else {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            }
            out.flush();
            client.close();
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return line.toString("UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
