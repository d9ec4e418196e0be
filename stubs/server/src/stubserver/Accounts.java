// Stands in for the member sign-in service (retrofit/AuthorizationApi.kt, a form POST to config.ecomNewLoginUrl)
// and the Build & Buy web login (BasePrevWebViewActivity.doSignIn, form POST to config.buildAndBuyLoginLink that
// answers a member with session cookies, a form without a member with success and no cookies). Accounts come from
// data/members.json. Every member's subscription is NOT active; only a test's own call to
// POST /test/members/{login}/paid makes one paid (DELETE undoes it).
package stubserver;

import com.google.gson.*;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Accounts {
  static final Map<String, JsonObject> members = new LinkedHashMap<>();
  private static final Set<String> paid = Collections.synchronizedSet(new HashSet<>());
  private static final Map<String, Map<Long, JsonElement>> tracked = new HashMap<>();
  private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);

  static void load() throws IOException {
    for (JsonElement e : Main.load("members.json").getAsJsonArray())
      members.put(e.getAsJsonObject().get("login").getAsString().toLowerCase(Locale.ROOT), e.getAsJsonObject());
  }

  static JsonElement handle(String backend, Main.Req req) throws IOException {
    if (!backend.equals("test") && !req.method.equals("POST")) throw new Main.Fail(405, "POST only");
    switch (backend) {
      case "login": {
        req.key("x-api-key", "loginApiKey");
        JsonObject m = check(req.form().get("username"), req.form().get("password"));
        JsonObject out = new JsonObject();
        out.add("user", user(m));
        out.addProperty("responseDesc", "SUCCESS");
        return out;
      }
      case "bnb-login": {
        // Like a sign-on page, a form without a member (the app posts "null" when nobody is signed in) succeeds with no session.
        JsonObject m = find(req.form().get("userName"), req.form().get("password"));
        if (!"76".equals(req.form().get("CBG"))) throw new Main.Fail(400, "unknown CBG");
        if (m != null) {
          req.cookies.add("BNB_SESSION=" + UUID.randomUUID() + "; Path=/; HttpOnly");
          req.cookies.add("BNB_MEMBER=" + m.get("ecqid").getAsString() + "; Path=/");
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "OK");
        return out;
      }
      default: {
        String[] p = req.path.split("/");
        JsonObject m = p.length == 3 && p[0].equals("members") && p[2].equals("paid") ? members.get(p[1].toLowerCase(Locale.ROOT)) : null;
        if (m == null) throw new Main.Fail(404, "no such member or test path");
        switch (req.method) {
          case "POST" -> paid.add(m.get("login").getAsString());
          case "DELETE" -> paid.remove(m.get("login").getAsString());
          default -> throw new Main.Fail(405, "POST or DELETE");
        }
        return user(m);
      }
    }
  }

  /** The member with this login and password; a wrong login or password is refused with 401. */
  private static JsonObject check(String login, String password) {
    JsonObject m = find(login, password);
    if (m == null) throw new Main.Fail(401, "Invalid username or password");
    return m;
  }

  /** The member with this login and password, or null. */
  private static JsonObject find(String login, String password) {
    JsonObject m = login == null ? null : members.get(login.trim().toLowerCase(Locale.ROOT));
    return m == null || password == null || !m.get("password").getAsString().equals(password) ? null : m;
  }

  /** The user part of the sign-in answer (retrofit/core/User.kt): an expired CRO product unless marked paid. */
  static JsonObject user(JsonObject m) {
    boolean isPaid = paid.contains(m.get("login").getAsString());
    JsonObject u = new JsonObject();
    for (String k : List.of("id", "eid", "ecqid", "firstName")) u.add(k, m.get(k));
    u.addProperty("accessLevel", isPaid ? "ALL_ACCESS" : "BASIC");
    u.addProperty("tier", isPaid ? "ALL_ACCESS" : "BASIC");
    JsonObject cro = new JsonObject();
    cro.addProperty("productName", "CRO");
    cro.addProperty("status", isPaid ? "ACTIVE" : "EXPIRED");
    cro.addProperty("expireDate", (isPaid ? LocalDate.now().plusYears(1) : LocalDate.now().minusMonths(1)).format(EXPIRY));
    cro.addProperty("expireBucket", isPaid ? "ACTIVE" : "EXPIRED");
    JsonArray products = new JsonArray();
    products.add(cro);
    u.add("products", products);
    u.add("printProducts", new JsonArray());
    u.add("printAcctId", JsonNull.INSTANCE);
    return u;
  }

  /** The member named by the x-member-id header (its ecqid); 400 without one, 403 for an unknown one. */
  static JsonObject byMemberId(String id) {
    if (id == null || id.isBlank()) throw new Main.Fail(400, "missing x-member-id");
    for (JsonObject m : members.values()) if (m.get("ecqid").getAsString().equals(id.trim())) return m;
    throw new Main.Fail(403, "unknown member");
  }

  /** The member's tracked model years (model year id to repair id), seeded from members.json. */
  static synchronized Map<Long, JsonElement> tracked(JsonObject m) {
    return tracked.computeIfAbsent(m.get("login").getAsString(), k -> {
      Map<Long, JsonElement> t = new LinkedHashMap<>();
      if (m.has("trackedModelYears"))
        for (JsonElement y : m.getAsJsonArray("trackedModelYears")) {
          JsonObject year = Cars.years.get(y.getAsLong());
          t.put(y.getAsLong(), year != null && year.has("repairPalId") ? year.get("repairPalId") : JsonNull.INSTANCE);
        }
      return t;
    });
  }
}
