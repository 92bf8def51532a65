// Stand-in for the app's wallpaper API and app-catalog server, which can't be had here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves the categories, wallpapers and apps of api-data.txt on 127.0.0.1, with the paths of
 * unnamed.ApiConstants. Every list is paged by PAGE_SIZE; images are solid-colour PNGs.
 */
public class ApiServer
{
    public static final int PAGE_SIZE = 12;

    static final List<String> categories = new ArrayList<>(), apps = new ArrayList<>();
    /** Per wallpaper, in id order (id = index + 1): its cid and its tags. */
    static final List<Integer> wallCids = new ArrayList<>();
    static final List<String> wallTags = new ArrayList<>();
    /** While above 0, each /api/ request is answered 503, as by a server that is down, and counts it down. */
    public static volatile int failures;

    public static synchronized String start(int port) throws IOException {
        if (categories.isEmpty()) {
            load();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in wallpaper API running at " + base);
        System.out.println("Point the app at it with -Dwallpaper.api=" + base);
    }

    static void load() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/server/api-data.txt"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            if (parts[0].equals("app")) {
                apps.add(parts[1]);
                continue;
            }
            categories.add(parts[0]);
            for (String tags : parts[1].split(";")) {
                wallCids.add(categories.size());
                wallTags.add(tags);
            }
        }
        in.close();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        StringBuilder json = new StringBuilder();
        if (failures > 0 && path.startsWith("/api/")) {
            failures--;
            send(ex, 503, "text/plain", "Unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/api/categories")) {
            json.append("{\"HD_WALLPAPER\":[");
            for (int c = 1; c <= categories.size(); c++) {
                json.append(c > 1 ? "," : "").append("{\"cid\":").append(q("" + c))
                        .append(",\"category_name\":").append(q(categories.get(c - 1)))
                        .append(",\"category_image\":").append(q(base + "/images/cat/" + c + ".png"))
                        .append(",\"category_total_wall\":").append(q("" + Collections.frequency(wallCids, c)))
                        .append('}');
            }
            json.append("]}");
        } else if (path.equals("/api/wallpapers")) {
            List<Integer> ids = new ArrayList<>();
            String cid = query.get("cid"), search = query.get("search");
            for (int i = 0; i < wallTags.size(); i++) {
                if ((cid == null || cid.equals("" + wallCids.get(i)))
                        && (search == null || wallTags.get(i).toLowerCase().contains(search.toLowerCase()))) {
                    ids.add(query.containsKey("latest") ? 0 : ids.size(), i + 1);
                }
            }
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            json.append("{\"HD_WALLPAPER\":[");
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < ids.size() && i < page * PAGE_SIZE; i++) {
                int id = ids.get(i);
                json.append(i > (page - 1) * PAGE_SIZE ? "," : "").append("{\"id\":").append(q("" + id))
                        .append(",\"wallpaper_image\":").append(q(base + "/images/wall/" + id + ".png"))
                        .append(",\"wall_tags\":").append(q(wallTags.get(id - 1))).append('}');
            }
            json.append("]}");
        } else if (path.equals("/api/get_category_posts/")) {
            json.append("{\"posts\":[");
            for (int i = 0; i < apps.size(); i++) {
                json.append(i > 0 ? "," : "").append("{\"channel_name\":").append(q(apps.get(i)))
                        .append(",\"channel_image\":").append(q("app" + (i + 1) + ".png"))
                        .append(",\"channel_url\":").append(q(base + "/apps/" + (i + 1))).append('}');
            }
            json.append("]}");
        } else if (path.endsWith(".png") && (path.startsWith("/images/") || path.startsWith("/upload/"))) {
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(colour(path)));
            g.fillRect(0, 0, 90, 160);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The RGB colour of the image at path. */
    public static int colour(String path) {
        return Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f).getRGB();
    }

    /** A JSON string literal. */
    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                b.append('\\').append(ch);
            } else if (ch < 0x20) {
                b.append(String.format("\\u%04x", (int) ch));
            } else {
                b.append(ch);
            }
        }
        return b.append('"').toString();
    }
}
