/*
 * Stand-in for the TV the app casts to (a UPnP/DLNA MediaRenderer:1, a device that is not rebuilt
 * here): a plain renderer on loopback. It answers SSDP M-SEARCH unicast on 127.0.0.1:<ssdpPort>
 * (ssdp:all, upnp:rootdevice, its device type, its uuid or one of its service types) with the
 * LOCATION of its description, served over HTTP with the SCPDs of AVTransport:1 and
 * RenderingControl:1; it answers their SOAP actions from its own play state (URI, transport state,
 * a position that runs with wall time while playing, a fixed duration of 0:10:00, volume 0-100)
 * and grants GENA subscriptions a SID (it sends no events).
 */
package stubtv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class TvRenderer {
    public static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RC = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final long DURATION_MS = 10 * 60 * 1000;

    private final int ssdpPort;
    private final String friendlyName = "Test TV";
    private final String udn;
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
    private DatagramSocket ssdp;
    private HttpServer http;

    // play state, guarded by this
    private String uri = "";
    private String metaData = "";
    private String state = "STOPPED";
    /** The position when the state last changed or a seek was made, in ms. */
    private long positionMs;
    private long since;
    private int volume = 20;

    public TvRenderer(int ssdpPort) {
        this.ssdpPort = ssdpPort;
        udn = "uuid:" + UUID.nameUUIDFromBytes((friendlyName + ssdpPort).getBytes(StandardCharsets.UTF_8));
    }

    public synchronized TvRenderer start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.start();
        DatagramSocket s = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        ssdp = s;
        Thread t = new Thread(() -> answerSearches(s), "tv-ssdp");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** Stops the server outside the lock, which its handlers take while it waits for them. */
    public void stop() {
        DatagramSocket s;
        HttpServer h;
        synchronized (this) {
            s = ssdp;
            h = http;
            ssdp = null;
            http = null;
        }
        if (s != null) s.close();
        if (h != null) h.stop(0);
    }

    public String getUdn() {
        return udn;
    }

    public synchronized String getLocation() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml";
    }

    public synchronized String getUri() {
        return uri;
    }

    /** STOPPED, PLAYING or PAUSED_PLAYBACK. */
    public synchronized String getTransportState() {
        position();
        return state;
    }

    public synchronized long getPositionMillis() {
        return position();
    }

    public synchronized int getVolume() {
        return volume;
    }

    private void answerSearches(DatagramSocket s) {
        byte[] buf = new byte[4096];
        while (!s.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                s.receive(p);
                Map<String, String> h = new HashMap<>();
                String[] lines = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).split("\r?\n");
                for (String line : lines) {
                    int colon = line.indexOf(':');
                    if (colon > 0) h.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
                String st = h.getOrDefault("ST", "");
                // The reply goes out at once and the MX header is ignored, whereas the UPnP device
                // architecture has a device wait a random delay of up to MX seconds before it
                // answers a multicast search.
                if (!lines[0].startsWith("M-SEARCH") || !h.getOrDefault("MAN", "").contains("ssdp:discover")) continue;
                String[] all = {"upnp:rootdevice", udn, DEVICE_TYPE, AVT, RC};
                for (String target : all) {
                    if (!st.equals("ssdp:all") && !st.equals(target)) continue;
                    byte[] msg = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + getLocation()
                            + "\r\nSERVER: Linux/1.0 UPnP/1.0 TestTV/1.0\r\nST: " + target
                            + "\r\nUSN: " + (target.equals(udn) ? udn : udn + "::" + target) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    s.send(new DatagramPacket(msg, msg.length, p.getSocketAddress()));
                }
            } catch (IOException | RuntimeException e) {
                if (s.isClosed()) return;
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String service = path.startsWith("/AVTransport/") ? AVT : path.startsWith("/RenderingControl/") ? RC : null;
            switch (ex.getRequestMethod()) {
                case "GET":
                    String doc = path.equals("/description.xml") ? description()
                            : path.equals("/AVTransport/scpd.xml") ? avTransportScpd()
                            : path.equals("/RenderingControl/scpd.xml") ? renderingControlScpd() : null;
                    if (doc == null) ex.sendResponseHeaders(404, -1);
                    else send(ex, 200, doc);
                    break;
                case "POST":
                    if (service == null || !path.endsWith("/control")) ex.sendResponseHeaders(404, -1);
                    else control(ex, service);
                    break;
                case "SUBSCRIBE":
                    String sid = ex.getRequestHeaders().getFirst("SID");
                    if (sid == null && ex.getRequestHeaders().getFirst("CALLBACK") != null
                            && "upnp:event".equals(ex.getRequestHeaders().getFirst("NT"))) {
                        sid = "uuid:" + UUID.randomUUID();
                        // A SID granted here stays valid until an UNSUBSCRIBE removes it, and the
                        // requested TIMEOUT is ignored in favour of a fixed 1800 seconds; under
                        // GENA a subscription lapses once its timeout passes without a renewal.
                        subscriptions.add(sid);
                    }
                    if (service == null || sid == null || !subscriptions.contains(sid)) {
                        ex.sendResponseHeaders(412, -1);
                        break;
                    }
                    ex.getResponseHeaders().set("SID", sid);
                    ex.getResponseHeaders().set("TIMEOUT", "Second-1800");
                    ex.sendResponseHeaders(200, -1);
                    break;
                case "UNSUBSCRIBE":
                    ex.sendResponseHeaders(subscriptions.remove(ex.getRequestHeaders().getFirst("SID")) ? 200 : 412, -1);
                    break;
                default:
                    ex.sendResponseHeaders(405, -1);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private void control(HttpExchange ex, String service) throws IOException {
        String action;
        Map<String, String> in = new HashMap<>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Node body = f.newDocumentBuilder().parse(ex.getRequestBody()).getElementsByTagNameNS("*", "Body").item(0);
            Node call = body.getFirstChild();
            while (!(call instanceof Element)) call = call.getNextSibling();
            action = call.getLocalName();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) in.put(n.getLocalName(), n.getTextContent().trim());
            }
        } catch (Exception e) {
            send(ex, 500, fault(401));
            return;
        }
        Map<String, String> out = new LinkedHashMap<>();
        int error;
        synchronized (this) {
            error = !"0".equals(in.get("InstanceID")) ? 718 : service.equals(AVT) ? avTransport(action, in, out) : renderingControl(action, in, out);
        }
        if (error != 0) {
            send(ex, 500, fault(error));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" ")
                .append("s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(action).append("Response xmlns:u=\"").append(service).append("\">");
        out.forEach((k, v) -> xml.append('<').append(k).append('>').append(escape(v)).append("</").append(k).append('>'));
        send(ex, 200, xml.append("</u:").append(action).append("Response></s:Body></s:Envelope>").toString());
    }

    /** The AVTransport action's UPnP error code, 0 when done. */
    private int avTransport(String action, Map<String, String> in, Map<String, String> out) {
        long pos = position();
        switch (action) {
            case "SetAVTransportURI":
                String u = in.getOrDefault("CurrentURI", "");
                if (!u.contains("://")) return 716;
                uri = u;
                metaData = in.getOrDefault("CurrentURIMetaData", "");
                return moveTo("STOPPED", 0);
            case "Play":
                if (!"1".equals(in.get("Speed"))) return 717;
                return uri.isEmpty() ? 701 : moveTo("PLAYING", pos);
            case "Pause":
                return !state.equals("PLAYING") ? 701 : moveTo("PAUSED_PLAYBACK", pos);
            case "Stop":
                return uri.isEmpty() ? 701 : moveTo("STOPPED", 0);
            case "Seek":
                String unit = in.getOrDefault("Unit", "").replace("_", "").toUpperCase(Locale.ROOT);
                if (!unit.equals("ABSTIME") && !unit.equals("RELTIME")) return 710;
                if (uri.isEmpty()) return 701;
                long target;
                try {
                    target = parseTime(in.getOrDefault("Target", ""));
                } catch (NumberFormatException e) {
                    return 711;
                }
                return target < 0 || target > DURATION_MS ? 711 : moveTo(state, target);
            case "GetTransportInfo":
                out.put("CurrentTransportState", state);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                return 0;
            case "GetMediaInfo":
                out.put("NrTracks", uri.isEmpty() ? "0" : "1");
                out.put("MediaDuration", time(uri.isEmpty() ? 0 : DURATION_MS));
                out.put("CurrentURI", uri);
                out.put("CurrentURIMetaData", metaData);
                out.put("NextURI", "");
                out.put("NextURIMetaData", "");
                out.put("PlayMedium", uri.isEmpty() ? "NONE" : "NETWORK");
                out.put("RecordMedium", "NOT_IMPLEMENTED");
                out.put("WriteStatus", "NOT_IMPLEMENTED");
                return 0;
            case "GetPositionInfo":
                out.put("Track", uri.isEmpty() ? "0" : "1");
                out.put("TrackDuration", time(uri.isEmpty() ? 0 : DURATION_MS));
                out.put("TrackMetaData", metaData);
                out.put("TrackURI", uri);
                out.put("RelTime", time(pos));
                out.put("AbsTime", time(pos));
                // In AVTransport, 2147483647 marks a counter position that is not implemented, so
                // this stub never reports counter positions.
                out.put("RelCount", "2147483647");
                out.put("AbsCount", "2147483647");
                return 0;
            default:
                return 401;
        }
    }

    private int renderingControl(String action, Map<String, String> in, Map<String, String> out) {
        String channel = in.getOrDefault("Channel", "").toUpperCase(Locale.ROOT);
        if (!channel.equals("MASTER") && !channel.equals("LF") && !channel.equals("RF")) return 402;
        switch (action) {
            case "GetVolume":
                out.put("CurrentVolume", Integer.toString(volume));
                return 0;
            case "SetVolume":
                try {
                    int v = Integer.parseInt(in.getOrDefault("DesiredVolume", ""));
                    if (v < 0 || v > 100) return 402;
                    volume = v;
                    return 0;
                } catch (NumberFormatException e) {
                    return 402;
                }
            default:
                return 401;
        }
    }

    private int moveTo(String newState, long pos) {
        state = newState;
        positionMs = pos;
        since = System.nanoTime() / 1_000_000;
        return 0;
    }

    /** The current position; the end of the media stops playback. */
    private long position() {
        if (!state.equals("PLAYING")) return positionMs;
        long pos = positionMs + System.nanoTime() / 1_000_000 - since;
        if (pos < DURATION_MS) return pos;
        moveTo("STOPPED", 0);
        return 0;
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** "H+:MM:SS[.F]" in ms. */
    private static long parseTime(String t) {
        String[] parts = t.split(":");
        if (parts.length != 3) throw new NumberFormatException(t);
        return (long) ((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Double.parseDouble(parts[2])) * 1000);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String fault(int code) {
        String text = code == 401 ? "Invalid Action" : code == 402 ? "Invalid Args" : code == 701 ? "Transition not available"
                : code == 710 ? "Seek mode not supported" : code == 711 ? "Illegal seek target" : code == 716 ? "Resource not found"
                : code == 717 ? "Play speed not supported" : "Invalid InstanceID";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><s:Fault><faultcode>s:Client</faultcode>"
                + "<faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code
                + "</errorCode><errorDescription>" + text + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>";
    }

    private String description() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>" + DEVICE_TYPE + "</deviceType><friendlyName>" + friendlyName + "</friendlyName>"
                + "<manufacturer>Test</manufacturer><modelName>Test TV</modelName><UDN>" + udn + "</UDN><serviceList>"
                + service(AVT, "AVTransport") + service(RC, "RenderingControl") + "</serviceList></device></root>";
    }

    private static String service(String type, String name) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + name + "</serviceId>"
                + "<SCPDURL>/" + name + "/scpd.xml</SCPDURL><controlURL>/" + name + "/control</controlURL>"
                + "<eventSubURL>/" + name + "/event</eventSubURL></service>";
    }

    private static String avTransportScpd() {
        return scpd(new String[] {
                "SetAVTransportURI InstanceID>A_ARG_TYPE_InstanceID CurrentURI>AVTransportURI CurrentURIMetaData>AVTransportURIMetaData",
                "GetMediaInfo InstanceID>A_ARG_TYPE_InstanceID NrTracks<NumberOfTracks MediaDuration<CurrentMediaDuration"
                        + " CurrentURI<AVTransportURI CurrentURIMetaData<AVTransportURIMetaData NextURI<NextAVTransportURI"
                        + " NextURIMetaData<NextAVTransportURIMetaData PlayMedium<PlaybackStorageMedium"
                        + " RecordMedium<RecordStorageMedium WriteStatus<RecordMediumWriteStatus",
                "GetTransportInfo InstanceID>A_ARG_TYPE_InstanceID CurrentTransportState<TransportState"
                        + " CurrentTransportStatus<TransportStatus CurrentSpeed<TransportPlaySpeed",
                "GetPositionInfo InstanceID>A_ARG_TYPE_InstanceID Track<CurrentTrack TrackDuration<CurrentTrackDuration"
                        + " TrackMetaData<CurrentTrackMetaData TrackURI<CurrentTrackURI RelTime<RelativeTimePosition"
                        + " AbsTime<AbsoluteTimePosition RelCount<RelativeCounterPosition AbsCount<AbsoluteCounterPosition",
                "Stop InstanceID>A_ARG_TYPE_InstanceID",
                "Play InstanceID>A_ARG_TYPE_InstanceID Speed>TransportPlaySpeed",
                "Pause InstanceID>A_ARG_TYPE_InstanceID",
                "Seek InstanceID>A_ARG_TYPE_InstanceID Unit>A_ARG_TYPE_SeekMode Target>A_ARG_TYPE_SeekTarget",
        }, new String[] {
                "TransportState string STOPPED,PLAYING,PAUSED_PLAYBACK", "TransportStatus string OK,ERROR_OCCURRED",
                "TransportPlaySpeed string 1", "NumberOfTracks ui4", "CurrentTrack ui4", "CurrentMediaDuration string",
                "CurrentTrackDuration string", "CurrentTrackMetaData string", "CurrentTrackURI string",
                "AVTransportURI string", "AVTransportURIMetaData string", "NextAVTransportURI string",
                "NextAVTransportURIMetaData string", "PlaybackStorageMedium string NONE,NETWORK",
                "RecordStorageMedium string NOT_IMPLEMENTED", "RecordMediumWriteStatus string NOT_IMPLEMENTED",
                "RelativeTimePosition string", "AbsoluteTimePosition string", "RelativeCounterPosition i4",
                "AbsoluteCounterPosition i4", "A_ARG_TYPE_SeekMode string ABS_TIME,REL_TIME", "A_ARG_TYPE_SeekTarget string",
                "A_ARG_TYPE_InstanceID ui4", "LastChange string",
        });
    }

    private static String renderingControlScpd() {
        return scpd(new String[] {
                "GetVolume InstanceID>A_ARG_TYPE_InstanceID Channel>A_ARG_TYPE_Channel CurrentVolume<Volume",
                "SetVolume InstanceID>A_ARG_TYPE_InstanceID Channel>A_ARG_TYPE_Channel DesiredVolume>Volume",
        }, new String[] {"Volume ui2 0..100", "A_ARG_TYPE_Channel string Master,LF,RF", "A_ARG_TYPE_InstanceID ui4", "LastChange string"});
    }

    /**
     * An SCPD from actions written "Name Arg>Var Arg<Var" (> in, < out, Var the related state variable)
     * and state variables written "Name type [a,b,c | min..max]"; LastChange is the evented one.
     */
    private static String scpd(String[] actions, String[] vars) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">")
                .append("<specVersion><major>1</major><minor>0</minor></specVersion><actionList>");
        for (String a : actions) {
            String[] words = a.split(" ");
            x.append("<action><name>").append(words[0]).append("</name><argumentList>");
            for (int i = 1; i < words.length; i++) {
                boolean in = words[i].contains(">");
                String[] arg = words[i].split(in ? ">" : "<");
                x.append("<argument><name>").append(arg[0]).append("</name><direction>").append(in ? "in" : "out")
                        .append("</direction><relatedStateVariable>").append(arg[1]).append("</relatedStateVariable></argument>");
            }
            x.append("</argumentList></action>");
        }
        x.append("</actionList><serviceStateTable>");
        for (String v : vars) {
            String[] words = v.split(" ");
            x.append("<stateVariable sendEvents=\"").append(words[0].equals("LastChange") ? "yes" : "no").append("\"><name>")
                    .append(words[0]).append("</name><dataType>").append(words[1]).append("</dataType>");
            if (words.length > 2 && words[2].contains("..")) {
                String[] range = words[2].split("\\.\\.");
                x.append("<allowedValueRange><minimum>").append(range[0]).append("</minimum><maximum>").append(range[1])
                        .append("</maximum><step>1</step></allowedValueRange>");
            } else if (words.length > 2) {
                x.append("<allowedValueList>");
                for (String value : words[2].split(",")) x.append("<allowedValue>").append(value).append("</allowedValue>");
                x.append("</allowedValueList>");
            }
            x.append("</stateVariable>");
        }
        return x.append("</serviceStateTable></scpd>").toString();
    }
}
