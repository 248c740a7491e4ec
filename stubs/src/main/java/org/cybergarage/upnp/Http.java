/*
 * Stand-in for CyberLink for Java's HTTP and XML layers (org.cybergarage.http / .xml, not served here):
 * a plain HTTP/1.1 exchange over a socket (any method, so also GENA's SUBSCRIBE) and DOM look-ups by
 * local name, for the control point's description, SOAP and event messages.
 */
package org.cybergarage.upnp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Http {
    /** A request or response: its first line, headers (lower-case names) and body. */
    static final class Message {
        String firstLine = "";
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        /**
         * A first line such as "HTTP/1.1 200 OK" gives 200; one with no second word, or a second
         * word that is not a number, gives -1.
         */
        int status() {
            String[] parts = firstLine.split(" ");
            try {
                return parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    private Http() {
    }

    static Message request(String method, URL url, Map<String, String> headers, byte[] body) throws IOException {
        int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(url.getHost(), port), 5000);
            socket.setSoTimeout(10000);
            String path = url.getFile().isEmpty() ? "/" : url.getFile();
            StringBuilder head = new StringBuilder(method).append(' ').append(path).append(" HTTP/1.1\r\n")
                    .append("HOST: ").append(url.getHost()).append(':').append(port).append("\r\n")
                    .append("Connection: close\r\n");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            if (body != null) head.append("Content-Length: ").append(body.length).append("\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (body != null) out.write(body);
            out.flush();
            // Reading to the end works here because the request sent Connection: close, so the
            // server closes the stream after its one response.
            return read(socket.getInputStream(), true);
        }
    }

    /** Reads one message; without a length or chunking, a response's body runs to the end of the stream. */
    static Message read(InputStream stream, boolean toEnd) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(stream));
        Message m = new Message();
        m.firstLine = line(in);
        for (String l = line(in); !l.isEmpty(); l = line(in)) {
            int colon = l.indexOf(':');
            if (colon > 0) m.headers.put(l.substring(0, colon).trim().toLowerCase(Locale.ROOT), l.substring(colon + 1).trim());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String length = m.headers.get("content-length");
        if ("chunked".equalsIgnoreCase(m.headers.get("transfer-encoding"))) {
            // Chunk extensions after ';' are dropped, and no trailer lines are read after the
            // zero-size chunk; the loop's update reads the CRLF that ends each chunk's data.
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
                byte[] chunk = new byte[n];
                in.readFully(chunk);
                body.write(chunk);
            }
        } else if (length != null) {
            byte[] all = new byte[Integer.parseInt(length)];
            in.readFully(all);
            body.write(all);
        } else if (toEnd) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        m.body = body.toByteArray();
        return m;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') b.write(c);
        }
        return b.toString("UTF-8");
    }

    static Document xml(byte[] data) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }

    static NodeList all(Node parent, String localName) {
        return parent instanceof Document
                ? ((Document) parent).getElementsByTagNameNS("*", localName)
                : ((Element) parent).getElementsByTagNameNS("*", localName);
    }

    /** Text of the first direct child element with this local name, or null. */
    static String child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) return n.getTextContent().trim();
        }
        return null;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
