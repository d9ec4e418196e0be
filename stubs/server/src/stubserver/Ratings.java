// Stands in for the products backend behind config.ratingsGate (retrofit/RatingsApi.kt): product groups
// (types 2 franchise .. 6 subcategory), brands, product models and shopping offers, from data/ratings.json.
package stubserver;

import com.google.gson.*;
import java.io.IOException;
import java.util.*;
import java.util.function.*;

final class Ratings {
  static final Map<Long, JsonObject> groups = new LinkedHashMap<>(), brands = new LinkedHashMap<>(),
      products = new LinkedHashMap<>(), shopping = new LinkedHashMap<>();
  static JsonObject descriptions;

  static void load() throws IOException {
    JsonObject d = Main.load("ratings.json").getAsJsonObject();
    index(d, "groups", groups);
    index(d, "brands", brands);
    index(d, "products", products);
    index(d, "shoppingModels", shopping);
    descriptions = d.getAsJsonObject("attributeDescriptions");
    for (JsonObject g : groups.values()) {
      defaults(g, "productGroupClassificationId", 1);
      if (!g.has("pluralName")) g.add("pluralName", g.get("productGroupName"));
      if (!g.has("bestMonthsToBuy")) g.add("bestMonthsToBuy", new JsonArray());
    }
    for (JsonObject b : brands.values()) defaults(b, "isPublishable", true);
    for (JsonObject m : products.values()) {
      defaults(m, "isPublishable", true);
      defaults(m, "isPublishedInPCR", true);
      defaults(m, "modelAvailabilityId", 1);
      if (!m.has("slugName")) m.addProperty("slugName", m.get("modelName").getAsString().toLowerCase(Locale.ROOT).replace(' ', '-'));
      if (!m.has("scoreUpdateDate")) m.add("scoreUpdateDate", m.get("lastPublishedDate"));
    }
  }

  private static void defaults(JsonObject o, String k, Object v) {
    if (!o.has(k)) o.add(k, Main.GSON.toJsonTree(v));
  }

  private static void index(JsonObject d, String name, Map<Long, JsonObject> into) {
    for (JsonElement e : d.getAsJsonArray(name)) into.put(e.getAsJsonObject().get("_id").getAsLong(), e.getAsJsonObject());
  }

  static JsonElement handle(Main.Req req) {
    req.key("x-api-key", "ratingsApiKey");
    if (!req.method.equals("GET")) throw new Main.Fail(405, "GET only");
    String[] p = req.path.split("/");
    if (p.length < 5 || !p[0].equals("api") || !p[1].equals("products") || !p[3].equals("cr"))
      throw new Main.Fail(404, "no resource " + req.path);
    Map<Long, JsonObject> all;
    Function<JsonObject, JsonObject> view;
    List<String> params; // query parameters that must list the value of the field of the same name
    switch (p[2] + "/" + p[4]) {
      case "v2/product-groups" -> { all = groups; view = Ratings::groupView; params = List.of("productGroupTypeId", "parentProductGroupId"); }
      case "v1/brands" -> { all = brands; view = Ratings::brandView; params = List.of(); }
      case "v2/models" -> { all = products; view = Ratings::productView; params = List.of("testStateId", "modelAvailabilityId"); }
      case "v1/shopping-models" -> { all = shopping; view = Ratings::shoppingView; params = List.of("modelId", "productGroupId"); }
      default -> throw new Main.Fail(404, "no resource " + req.path);
    }
    Predicate<JsonObject> f = Query.filter(req.q("$filter", null));
    String group = all == products ? req.q("productGroupId", null) : null;
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject o : p.length > 5 ? Collections.singletonList(all.get(parseId(p[5]))) : all.values()) {
      JsonObject v = o == null ? null : view.apply(o);
      boolean ok = v != null && f.test(v) && (!req.yes("isPublishable") || bool(v, "isPublishable"))
          && (!req.yes("hasTestedProducts") || v.getAsJsonObject("modelCounts").get("testedProductsCount").getAsInt() > 0)
          && (group == null || ancestors(v.get("productGroupId").getAsLong()).contains(parseId(group)));
      for (String k : params) ok = ok && Query.inList(req.q(k, null), v.get(k));
      if (ok) out.add(v);
    }
    if (p.length > 5) {
      if (out.isEmpty()) throw new Main.Fail(404, "Not found");
      return Query.project(out.get(0), req.q("include", null), "_id");
    }
    Query.sort(out, req.q("sortBy", req.q("sort", null)));
    List<JsonElement> projected = new ArrayList<>();
    for (JsonObject o : out) projected.add(Query.project(o, req.q("include", null), "_id"));
    return Query.page(projected, req.qi("page", 0), req.qi("size", 20));
  }

  static Long parseId(String s) {
    try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { throw new Main.Fail(400, "bad id " + s); }
  }

  private static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

  /** The group and its parents, nearest first. */
  static List<Long> ancestors(long id) {
    List<Long> out = new ArrayList<>();
    for (JsonObject g = groups.get(id); g != null; g = groups.get(g.get("parentProductGroupId").getAsLong()))
      out.add(g.get("_id").getAsLong());
    return out;
  }

  private static JsonObject ofType(long groupId, int type) {
    for (long a : ancestors(groupId))
      if (groups.get(a).get("productGroupTypeId").getAsInt() == type) return groups.get(a);
    return null;
  }

  /** The models a product list shows: tested (test state 1 or 2), publishable, published in the ratings and available,
   *  under a group, of one brand or (0) all brands. */
  static int tested(long groupId, long brandId) {
    int n = 0;
    for (JsonObject m : products.values())
      if (bool(m, "isPublishable") && bool(m, "isPublishedInPCR") && Query.inList("1", m.get("modelAvailabilityId"))
          && Query.inList("1,2", m.get("testStateId"))
          && (brandId == 0 || m.get("brandId").getAsLong() == brandId)
          && ancestors(m.get("productGroupId").getAsLong()).contains(groupId)) n++;
    return n;
  }

  /** What a group looks like in a brand's or model's "categories" (the fields $filter reaches). */
  private static JsonObject summary(JsonObject g, long brandId) {
    JsonObject s = new JsonObject();
    for (String k : List.of("_id", "productGroupName", "productGroupSlugName", "productGroupClassificationId"))
      s.add(k, g.get(k));
    s.addProperty("productGroupClassificationName", g.get("productGroupClassificationId").getAsInt() == 1 ? "PRODUCTS" : "NOT_APPLICABLE");
    JsonObject counts = new JsonObject();
    counts.addProperty("testedProductsCount", tested(g.get("_id").getAsLong(), brandId));
    s.add("modelCounts", counts);
    return s;
  }

  static JsonObject groupView(JsonObject g) {
    JsonObject v = g.deepCopy();
    long id = g.get("_id").getAsLong();
    JsonObject s = summary(g, 0);
    v.add("modelCounts", s.get("modelCounts"));
    v.add("productGroupClassificationName", s.get("productGroupClassificationName"));
    v.addProperty("hasChildren", groups.values().stream().anyMatch(c -> c.get("parentProductGroupId").getAsLong() == id));
    v.add("targetPath", g.get("productGroupSlugName"));
    v.add("buyingGuideIntroImage", image("/guides/", g.get("productGroupSlugName").getAsString(), "png"));
    JsonArray self = new JsonArray();
    self.add(s);
    v.add("categories", self);
    return v;
  }

  static JsonObject brandView(JsonObject b) {
    JsonObject v = b.deepCopy();
    long id = b.get("_id").getAsLong();
    Set<Long> cats = new LinkedHashSet<>();
    for (JsonObject m : products.values())
      if (m.get("brandId").getAsLong() == id) {
        JsonObject c = ofType(m.get("productGroupId").getAsLong(), 5);
        if (c != null) cats.add(c.get("_id").getAsLong());
      }
    JsonArray a = new JsonArray();
    for (long c : cats) a.add(summary(groups.get(c), id));
    v.add("categories", a);
    return v;
  }

  static JsonObject productView(JsonObject m) {
    JsonObject v = m.deepCopy();
    JsonObject brand = brands.get(m.get("brandId").getAsLong());
    v.add("brandName", brand.get("brandName"));
    v.add("brandSlugName", brand.get("brandSlugName"));
    long group = m.get("productGroupId").getAsLong();
    JsonObject cat = ofType(group, 5), sub = ofType(group, 6), sup = ofType(group, 4);
    JsonObject h = new JsonObject();
    h.addProperty("categoryId", cat == null ? 0 : cat.get("_id").getAsLong());
    h.addProperty("subCategoryId", sub == null ? 0 : sub.get("_id").getAsLong());
    h.add("subCategoryName", sub == null ? JsonNull.INSTANCE : sub.get("productGroupName"));
    h.add("subCategorySlugName", sub == null ? JsonNull.INSTANCE : sub.get("productGroupSlugName"));
    h.addProperty("categoryCuGroupId", sup == null ? 0 : sup.get("_id").getAsLong());
    v.add("productGroupHierarchy", h);
    v.add("productGroupClassificationId", groups.get(group).get("productGroupClassificationId"));
    JsonObject img = image("/products/", m.get("slugName").getAsString(), "png");
    img.addProperty("imageDomain", "{base}");
    img.addProperty("cloudName", "products");
    v.add("profileImage", img);
    JsonArray attrs = new JsonArray();
    for (String kind : List.of("scores", "specs")) {
      if (!m.has(kind)) continue;
      v.remove(kind);
      for (Map.Entry<String, JsonElement> e : m.getAsJsonObject(kind).entrySet()) {
        JsonObject a = new JsonObject();
        a.addProperty("attributeId", Math.abs(e.getKey().hashCode() % 100000));
        a.addProperty("attributeTypeId", kind.equals("scores") ? 1 : 2);
        a.addProperty("attributeDataTypeId", kind.equals("scores") ? 3 : 5);
        a.addProperty("sortOrder", attrs.size());
        a.addProperty("name", e.getKey());
        a.addProperty("value", e.getValue().getAsString());
        a.add("description", descriptions.get(e.getKey()));
        if (kind.equals("specs")) a.addProperty("attributeGroup", "Dimensions");
        attrs.add(a);
      }
    }
    v.add("attributes", attrs);
    for (String k : List.of("reliability", "ownerSatisfaction")) {
      if (!m.has(k) || !m.get(k).isJsonPrimitive()) continue;
      JsonObject r = new JsonObject();
      r.add(k.equals("reliability") ? "predictedReliabilityScore" : "predictedOwnerSatisfactionScore", m.get(k));
      r.addProperty("scoreTypeRemarkId", 1);
      r.addProperty("infoText", "Predicted from a made-up member survey.");
      v.add(k, r);
    }
    JsonArray cats = new JsonArray();
    if (cat != null) cats.add(summary(cat, 0));
    v.add("categories", cats);
    return v;
  }

  static JsonObject shoppingView(JsonObject s) {
    JsonObject v = s.deepCopy();
    JsonObject m = products.get(s.get("modelId").getAsLong());
    v.add("productGroupId", m == null ? JsonNull.INSTANCE : m.get("productGroupId"));
    for (JsonElement o : v.getAsJsonArray("offers")) {
      JsonObject offer = o.getAsJsonObject();
      if (!offer.has("isFallBackOffer")) offer.addProperty("isFallBackOffer", false);
      if (!offer.has("isEligibleForPrime")) offer.addProperty("isEligibleForPrime", offer.get("marketPlace").getAsString().equalsIgnoreCase("amazon"));
    }
    return v;
  }

  static JsonObject image(String relativePath, String name, String format) {
    JsonObject i = new JsonObject();
    i.addProperty("cloudFrontDomain", "{base}/img");
    i.addProperty("relativePath", relativePath);
    i.addProperty("fileName", name);
    i.addProperty("fileFormat", format);
    return i;
  }
}
