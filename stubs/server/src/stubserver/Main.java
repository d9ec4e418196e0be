// Stands in for every REST backend the app calls (ratings, cars, NHTSA recalls, membership recall tracker,
// Brightcove playback search, sign-in, Build & Buy login), for the image CDN (solid-colour PNGs) and for the
// remote-config documents the Firestore stand-in reads. Serves the JSON files in data/, on 127.0.0.1 only.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.*;

public final class Main {
  static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
  static Path data;
  static JsonObject settings;
  static int port;

  public static void main(String[] args) throws IOException {
    String p = System.getProperty("server.port", System.getenv("SERVER_PORT"));
    port = p == null || p.isBlank() ? 8787 : Integer.parseInt(p.trim());
    data = Path.of(System.getProperty("server.data", "data"));
    settings = load("settings.json").getAsJsonObject();
    Ratings.load();
    Cars.load();
    Videos.load();
    Accounts.load();
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", Main::handle);
    server.setExecutor(Executors.newFixedThreadPool(8));
    server.start();
    System.out.println("stub server on http://127.0.0.1:" + port + "/ (data " + data.toAbsolutePath() + ")");
  }

  static JsonElement load(String name) throws IOException {
    return JsonParser.parseString(Files.readString(data.resolve(name)));
  }

  /** An HTTP failure: status code plus the message put in the JSON body. */
  static final class Fail extends RuntimeException {
    final int status;
    Fail(int status, String message) { super(message); this.status = status; }
  }

  /** One request: method, path below the backend prefix, decoded query, form fields and the reply's cookies. */
  static final class Req {
    final HttpExchange ex;
    final String method, path;
    final Map<String, String> query;
    final List<String> cookies = new ArrayList<>();
    Map<String, String> form;

    Req(HttpExchange ex, String path) throws IOException {
      this.ex = ex;
      this.method = ex.getRequestMethod();
      this.path = path;
      this.query = decode(ex.getRequestURI().getRawQuery());
    }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }
    String q(String key, String fallback) { return query.getOrDefault(key, fallback); }
    int qi(String key, int fallback) {
      try { return query.containsKey(key) ? Integer.parseInt(query.get(key).trim()) : fallback; }
      catch (NumberFormatException e) { throw new Fail(400, "bad number for " + key); }
    }
    boolean yes(String key) { return "y".equalsIgnoreCase(q(key, "n")) || "true".equalsIgnoreCase(q(key, "")); }
    Map<String, String> form() throws IOException {
      if (form == null) form = decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      return form;
    }
    /** Refuses a request whose key header is missing (401) or wrong (403), as the API gateway does. */
    void key(String header, String settingsName) {
      String sent = header(header);
      if (sent == null || sent.isEmpty()) throw new Fail(401, "Unauthorized: missing " + header);
      if (!sent.equals(settings.get(settingsName).getAsString())) throw new Fail(403, "Forbidden");
    }
  }

  static Map<String, String> decode(String raw) {
    Map<String, String> m = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return m;
    for (String pair : raw.split("&")) {
      int i = pair.indexOf('=');
      String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
      m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
    }
    return m;
  }

  static void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    int status = 200;
    byte[] body;
    String type = "application/json; charset=utf-8";
    Req req = null;
    if (path.equals("/generate_204")) { // the app's connectivity probe (-Dprobe.url)
      ex.sendResponseHeaders(204, -1);
      ex.close();
      return;
    }
    try {
      Object out;
      if (path.startsWith("/img/")) {
        // Images are never looked up. Any /img/ path, with every w_ digits segment removed, gets
        // the one-colour 8x8 PNG that png() builds. So each requested width of one image returns
        // the same bytes.
        out = png(path.replaceAll("/w_\\d+", ""));
      } else {
        int slash = path.indexOf('/', 1);
        String backend = slash < 0 ? path.substring(1) : path.substring(1, slash);
        req = new Req(ex, slash < 0 ? "" : path.substring(slash + 1));
        out = switch (backend) {
          case "ratings" -> Ratings.handle(req);
          case "cars" -> Cars.handle(req);
          case "member" -> Cars.member(req);
          case "video" -> Videos.handle(req);
          case "login", "bnb-login", "test" -> backend.equals("test") && req.path.startsWith("firestore/") ? changeDocument(req)
              : Accounts.handle(backend, req);
          case "firestore" -> firestore(req);
          default -> throw new Fail(404, "no backend " + backend);
        };
      }
      if (out instanceof byte[] bytes) {
        body = bytes;
        type = "image/png";
      } else {
        // The {base} and {lbase} markers in the data are replaced with this server's own loopback
        // address and port. That makes image URLs point back at this server.
        body = GSON.toJson((JsonElement) out).replace("{base}", "http://127.0.0.1:" + port)
            .replace("{lbase}", "http://localhost:" + port).getBytes(StandardCharsets.UTF_8);
      }
    } catch (Fail f) {
      status = f.status;
      JsonObject err = new JsonObject();
      err.addProperty("status", f.status);
      err.addProperty("message", f.getMessage());
      body = GSON.toJson(err).getBytes(StandardCharsets.UTF_8);
    } catch (RuntimeException e) {
      e.printStackTrace();
      status = 500;
      body = ("{\"status\":500,\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    if (req != null) for (String c : req.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
  }

  /**
   * Remote config documents, kept in data/firestore.json keyed by document path. GET firestore/{doc path} gives
   * the document's fields; GET firestore/{collection path} gives [{"id","data"}] of the documents right under it.
   */
  static JsonElement firestore(Req req) throws IOException {
    JsonObject docs = load("firestore.json").getAsJsonObject();
    changedDocs.forEach(docs::add);
    String path = req.path.replaceAll("/+$", "");
    if (path.split("/").length % 2 == 0) {
      if (!docs.has(path)) throw new Fail(404, "no document " + path);
      return docs.get(path);
    }
    JsonArray list = new JsonArray();
    for (Map.Entry<String, JsonElement> e : docs.entrySet()) {
      String k = e.getKey();
      if (k.startsWith(path + "/") && k.indexOf('/', path.length() + 1) < 0) {
        JsonObject d = new JsonObject();
        d.addProperty("id", k.substring(path.length() + 1));
        d.add("data", e.getValue());
        list.add(d);
      }
    }
    return list;
  }

  /** Documents a test's own POST /test/firestore/{doc path} (body: the fields) has changed, in memory; DELETE undoes. */
  static final Map<String, JsonElement> changedDocs = new java.util.concurrent.ConcurrentHashMap<>();

  static JsonElement changeDocument(Req req) throws IOException {
    String path = req.path.substring("firestore/".length());
    if (req.method.equals("DELETE")) changedDocs.remove(path);
    else changedDocs.put(path, JsonParser.parseString(new String(req.ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
    return new JsonObject();
  }

  /** An 8x8 PNG of one colour, the colour taken from the image's path. */
  static byte[] png(String key) throws IOException {
    // The colour is the low 24 bits of the path's hashCode. OR-ing 0x404040 sets bit 6 in each
    // channel, so every channel is at least 64 and no picture comes out black. The same path
    // always gives the same colour.
    int rgb = key.hashCode() & 0xffffff | 0x404040;
    byte[] raw = new byte[8 * 25];
    for (int y = 0; y < 8; y++)
      for (int x = 0; x < 8; x++)
        for (int c = 0; c < 3; c++) raw[y * 25 + 1 + x * 3 + c] = (byte) (rgb >> (16 - 8 * c));
    ByteArrayOutputStream z = new ByteArrayOutputStream();
    try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
    chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
    chunk(out, "IDAT", z.toByteArray());
    chunk(out, "IEND", new byte[0]);
    return out.toByteArray();
  }

  static void chunk(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
    DataOutputStream d = new DataOutputStream(out);
    d.writeInt(payload.length);
    byte[] t = type.getBytes(StandardCharsets.US_ASCII);
    d.write(t);
    d.write(payload);
    CRC32 crc = new CRC32();
    crc.update(t);
    crc.update(payload);
    d.writeInt((int) crc.getValue());
  }
}
