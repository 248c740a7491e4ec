// Part of the stand-in for the app's backend: one API call's parameters and caller.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Req {
    final Store store;
    final Map<String, String> q;
    final byte[] body;
    final String contentType;
    /** The signed-in caller, from the _key parameter; null for a guest or an unknown key. */
    final Store.Account user;

    Req(Store store, Map<String, String> q, byte[] body, String contentType) {
        this.store = store;
        this.q = q;
        this.body = body;
        this.contentType = contentType;
        this.user = store.sessions.get(str("_key"));
    }

    String str(String name) {
        String v = q.get(name);
        return v == null ? "" : v.trim();
    }

    long num(String name, long def) {
        try {
            return Long.parseLong(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int num(String name) {
        return (int) num(name, 0);
    }

    /** The caller, who must be signed in: code 103 when the key is missing or unknown. */
    Store.Account login() {
        if (user == null) throw new ApiServer.Fail(103, "Please sign in again");
        return user;
    }

    String need(String name) {
        String v = str(name);
        if (v.isEmpty()) throw new ApiServer.Fail(400, "Missing " + name);
        return v;
    }

    /** The bytes of the first multipart part that carries a file; null when there is none. */
    byte[] filePart() {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String s = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(s); at >= 0; ) {
            int next = text.indexOf(s, at + s.length());
            if (next < 0) break;
            String part = text.substring(at + s.length(), next);
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.substring(0, head).contains("filename=")) {
                String data = part.substring(head + 4, part.length() - 2);
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next;
        }
        return null;
    }
}
