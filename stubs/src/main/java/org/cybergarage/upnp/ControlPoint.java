/*
 * Stand-in for CyberLink for Java's org.cybergarage.upnp.ControlPoint (not served here). start() opens
 * a UDP socket for M-SEARCH and its responses, joins the SSDP multicast group for NOTIFY (alive/byebye)
 * where the network allows, opens a small HTTP server for GENA event NOTIFYs, and searches once.
 * search() sends "ST: upnp:rootdevice" to 239.255.255.250:1900 and, as a unicast M-SEARCH, to each
 * host:port of the system property org.cybergarage.upnp.ssdp.unicast (comma-separated; default
 * 127.0.0.1:1900, a renderer on this machine). A new root device's description is fetched from its
 * LOCATION and the device is announced to the DeviceChangeListeners; byebye removes it.
 */
package org.cybergarage.upnp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.device.NotifyListener;
import org.cybergarage.upnp.device.SearchResponseListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ControlPoint {
    private static final String SSDP_GROUP = "239.255.255.250";
    private static final int SSDP_PORT = 1900;

    private final List<NotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private final List<SearchResponseListener> searchListeners = new CopyOnWriteArrayList<>();
    private final List<DeviceChangeListener> deviceListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    /** Root devices by the UDN of their USN. */
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private volatile DatagramSocket searchSocket;
    private volatile MulticastSocket notifySocket;
    private volatile ServerSocket eventServer;

    public void addNotifyListener(NotifyListener l) {
        ((CopyOnWriteArrayList<NotifyListener>) notifyListeners).addIfAbsent(l);
    }

    public void addSearchResponseListener(SearchResponseListener l) {
        ((CopyOnWriteArrayList<SearchResponseListener>) searchListeners).addIfAbsent(l);
    }

    public void addDeviceChangeListener(DeviceChangeListener l) {
        ((CopyOnWriteArrayList<DeviceChangeListener>) deviceListeners).addIfAbsent(l);
    }

    public void addEventListener(EventListener l) {
        ((CopyOnWriteArrayList<EventListener>) eventListeners).addIfAbsent(l);
    }

    public boolean start() {
        stop();
        try {
            DatagramSocket s = new DatagramSocket();
            searchSocket = s;
            daemon("ssdp-search", () -> receive(s, false));
        } catch (IOException e) {
            return false;
        }
        try {
            InetAddress group = InetAddress.getByName(SSDP_GROUP);
            MulticastSocket m = new MulticastSocket(new InetSocketAddress(group, SSDP_PORT));
            try {
                m.joinGroup(group);
                notifySocket = m;
                daemon("ssdp-notify", () -> receive(m, true));
            } catch (IOException e) {
                m.close();
            }
        } catch (IOException ignored) {
            // no multicast here: devices are found by search responses only
        }
        try {
            // Binds any free port, whereas the library's control point listens for GENA events on
            // its default port 8058 and moves on to the next port when that one is taken.
            ServerSocket srv = new ServerSocket(0);
            eventServer = srv;
            daemon("gena-events", () -> serveEvents(srv));
        } catch (IOException ignored) {
        }
        search();
        // Gives true even when the multicast group or the event server could not be opened,
        // whereas the library's start() gives false when its sockets fail to open.
        return true;
    }

    public boolean stop() {
        if (searchSocket != null) searchSocket.close();
        if (notifySocket != null) notifySocket.close();
        try {
            if (eventServer != null) eventServer.close();
        } catch (IOException ignored) {
        }
        searchSocket = null;
        notifySocket = null;
        eventServer = null;
        devices.clear();
        return true;
    }

    public void search() {
        DatagramSocket s = searchSocket;
        if (s == null) return;
        byte[] msg = ("M-SEARCH * HTTP/1.1\r\nHOST: " + SSDP_GROUP + ":" + SSDP_PORT + "\r\n"
                + "MAN: \"ssdp:discover\"\r\nMX: 3\r\nST: upnp:rootdevice\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
        String targets = SSDP_GROUP + ":" + SSDP_PORT + "," + System.getProperty("org.cybergarage.upnp.ssdp.unicast", "127.0.0.1:1900");
        for (String target : targets.split(",")) {
            int colon = target.lastIndexOf(':');
            if (colon <= 0) continue;
            try {
                InetAddress host = InetAddress.getByName(target.substring(0, colon).trim());
                s.send(new DatagramPacket(msg, msg.length, host, Integer.parseInt(target.substring(colon + 1).trim())));
            } catch (IOException | RuntimeException ignored) {
                // unreachable target: the others still get the search
            }
        }
    }

    /** Sends a GENA SUBSCRIBE for the service's events to this control point's event server. */
    public boolean subscribe(Service service) {
        ServerSocket srv = eventServer;
        if (srv == null || service.eventSubURL == null) return false;
        try {
            URL url = service.eventSubURL;
            InetAddress local;
            try (DatagramSocket probe = new DatagramSocket()) {
                probe.connect(InetAddress.getByName(url.getHost()), SSDP_PORT);
                local = probe.getLocalAddress();
            }
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("CALLBACK", "<http://" + local.getHostAddress() + ":" + srv.getLocalPort() + "/evt>");
            headers.put("NT", "upnp:event");
            headers.put("TIMEOUT", "Second-1800");
            Http.Message r = Http.request("SUBSCRIBE", url, headers, null);
            // The SID from the response is only checked and not kept on the Service, whereas the
            // library's subscribe stores the SID and timeout on the service for later renewal and
            // unsubscribe.
            return r.status() == 200 && r.headers.get("sid") != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static void daemon(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    private void receive(DatagramSocket socket, boolean notifies) {
        byte[] buf = new byte[8192];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (IOException e) {
                return;
            }
            SSDPPacket packet = new SSDPPacket(p);
            String nts = packet.getNTS();
            if (notifies) {
                if (nts == null) continue; // another control point's M-SEARCH
                for (NotifyListener l : notifyListeners) l.deviceNotifyReceived(packet);
                if ("ssdp:byebye".equals(nts)) {
                    Device gone = devices.remove(udnOf(packet));
                    if (gone != null) for (DeviceChangeListener l : deviceListeners) l.deviceRemoved(gone);
                    continue;
                }
            } else {
                for (SearchResponseListener l : searchListeners) l.deviceSearchResponseReceived(packet);
            }
            addDevice(packet);
        }
    }

    private static String udnOf(SSDPPacket packet) {
        String usn = packet.getUSN();
        if (usn == null) return "";
        int sep = usn.indexOf("::");
        return sep < 0 ? usn : usn.substring(0, sep);
    }

    private synchronized void addDevice(SSDPPacket packet) {
        String udn = udnOf(packet);
        String location = packet.getLocation();
        if (udn.isEmpty() || location == null || devices.containsKey(udn)) return;
        Device dev;
        try {
            Http.Message r = Http.request("GET", new URL(location), Collections.emptyMap(), null);
            if (r.status() != 200) return;
            dev = new Device(location, r.body);
        } catch (Exception e) {
            return;
        }
        // A device leaves this map only on a byebye NOTIFY or stop(). The stub tracks no
        // CACHE-CONTROL lease, whereas the library drops devices whose advertisement has expired.
        devices.put(udn, dev);
        for (DeviceChangeListener l : deviceListeners) l.deviceAdded(dev);
    }

    private void serveEvents(ServerSocket srv) {
        while (!srv.isClosed()) {
            try (Socket c = srv.accept()) {
                c.setSoTimeout(5000);
                Http.Message m = Http.read(c.getInputStream(), false);
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                String sid = m.headers.get("sid");
                long seq = Long.parseLong(m.headers.getOrDefault("seq", "0").trim());
                NodeList props = Http.all(Http.xml(m.body), "property");
                for (int i = 0; i < props.getLength(); i++) {
                    for (Node n = props.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (!(n instanceof Element)) continue;
                        for (EventListener l : eventListeners) l.eventNotifyReceived(sid, seq, n.getLocalName(), n.getTextContent());
                    }
                }
            } catch (Exception e) {
                // a broken NOTIFY is dropped; a closed server ends the loop
            }
        }
    }
}
