// Stands in for the cars backend behind config.carsApiGate (retrofit/CarsApi.kt and the NHTSA recalls list of
// retrofit/MembershipApi.kt) and for the member recall tracker behind config.membershipApiHost (mfa/v1/cartypes).
// Makes, car types, models, generations, model years with trims, cars, tests and specs come from data/cars.json,
// recalls from data/recalls.json; the tracked model years start from data/members.json and live in memory.
package stubserver;

import com.google.gson.*;
import java.io.IOException;
import java.util.*;

final class Cars {
  static final Map<Long, JsonObject> makes = new LinkedHashMap<>(), types = new LinkedHashMap<>(),
      models = new LinkedHashMap<>(), years = new LinkedHashMap<>();
  static JsonArray recalls;

  static void load() throws IOException {
    JsonObject d = Main.load("cars.json").getAsJsonObject();
    index(d, "makes", "makeId", makes);
    index(d, "carTypes", "carTypeId", types);
    index(d, "models", "modelId", models);
    index(d, "modelYears", "modelYearId", years);
    recalls = Main.load("recalls.json").getAsJsonArray();
  }

  private static void index(JsonObject d, String name, String id, Map<Long, JsonObject> into) {
    for (JsonElement e : d.getAsJsonArray(name)) into.put(e.getAsJsonObject().get(id).getAsLong(), e.getAsJsonObject());
  }

  static JsonElement handle(Main.Req req) {
    req.key("x-api-key", "carsApiKey");
    if (!req.method.equals("GET")) throw new Main.Fail(405, "GET only");
    if (!req.path.startsWith("api/cars/")) throw new Main.Fail(404, "no resource " + req.path);
    String[] p = req.path.substring(9).split("/");
    String r = String.join("/", Arrays.copyOf(p, Math.min(p.length, 3)));
    Long id = p.length > 3 ? Ratings.parseId(p[3]) : null;
    return switch (r) {
      case "v1/cr/keys" -> obj("response", keys(req.q("makeId", null)));
      case "v1/cr/makes" -> Main.GSON.toJsonTree(makes.values());
      case "v2/cr/carTypes" -> obj("content", types.values().stream().map(t -> pick(t, "carTypeId", "carTypeName", "slugCarTypeName")).toList());
      case "v1/cr/cars" -> obj("response", cars(req));
      case "v1/cr/modelId" -> obj("response", generations(need(models, id)));
      case "v1/cr/modelYearId" -> obj("response", modelYear(need(years, id)));
      case "v1/images/modelYears" -> obj("response", obj("images", images(need(years, id))));
      case "v2/cr/make-model-year-hierarchy" -> obj("content", hierarchy());
      case "v2/nhtsa/recalls" -> recalls(req);
      default -> throw new Main.Fail(404, "no resource " + req.path);
    };
  }

  private static JsonObject need(Map<Long, JsonObject> m, Long id) {
    JsonObject o = id == null ? null : m.get(id);
    if (o == null) throw new Main.Fail(404, "Not found");
    return o;
  }

  static JsonObject pick(JsonObject o, String... keys) {
    JsonObject r = new JsonObject();
    for (String k : keys) r.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
    return r;
  }

  /** A JSON object from name/value pairs. */
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2)
      o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : Main.GSON.toJsonTree(kv[i + 1]));
    return o;
  }

  private static JsonElement at(JsonObject o, String k, int i) {
    JsonElement a = o.get(k);
    return a != null && a.isJsonArray() && a.getAsJsonArray().size() > i ? a.getAsJsonArray().get(i) : JsonNull.INSTANCE;
  }

  private static long l(JsonObject o, String k) { return o.get(k).getAsLong(); }

  private static List<JsonObject> cars(JsonObject y) {
    return y.getAsJsonArray("cars").asList().stream().map(JsonElement::getAsJsonObject).toList();
  }

  private static boolean hasType(JsonObject y, long type) { return y.getAsJsonArray("carTypeIds").contains(new JsonPrimitive(type)); }

  private static JsonArray keys(String makeId) {
    JsonArray out = new JsonArray();
    for (JsonObject make : makes.values()) {
      if (!Query.inList(makeId, make.get("makeId"))) continue;
      JsonArray ms = new JsonArray();
      for (JsonObject m : models.values()) {
        if (l(m, "makeId") != l(make, "makeId")) continue;
        JsonArray ys = new JsonArray();
        for (JsonObject y : years.values()) {
          if (l(y, "modelId") != l(m, "modelId")) continue;
          JsonArray ts = new JsonArray();
          for (JsonElement t : y.getAsJsonArray("carTypeIds")) {
            JsonObject type = types.get(t.getAsLong());
            // Only the first car type listed in carTypeIds is marked isPrimary "Y" and the rest
            // "N". The plural name is the plain carTypeName, so singular and plural differ only
            // where the data's singular field does.
            ts.add(obj("carTypeId", t, "carTypeSingularName", type.get("singular"), "isPrimary", ts.isEmpty() ? "Y" : "N",
                "carTypeOriginalName", type.get("carTypeName"), "carTypePluralName", type.get("carTypeName")));
          }
          ys.add(pick(y, "modelYearId", "modelYear", "modelGenerationId"));
          ys.get(ys.size() - 1).getAsJsonObject().add("modelYearCarTypes", ts);
        }
        JsonObject k = pick(m, "modelId", "modelName", "slugModelName");
        k.add("modelYears", ys);
        ms.add(k);
      }
      JsonObject k = make.deepCopy();
      k.add("models", ms);
      out.add(k);
    }
    return out;
  }

  private static JsonArray hierarchy() {
    JsonArray makes = keys(null);
    for (JsonElement make : makes)
      for (JsonElement m : make.getAsJsonObject().getAsJsonArray("models")) {
        JsonArray ys = new JsonArray();
        for (JsonElement y : m.getAsJsonObject().getAsJsonArray("modelYears"))
          ys.add(obj("modelYears", pick(y.getAsJsonObject(), "modelYearId", "modelYear")));
        m.getAsJsonObject().add("modelYears", ys);
      }
    return makes;
  }

  private static JsonObject img(JsonObject y, String suffix) {
    JsonObject m = models.get(l(y, "modelId"));
    JsonObject i = Ratings.image("/cars/", makes.get(l(m, "makeId")).get("slugMakeName").getAsString() + "-"
        + m.get("slugModelName").getAsString() + "-" + y.get("modelYear") + suffix, "png");
    i.addProperty("imageDomain", "{base}");
    i.addProperty("cloudName", "cars");
    return i;
  }

  private static boolean tested(JsonObject car) { return car.get("testStateId").getAsInt() == 3; }

  /** Lowest and highest overall test score of the tested cars of a car type ({null, null} if none). */
  private static Double[] range(long type) {
    DoubleSummaryStatistics s = years.values().stream().filter(y -> hasType(y, type)).flatMap(y -> cars(y).stream())
        .filter(Cars::tested).mapToDouble(c -> c.get("overallTestScore").getAsDouble()).summaryStatistics();
    return s.getCount() == 0 ? new Double[2] : new Double[]{s.getMin(), s.getMax()};
  }

  private static JsonElement mpg(JsonObject car) {
    for (JsonElement t : Query.get(car, "ratings.tests"))
      if (t.getAsJsonObject().get("testId").getAsInt() == 1905) return t.getAsJsonObject().get("testRatingValue");
    return JsonNull.INSTANCE;
  }

  private static JsonArray cars(Main.Req req) {
    long typeId = Ratings.parseId(req.q("carTypeId", "-1"));
    JsonArray out = new JsonArray();
    if (!types.containsKey(typeId)) return out;
    Double[] range = range(typeId);
    for (JsonObject y : years.values()) {
      if (!hasType(y, typeId) || !Query.inList(req.q("modelYearStateId", null), y.get("modelYearStateId"))) continue;
      JsonObject m = models.get(l(y, "modelId")), make = makes.get(l(m, "makeId"));
      for (JsonObject c : cars(y)) {
        // Some fields are fixed rather than read from the data. crOverallMpge is always null, and
        // smartway falls back to "N" when the car has none.
        JsonObject item = obj("carId", c.get("carId"), "modelYearId", y.get("modelYearId"), "modelId", m.get("modelId"),
            "testStateId", c.get("testStateId"), "modelName", m.get("modelName"), "slugModelName", m.get("slugModelName"),
            "makeName", make.get("makeName"), "slugMakeName", make.get("slugMakeName"), "isDefaultCar", c.get("isDefault"),
            "overallScores", pick(c, "overallTestScore"), "testResults", obj("crOverallMpg", mpg(c), "crOverallMpge", null),
            "ratingsCategory", obj("overallTestScoreMin", range[0], "overallTestScoreMax", range[1],
                "categoryOriginalName", types.get(typeId).get("carTypeName")),
            "modelYearPricing", y.get("price"), "imgUrl", img(y, "-" + c.get("carId")),
            "carSpecs", obj("smartway", c.has("smartway") ? c.get("smartway") : new JsonPrimitive("N")),
            "modelYear", y.get("modelYear"), "modelYearExpertRatings", pick(y.getAsJsonObject("expertRatings"), "isRecommended"));
        out.add(Query.project(item, req.q("fields", null), "carId", "modelYearId", "modelId", "testStateId", "modelName",
            "slugModelName", "makeName", "slugMakeName", "isDefaultCar"));
      }
    }
    return out;
  }

  private static JsonObject testRatings(JsonObject c) {
    JsonObject t = pick(c, "roadTestScore", "overallTestScore", "ratings");
    if (!c.has("ratings")) t.add("ratings", new JsonArray());
    return t;
  }

  /** The car's specs {name: [value, unit]} as the list of CarSpecElement. */
  private static JsonArray specs(JsonObject c) {
    JsonArray a = new JsonArray();
    if (c.has("specs")) for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("specs").entrySet()) {
      JsonArray v = e.getValue().getAsJsonArray();
      // specId and specUnitId are just the spec's 1-based position among this car's specs. The
      // same spec can therefore get a different id on another car, and every unit gets its own id.
      a.add(obj("specId", a.size() + 1, "specName", e.getKey(), "specValue", v.get(0),
          "specUnit", obj("specUnitId", a.size() + 1, "specUnitShortName", v.get(1), "specUnitName", v.get(1))));
    }
    if (c.has("smartway")) a.add(obj("specId", 10030, "specName", "SmartWay", "specValue", c.get("smartway"))); // the Green Choice spec, by its id
    return a;
  }

  private static JsonArray generations(JsonObject m) {
    JsonArray out = new JsonArray();
    for (JsonElement ge : m.getAsJsonArray("generations")) {
      JsonObject g = ge.getAsJsonObject().deepCopy();
      JsonArray ys = new JsonArray();
      for (JsonObject y : years.values()) {
        if (l(y, "modelId") != l(m, "modelId") || l(y, "modelGenerationId") != l(g, "modelGenerationId")) continue;
        JsonArray cs = new JsonArray();
        for (JsonObject c : cars(y))
          cs.add(obj("testState", pick(c, "testStateId"), "isDefault", c.get("isDefault"), "carId", c.get("carId"),
              "imgUrl", img(y, "-" + c.get("carId")), "testRatings", testRatings(c), "carSpecs", specs(c),
              "modelYear", y.get("modelYear"), "modelYearExpertRatings", pick(y.getAsJsonObject("expertRatings"), "isRecommended")));
        JsonObject i = pick(y, "modelYearId", "modelYear", "price", "expertRatings", "modelYearSummary");
        i.add("modelYearStates", pick(y, "modelYearStateId"));
        i.add("predictedReliabilityRatings", obj("predictedReliabilityRating", at(y, "reliability", 0), "predictedReliabilityScore", at(y, "reliability", 1)));
        i.add("imgUrl", img(y, ""));
        // Warranty always reports multiple as false, whatever the data holds.
        i.add("warranty", obj("leastNonZeroInfo", y.get("warranty"), "multiple", false));
        i.add("cars", cs);
        ys.add(i);
      }
      g.add("modelYears", ys);
      out.add(g);
    }
    return out;
  }

  private static JsonObject modelYear(JsonObject y) {
    JsonObject m = models.get(l(y, "modelId"));
    long typeId = y.getAsJsonArray("carTypeIds").get(0).getAsLong();
    JsonObject type = types.get(typeId);
    Double[] range = range(typeId);
    JsonObject specs = obj("seating", y.get("seating"));
    for (String k : List.of("bodyStyle", "engine", "driveWheel", "transmission", "trim"))
      specs.add(k.equals("trim") ? "trims" : k + "s", Main.GSON.toJsonTree(cars(y).stream().map(c -> c.get(k)).distinct().toList()));
    JsonArray cars = new JsonArray();
    for (JsonObject c : cars(y)) {
      double mpg = c.get("mpg").getAsDouble();
      JsonObject car = pick(c, "carId", "isDefault", "bodyStyle", "transmission", "trim", "engine");
      car.add("testState", pick(c, "testStateId"));
      car.add("crashTestRatings", at(y, "crashTestRatings", 0));
      car.add("imgUrl", img(y, "-" + c.get("carId")));
      car.add("testRatings", testRatings(c));
      car.add("ratingsCategory", obj("overallTestScoreMin", range[0], "overallTestScoreMax", range[1], "categoryOriginalName", type.get("carTypeName"),
          "categorySingularName", type.get("singular"), "categoryPluralName", type.get("carTypeName")));
      // These figures are computed, not read: 12000 miles a year, 3.5 per gallon, and mpg times
      // 14.5 for range. For example, 30 mpg gives 12000/30 = 400 gallons, 400 × 3.5 = 1400
      // dollars, and 30 × 14.5 = 435.0 miles. An mpg of 0 would give Infinity, which Math.round
      // turns into Long.MAX_VALUE.
      car.add("fuelEconomySpecs", obj("annualFuelCostDollar", Math.round(12000 / mpg * 3.5), "cruiseRangeMiles", mpg * 14.5,
          "annualFuelConsumptionGal", Math.round(12000 / mpg)));
      car.add("carSpecs", specs(c));
      cars.add(car);
    }
    JsonObject year = pick(y, "modelYearId", "modelYear", "crashTestRatings", "expertReviews", "price", "expertRatings", "modelYearSafetySpecs");
    year.add("modelYearStates", Main.GSON.toJsonTree(List.of(pick(y, "modelYearStateId"))));
    year.add("modelYearSpecs", specs);
    // Both alerts are always "N" for every model year.
    year.add("modelYearAlerts", obj("isSubPar", "N", "hasSemiAutonomousAlert", "N"));
    year.add("imgUrl", img(y, ""));
    year.add("warranty", obj("leastNonZeroInfo", y.get("warranty"), "multiple", false));
    year.add("cars", cars);
    year.add("ownerSatisfactionRatings", obj("wouldBuyAgainRating", at(m, "wouldBuyAgain", 0), "wouldBuyAgainPercent", at(m, "wouldBuyAgain", 1)));
    year.add("reliabilityRatings", obj("usedCarVerdictRating", at(y, "reliability", 0), "usedCarVerdictScore", at(y, "reliability", 1)));
    JsonObject gen = m.getAsJsonArray("generations").asList().stream().map(JsonElement::getAsJsonObject)
        .filter(g -> l(g, "modelGenerationId") == l(y, "modelGenerationId")).findFirst().orElseThrow();
    return obj("modelYear", year,
        "model", obj("modelId", m.get("modelId"), "modelName", m.get("modelName"), "slugModelName", m.get("slugModelName"),
            "expertReviews", pick(m, "safetyRemark"),
            "reliabilityRatings", obj("predictedReliabilityRating", at(m, "reliability", 0), "predictedReliabilityScore", at(m, "reliability", 1)),
            "ownerSatisfactionRatings", obj("predictedWouldBuyAgainRating", at(m, "wouldBuyAgain", 0), "predictedWouldBuyAgainPercent", at(m, "wouldBuyAgain", 1))),
        "make", makes.get(l(m, "makeId")),
        "modelGeneration", pick(gen, "modelGenerationId", "modelGenerationStartYear", "modelGenerationEndYear"));
  }

  private static JsonArray images(JsonObject y) {
    JsonArray a = new JsonArray();
    JsonElement bodies = Main.GSON.toJsonTree(cars(y).stream().map(c -> c.getAsJsonObject("bodyStyle").get("bodyStyleName")).distinct().toList());
    for (JsonElement view : y.getAsJsonArray("images"))
      a.add(obj("_id", l(y, "modelYearId") * 100 + a.size(), "bodyTypes", bodies, "imgUrl", img(y, "-" + view.getAsString())));
    return a;
  }

  /** NHTSA recalls of one CR model year (crModelYearId), paged, with the CR key of that model year. */
  private static JsonObject recalls(Main.Req req) {
    List<JsonElement> found = new ArrayList<>();
    for (JsonElement e : recalls) {
      JsonObject v = e.getAsJsonObject().deepCopy(), y = years.get(l(v, "crModelYearId"));
      if (!Query.inList(req.q("crModelYearId", null), v.get("crModelYearId"))) continue;
      if (y != null) {
        JsonObject m = models.get(l(y, "modelId")), make = makes.get(l(m, "makeId"));
        v.addProperty("make", make.get("makeName").getAsString().toUpperCase(Locale.ROOT));
        v.addProperty("model", m.get("modelName").getAsString().toUpperCase(Locale.ROOT));
        v.addProperty("modelYear", y.get("modelYear").getAsString());
        JsonObject key = make.deepCopy();
        pick(m, "modelId", "modelName", "slugModelName").entrySet().forEach(k -> key.add(k.getKey(), k.getValue()));
        key.add("modelYearId", y.get("modelYearId"));
        key.add("modelYear", y.get("modelYear"));
        v.add("crKey", key);
      }
      found.add(Query.project(v, req.q("include", null), "_id"));
    }
    return Query.page(found, req.qi("page", 0), req.qi("size", 20));
  }

  /** The member recall tracker: GET lists the member's tracked model years, POST/DELETE {modelYearId} add/remove one. */
  static JsonElement member(Main.Req req) {
    req.key("x-api-key", "membershipApiKey");
    JsonObject member = Accounts.byMemberId(req.header("x-member-id"));
    if (!req.path.startsWith("mfa/v1/cartypes")) throw new Main.Fail(404, "no resource " + req.path);
    String rest = req.path.substring("mfa/v1/cartypes".length()).replaceAll("^/|/$", "");
    Map<Long, JsonElement> tracked = Accounts.tracked(member);
    synchronized (tracked) {
      if (rest.isEmpty()) {
        if (!req.method.equals("GET")) throw new Main.Fail(405, "GET only");
        JsonArray out = new JsonArray();
        tracked.forEach((id, repair) -> out.add(Query.project(obj("member_id", l(member, "ecqid"), "model_year_id", id,
            "repair_pal_id", repair), req.q("include", null))));
        return out;
      }
      long id = Ratings.parseId(rest);
      switch (req.method) {
        case "POST" -> tracked.putIfAbsent(id, need(years, id).has("repairPalId") ? years.get(id).get("repairPalId") : JsonNull.INSTANCE);
        case "DELETE" -> { if (tracked.remove(id) == null) throw new Main.Fail(404, "model year " + id + " is not tracked"); }
        default -> throw new Main.Fail(405, "POST or DELETE");
      }
      return obj("success", true, "model_year_id", req.method.equals("POST") ? String.valueOf(id) : id);
    }
  }
}
