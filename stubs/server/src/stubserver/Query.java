// Stands in for the query side of the ratings/cars APIs: the OData-like $filter expressions the app builds
// (retrofit/core/Filter.kt), the include field lists, sortBy and the page/size paging of a ContentResponse.
package stubserver;

import com.google.gson.*;
import java.time.Instant;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;

final class Query {
  private static final Pattern TOKEN =
      Pattern.compile("\\s*(\\(|\\)|datetime'[^']*'|'(?:[^']|'')*'|[A-Za-z0-9_.:+\\-]+)");
  private static final Set<String> OPS = Set.of("eq", "ne", "gt", "ge", "lt", "le");

  private final List<String> tokens = new ArrayList<>();
  private int at;

  private Query(String text) {
    Matcher m = TOKEN.matcher(text);
    int end = 0;
    while (m.find() && m.start() == end) {
      tokens.add(m.group(1));
      end = m.end();
    }
    if (!text.substring(end).isBlank()) throw new Main.Fail(400, "bad $filter near: " + text.substring(end));
  }

  /** Compiles a $filter: "path op literal" terms joined by and/or/not and parentheses; blank matches all. */
  static Predicate<JsonObject> filter(String text) {
    if (text == null || text.isBlank()) return o -> true;
    Query q = new Query(text);
    Predicate<JsonObject> p = q.or();
    if (q.at != q.tokens.size()) throw new Main.Fail(400, "bad $filter at: " + q.tokens.get(q.at));
    return p;
  }

  private String next() {
    if (at >= tokens.size()) throw new Main.Fail(400, "unexpected end of $filter");
    return tokens.get(at++);
  }

  private boolean peek(String word) { return at < tokens.size() && tokens.get(at).equalsIgnoreCase(word); }

  private Predicate<JsonObject> or() {
    Predicate<JsonObject> p = and();
    while (peek("or")) { at++; p = p.or(and()); }
    return p;
  }

  private Predicate<JsonObject> and() {
    Predicate<JsonObject> p = term();
    while (peek("and")) { at++; p = p.and(term()); }
    return p;
  }

  private Predicate<JsonObject> term() {
    if (peek("not")) { at++; return term().negate(); }
    if (peek("(")) {
      at++;
      Predicate<JsonObject> p = or();
      if (!next().equals(")")) throw new Main.Fail(400, "missing ) in $filter");
      return p;
    }
    String path = next(), op = next().toLowerCase(Locale.ROOT), lit = next();
    if (!OPS.contains(op)) throw new Main.Fail(400, "unknown operator " + op);
    Object value = literal(lit);
    return o -> {
      List<JsonElement> found = get(o, path);
      if (found.isEmpty()) return op.equals("ne") || (op.equals("eq") && value == null);
      for (JsonElement e : found) {
        Integer c = compare(e, value);
        boolean hit = switch (op) {
          case "eq" -> c != null && c == 0;
          case "ne" -> c == null || c != 0;
          case "gt" -> c != null && c > 0;
          case "ge" -> c != null && c >= 0;
          case "lt" -> c != null && c < 0;
          default -> c != null && c <= 0;
        };
        if (hit) return true;
      }
      return false;
    };
  }

  private static Object literal(String t) {
    if (t.startsWith("datetime'")) return Instant.parse(t.substring(9, t.length() - 1));
    if (t.startsWith("'")) return t.substring(1, t.length() - 1).replace("''", "'");
    if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
    if (t.equals("null")) return null;
    try { return Double.valueOf(t); } catch (NumberFormatException e) { throw new Main.Fail(400, "bad literal " + t); }
  }

  private static Integer compare(JsonElement e, Object v) {
    if (e.isJsonNull() || v == null) return e.isJsonNull() && v == null ? 0 : null;
    if (!e.isJsonPrimitive()) return null;
    JsonPrimitive p = e.getAsJsonPrimitive();
    try {
      if (v instanceof Instant i) return Instant.parse(p.getAsString()).compareTo(i);
      if (v instanceof Double d) return p.isNumber() || p.isString() ? Double.compare(p.getAsDouble(), d) : null;
      if (v instanceof Boolean b) return p.isBoolean() && p.getAsBoolean() == b ? 0 : 1;
    } catch (RuntimeException notComparable) {
      return null;
    }
    return p.getAsString().compareTo((String) v);
  }

  /** Values at a dotted path; arrays on the way are searched element by element. */
  static List<JsonElement> get(JsonElement root, String path) {
    List<JsonElement> cur = List.of(root);
    for (String seg : path.split("\\.")) {
      List<JsonElement> next = new ArrayList<>();
      for (JsonElement c : cur)
        for (JsonElement o : c.isJsonArray() ? c.getAsJsonArray().asList() : List.of(c))
          if (o.isJsonObject() && o.getAsJsonObject().has(seg)) next.add(o.getAsJsonObject().get(seg));
      cur = next;
    }
    List<JsonElement> flat = new ArrayList<>();
    for (JsonElement c : cur) if (c.isJsonArray()) c.getAsJsonArray().forEach(flat::add); else flat.add(c);
    return flat;
  }

  /** Keeps only the fields of a comma-separated include list (dotted paths reach into objects and arrays). */
  static JsonElement project(JsonElement e, String include, String... always) {
    if (include == null || include.isBlank()) return e;
    Map<String, Object> tree = new LinkedHashMap<>();
    for (String f : (String.join(",", always) + "," + include).split(",")) {
      Map<String, Object> node = tree;
      for (String seg : f.trim().split("\\.")) {
        if (seg.isEmpty()) continue;
        @SuppressWarnings("unchecked")
        Map<String, Object> child = (Map<String, Object>) node.computeIfAbsent(seg, k -> new LinkedHashMap<>());
        node = child;
      }
    }
    return project(e, tree);
  }

  @SuppressWarnings("unchecked")
  private static JsonElement project(JsonElement e, Map<String, Object> tree) {
    if (tree.isEmpty()) return e;
    if (e.isJsonArray()) {
      JsonArray a = new JsonArray();
      e.getAsJsonArray().forEach(x -> a.add(project(x, tree)));
      return a;
    }
    if (!e.isJsonObject()) return e;
    JsonObject out = new JsonObject();
    for (Map.Entry<String, Object> f : tree.entrySet()) {
      JsonElement v = e.getAsJsonObject().get(f.getKey());
      if (v != null) out.add(f.getKey(), project(v, (Map<String, Object>) f.getValue()));
    }
    return out;
  }

  /** Sorts by "field" or "field,asc|desc" (sortBy / sort); a blank order keeps the data order. */
  static void sort(List<JsonObject> list, String order) {
    if (order == null || order.isBlank()) return;
    String[] parts = order.split(",");
    Comparator<JsonObject> c = Comparator.comparing(o -> {
      List<JsonElement> v = get(o, parts[0].trim());
      return v.isEmpty() || v.get(0).isJsonNull() ? null : v.get(0).getAsJsonPrimitive();
    }, Comparator.nullsFirst(Query::primitive));
    list.sort(parts.length > 1 && parts[1].trim().equalsIgnoreCase("desc") ? c.reversed() : c);
  }

  private static int primitive(JsonPrimitive a, JsonPrimitive b) {
    if (a.isNumber() && b.isNumber()) return Double.compare(a.getAsDouble(), b.getAsDouble());
    return a.getAsString().compareTo(b.getAsString());
  }

  /** One page of a Spring-style page: content, totalPages, totalElements, number, size, first, last... */
  static JsonObject page(List<? extends JsonElement> all, int page, int size) {
    // Size 0 here means one page that holds every element, or a size of 1 when the list is empty.
    // Spring Data's PageRequest instead rejects any page size below one.
    if (size == 0) size = Math.max(all.size(), 1); // size 0: no limit
    if (size < 0 || page < 0) throw new Main.Fail(400, "page must be >= 0 and size >= 0");
    JsonArray content = new JsonArray();
    for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) content.add(all.get(i));
    int pages = (all.size() + size - 1) / size;
    JsonObject r = new JsonObject();
    r.add("content", content);
    r.addProperty("totalPages", pages);
    r.addProperty("totalElements", all.size());
    r.addProperty("number", page);
    r.addProperty("size", size);
    r.addProperty("numberOfElements", content.size());
    r.addProperty("first", page == 0);
    r.addProperty("last", page >= pages - 1);
    r.addProperty("empty", content.isEmpty());
    return r;
  }

  /** A comma list of values a field must be one of (e.g. testStateId=1,2); absent means no restriction. */
  static boolean inList(String list, JsonElement value) {
    if (list == null || list.isBlank()) return true;
    if (value == null || value.isJsonNull()) return false;
    for (String s : list.split(",")) if (s.trim().equals(value.getAsString())) return true;
    return false;
  }
}
