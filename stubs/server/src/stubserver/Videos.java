// Stands in for the Brightcove Playback API (retrofit/BrightcoveApi.kt): GET playback/v1/accounts/{account}/videos
// with q (search terms: +must, -must-not, optional; tags:"a","b", custom fields, created_at:from..to), sort, limit,
// offset; and GET .../videos/{id}. Checked against the BCOV-Policy key and account id in data/settings.json.
package stubserver;

import com.google.gson.*;
import java.io.IOException;
import java.time.Instant;
import java.util.*;
import java.util.regex.*;

final class Videos {
  private static final Pattern TERM = Pattern.compile("([+-]?)(?:([A-Za-z_]+):)?((?:\"[^\"]*\"|[^\\s,\"]+)(?:,(?:\"[^\"]*\"|[^\\s,\"]+))*)");
  static JsonArray videos;

  static void load() throws IOException {
    videos = Main.load("videos.json").getAsJsonArray();
  }

  static JsonElement handle(Main.Req req) {
    if (!req.method.equals("GET")) throw new Main.Fail(405, "GET only");
    String[] p = req.path.split("/");
    if (p.length < 5 || !req.path.startsWith("playback/v1/accounts/") || !p[4].equals("videos"))
      throw new Main.Fail(404, "no resource " + req.path);
    req.key("BCOV-Policy", "brightcovePolicyKey");
    if (!p[3].equals(Main.settings.get("brightcoveAccountId").getAsString())) throw new Main.Fail(403, "ACCOUNT_ID_MISMATCH");
    if (p.length > 5) {
      for (JsonElement v : videos) if (v.getAsJsonObject().get("id").getAsString().equals(p[5])) return view(v.getAsJsonObject());
      throw new Main.Fail(404, "VIDEO_NOT_FOUND");
    }
    List<JsonObject> found = search(req.q("q", ""));
    Query.sort(found, sortParam(req.q("sort", "-created_at")));
    int limit = req.qi("limit", 20), offset = req.qi("offset", 0);
    if (limit < 1 || limit > 1000 || offset < 0) throw new Main.Fail(400, "bad limit or offset");
    JsonArray page = new JsonArray();
    for (int i = offset; i < Math.min(found.size(), offset + limit); i++) page.add(view(found.get(i)));
    JsonObject out = new JsonObject();
    out.add("videos", page);
    out.addProperty("count", found.size());
    return out;
  }

  private static String sortParam(String s) {
    return s.startsWith("-") ? s.substring(1) + ",desc" : s.replaceFirst("^\\+", "") + ",asc";
  }

  /** Brightcove rules: every +term must match, no -term may match, and without +terms one optional term must. */
  static List<JsonObject> search(String q) {
    List<String[]> terms = new ArrayList<>();
    Matcher m = TERM.matcher(q.trim());
    while (m.find()) terms.add(new String[]{m.group(1), m.group(2) == null ? "text" : m.group(2).toLowerCase(Locale.ROOT), m.group(3)});
    boolean anyRequired = terms.stream().anyMatch(t -> t[0].equals("+"));
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : videos) {
      JsonObject v = e.getAsJsonObject();
      boolean ok = true, optionalHit = false, hasOptional = false;
      for (String[] t : terms) {
        boolean hit = matches(v, t[1], t[2]);
        if (t[0].equals("+")) ok &= hit;
        else if (t[0].equals("-")) ok &= !hit;
        else { hasOptional = true; optionalHit |= hit; }
      }
      if (ok && (anyRequired || !hasOptional || optionalHit)) out.add(v);
    }
    return out;
  }

  private static boolean matches(JsonObject v, String field, String values) {
    for (String raw : values.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
      String val = raw.replace("\"", "").trim().toLowerCase(Locale.ROOT);
      switch (field) {
        case "tags" -> {
          for (JsonElement t : v.getAsJsonArray("tags")) if (t.getAsString().equalsIgnoreCase(val)) return true;
        }
        case "created_at", "updated_at", "published_at" -> {
          Instant at = Instant.parse(v.get(v.has(field) ? field : "created_at").getAsString());
          String[] range = val.split("\\.\\.", -1);
          if ((range[0].isEmpty() || !at.isBefore(instant(range[0]))) && (range.length < 2 || range[1].isEmpty() || !at.isAfter(instant(range[1]))))
            return true;
        }
        case "id" -> { if (v.get("id").getAsString().equals(val)) return true; }
        case "name", "text" -> {
          String text = (v.get("name").getAsString() + " " + v.get("tags")).toLowerCase(Locale.ROOT);
          if (text.contains(val)) return true;
        }
        default -> {
          JsonElement c = v.getAsJsonObject("custom_fields").get(field);
          if (c != null && c.getAsString().equalsIgnoreCase(val)) return true;
        }
      }
    }
    return false;
  }

  private static Instant instant(String s) {
    try { return s.length() == 10 ? Instant.parse(s + "T00:00:00Z") : Instant.parse(s.toUpperCase(Locale.ROOT)); }
    catch (RuntimeException e) { throw new Main.Fail(400, "bad date " + s); }
  }

  /** The playback shape: stored fields plus thumbnail, poster and renditions served from this host. */
  private static JsonObject view(JsonObject v) {
    JsonObject out = v.deepCopy();
    String id = v.get("id").getAsString();
    out.addProperty("account_id", Main.settings.get("brightcoveAccountId").getAsString());
    out.addProperty("thumbnail", "{base}/img/videos/" + id + ".png");
    out.addProperty("poster", "{base}/img/videos/" + id + "-poster.png");
    JsonArray thumbs = new JsonArray();
    JsonObject t = new JsonObject();
    t.addProperty("src", "{base}/img/videos/" + id + ".png");
    thumbs.add(t);
    out.add("thumbnail_sources", thumbs);
    JsonArray sources = new JsonArray();
    // Every video gets the same two made-up MP4 renditions, with fixed bitrates, heights 720 and
    // 360, and URLs built from its id on this host. The Brightcove Playback API instead lists the
    // sources actually stored for that video.
    int[][] renditions = {{1200000, 720, 1280}, {450000, 360, 640}};
    for (int[] r : renditions) {
      JsonObject s = new JsonObject();
      s.addProperty("src", "{base}/video/media/" + id + "-" + r[1] + ".mp4");
      s.addProperty("codec", "H264");
      s.addProperty("container", "MP4");
      s.addProperty("avg_bitrate", r[0]);
      s.add("duration", v.get("duration"));
      s.addProperty("height", r[1]);
      s.addProperty("width", r[2]);
      sources.add(s);
    }
    out.add("sources", sources);
    return out;
  }
}
