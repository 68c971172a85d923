/* Stand-in for the call server (not in this repository), as the call module's stand-in talks to it. */
package com.cisco.jabber.jcf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the call server that the call engine (JGCall) talks to. Everything it answers comes
 * from a settings file (java.util.Properties): the file named by the system property
 * jabberguest.stub.settings, else jabberguest-server/server.properties on the class path. The
 * file shipped there describes its keys; the PEM files it names lie beside it.
 */
final class JabberCRestServer {
    static final String SETTINGS_PROPERTY = "jabberguest.stub.settings";
    private static final String DEFAULT_SETTINGS = "/jabberguest-server/server.properties";
    private static final Pattern PEM =
            Pattern.compile("-----BEGIN CERTIFICATE-----[\\s\\S]+?-----END CERTIFICATE-----\\s*");
    private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+");

    private final URL mLocation;
    private final Properties mSettings = new Properties();

    private JabberCRestServer(URL location) throws IOException {
        mLocation = location;
        try (InputStream in = location.openStream()) {
            mSettings.load(in);
        }
    }

    /**
     * Reads the settings as they are now.
     */
    static JabberCRestServer load() {
        String path = System.getProperty(SETTINGS_PROPERTY);
        URL location = null;
        try {
            location = path != null ? new File(path).toURI().toURL()
                    : JabberCRestServer.class.getResource(DEFAULT_SETTINGS);
            return new JabberCRestServer(location);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("Cannot read the call server settings "
                    + (path != null ? path : DEFAULT_SETTINGS), e);
        }
    }

    /**
     * A time the server or the far end takes, in milliseconds (key delay.NAME).
     */
    int delay(String name) {
        return Integer.parseInt(mSettings.getProperty("delay." + name, "0").trim());
    }

    /**
     * The codec of audio, video or the shared screen (key MEDIA.codec: name, payload type, clock
     * rate, kbit/s).
     */
    JGCodecStatistics codec(String media, int type) {
        String[] c = codecFields(media);
        return new JGCodecStatistics(c[0], type, Integer.parseInt(c[1]), Integer.parseInt(c[2]));
    }

    int bitrate(String media) {
        return Integer.parseInt(codecFields(media)[3]);
    }

    private String[] codecFields(String media) {
        return mSettings.getProperty(media + ".codec").trim().split("\\s+");
    }

    int framesPerSecond() {
        return Integer.parseInt(mSettings.getProperty("video.fps").trim());
    }

    /**
     * Whether the server answers at all (it has a server.NAME entry).
     */
    boolean answers(String server) {
        return server != null && mSettings.getProperty(serverKey(server)) != null;
    }

    /**
     * The certificate chain the server presents, leaf first, as PEM texts.
     */
    List<String> certificateChain(String server) throws IOException {
        List<String> chain = new ArrayList<>();
        for (String file : mSettings.getProperty(serverKey(server)).trim().split("\\s+")) {
            try (InputStream in = new URL(mLocation, file).openStream()) {
                Matcher m = PEM.matcher(new String(in.readAllBytes(), StandardCharsets.US_ASCII));
                while (m.find()) {
                    chain.add(m.group());
                }
            }
        }
        return chain;
    }

    /**
     * Whether the user may accept the server's chain when it is not trusted (server.NAME.userMayAccept).
     */
    boolean userMayAccept(String server) {
        return Boolean.parseBoolean(mSettings.getProperty(serverKey(server) + ".userMayAccept", "true"));
    }

    /**
     * The error the server answers a request for the link with, or null when it serves it.
     *
     * @param calling false while preparing the configuration, true when the call is placed
     */
    JabberCRestWaitError linkError(String server, String address, boolean calling) {
        if (address == null || address.trim().isEmpty()) {
            return new JabberCRestWaitError(JabberCRestErrorCategory.BLANK_SIP_URI, 400, "No address to call");
        }
        if (!ADDRESS.matcher(address).matches()) {
            return new JabberCRestWaitError(JabberCRestErrorCategory.INVALID_SIP_URI, 400,
                    "Not a SIP address: " + address);
        }
        String state = link(server, address, "state", null);
        String link = "Link " + address + " on " + server;
        if (state == null) {
            return new JabberCRestWaitError(JabberCRestErrorCategory.LINK_NOT_FOUND_ERROR, 404, link + " not found");
        }
        switch (state) {
            case "active":
                return null;
            case "busy":
                return calling ? new JabberCRestWaitError(JabberCRestErrorCategory.SIP_ENDPOINT_BUSY, 486,
                        address + " is busy") : null;
            case "disabled":
                return new JabberCRestWaitError(JabberCRestErrorCategory.LINK_DISABLED_ERROR, 403, link + " is disabled");
            case "expired":
                return new JabberCRestWaitError(JabberCRestErrorCategory.LINK_EXPIRED_ERROR, 410, link + " has expired");
            case "notyetvalid":
                return new JabberCRestWaitError(JabberCRestErrorCategory.LINK_NOT_VALID_YET_ERROR, 425,
                        link + " is not valid yet");
            default:
                return new JabberCRestWaitError(JabberCRestErrorCategory.UNKNOWN_ERROR, 500,
                        link + " has an unknown state " + state);
        }
    }

    /**
     * The error of a request that got no answer: it has no category.
     */
    static JabberCRestWaitError noResponse(String server) {
        return new JabberCRestWaitError(null, 0, "No response from " + server);
    }

    String displayName(String server, String address) {
        return link(server, address, "name", address);
    }

    int autoCallSeconds(String server, String address) {
        return Integer.parseInt(link(server, address, "autoCall", "0"));
    }

    boolean sharesScreen(String server, String address) {
        return Boolean.parseBoolean(link(server, address, "screenShare", "false"));
    }

    boolean allowsVideoControl(String server, String address) {
        return Boolean.parseBoolean(link(server, address, "videoControl", "false"));
    }

    private static String serverKey(String server) {
        return "server." + server.toLowerCase(Locale.ROOT);
    }

    private String link(String server, String address, String field, String otherwise) {
        String value = mSettings.getProperty("link." + server.toLowerCase(Locale.ROOT) + "/"
                + address.toLowerCase(Locale.ROOT) + "." + field);
        return value == null ? otherwise : value.trim();
    }
}
