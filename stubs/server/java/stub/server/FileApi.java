// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The file module: images on open paths (no token needed).
 * <ul>
 * <li>GET file/avatar/{person} (id, unique or distinguishedName): the uploaded avatar scaled to a
 * thumbnail, else a circle in a colour derived from the person; file/avatar/{person}/original: the
 * uploaded picture as uploaded, else a large circle;</li>
 * <li>GET file/icon/{id}: an icon (application, process), a circle in a colour derived from the id;</li>
 * <li>GET file/picture/{id}: a picture, a rectangle in a colour derived from the id.</li>
 * </ul>
 */
public final class FileApi {

    private static final int THUMBNAIL = 144;
    private static final int ORIGINAL = 480;

    private final StubServer server;
    /** person id -> the image the person uploaded as avatar */
    private final Map<String, byte[]> uploadedAvatars = new HashMap<>();

    FileApi(StubServer server) {
        this.server = server;
        server.openRoute("GET", "file/avatar/{person}", request -> avatar(request.param("person"), false));
        server.openRoute("GET", "file/avatar/{person}/original", request -> avatar(request.param("person"), true));
        server.openRoute("GET", "file/icon/{id}", request -> png(circle(request.param("id"), 96)));
        server.openRoute("GET", "file/picture/{id}", request -> png(rectangle(request.param("id"), 720, 320)));
    }

    /** Stores an uploaded avatar (PNG or JPEG bytes) of the person given by id, unique or distinguishedName. */
    public synchronized void putAvatar(String person, byte[] image) {
        uploadedAvatars.put(personId(person), image);
    }

    private synchronized Object avatar(String person, boolean original) throws IOException {
        byte[] uploaded = uploadedAvatars.get(personId(person));
        if (uploaded == null) {
            return png(circle(personId(person), original ? ORIGINAL : THUMBNAIL));
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(uploaded));
        if (original || image == null || Math.max(image.getWidth(), image.getHeight()) <= THUMBNAIL) {
            return StubServer.binary(uploaded, contentType(uploaded));
        }
        double scale = (double) THUMBNAIL / Math.max(image.getWidth(), image.getHeight());
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = thumbnail.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return png(thumbnail);
    }

    /** The person's id when the key names a known person, else the key itself. */
    private String personId(String key) {
        Seed.Person person = server.data().person(key);
        return person == null ? key : person.id;
    }

    private static String contentType(byte[] image) {
        return image.length > 1 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8 ? "image/jpeg" : "image/png";
    }

    /** A colour of its own for each key, bright enough for white text on it. */
    private static Color colour(String key) {
        int hash = key.hashCode();
        return Color.getHSBColor((hash & 0xFFFF) / 65535f, 0.45f + ((hash >>> 16) & 0xFF) / 1275f, 0.8f);
    }

    private static BufferedImage circle(String key, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colour(key));
        g.fillOval(0, 0, size, size);
        g.dispose();
        return image;
    }

    private static BufferedImage rectangle(String key, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour(key));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    private static StubServer.Binary png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StubServer.binary(out.toByteArray(), "image/png");
    }
}
