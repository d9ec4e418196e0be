import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) with Java's single-file
 * source launcher: `java tools/AndroidPrep.java --key value ...`. Needs only the JDK and
 * Debian's aapt + android-framework-res.
 *
 * 1. unzips every *.aar of --aars into --work/NAME/ (res, AndroidManifest.xml, R.txt, assets);
 * 2. copies the classes of each AAR's classes.jar and libs/*.jar into --classes
 *    (target/classes, hence on Maven's compile and test class paths); the classes of the
 *    --test-aars go to --test-classes (target/test-classes);
 * 3. rewrites AAR resources that Debian's aapt (v1, Android 10) cannot read: drops -vNN
 *    folders above the framework's API level, turns <id> into <item type="id">, inlines
 *    aapt2 <macro>s, turns fractional <dimen> into <item type="dimen">, turns forward
 *    "@id/x" references in layouts into "@+id/x", drops format= on redeclared android:
 *    attrs, and drops android: attrs that framework-res.apk does not define
 *    (android:lStar ...), keeping their styleable slots under a local name;
 * 4. runs aapt once for the app: R.java for the app package (every resource), the full
 *    symbol table (R.txt), and the resource APK that Robolectric's binary mode loads;
 * 5. writes an R.java for every AAR package with symbols, holding the symbols that library's
 *    own R.txt lists (as AGP does), with the final IDs from the app's table;
 * 6. writes com/android/tools/test_config.properties for Robolectric;
 * 7. mirrors --sources into --sources-out, less the files that --left-out lists, so that the
 *    compilers see only what builds; mirrors --stubs into --stubs-out less stubs/server.
 */
public class AndroidPrep {
  static final String COMPAT_PREFIX = "aaptcompat_android_";
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?=-|$)");
  static final Pattern ANDROID_ATTR_USE = Pattern.compile("android:([A-Za-z0-9_]+)\\s*=");

  public static void main(String[] argv) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (int i = 0; i + 1 < argv.length; i += 2) o.put(argv[i].replaceFirst("^--", ""), argv[i + 1]);
    long t0 = System.nanoTime();
    Path aars = Paths.get(req(o, "aars"));
    Path work = Paths.get(req(o, "work"));
    Path manifest = Paths.get(req(o, "manifest")).toAbsolutePath();
    Path appRes = Paths.get(req(o, "res"));
    Path assets = o.containsKey("assets") ? Paths.get(o.get("assets")) : null;
    Path framework = Paths.get(o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    int fwApi = Integer.parseInt(o.getOrDefault("framework-api", "29"));
    Path gen = Paths.get(req(o, "gen"));
    Path classes = Paths.get(req(o, "classes"));
    Path apk = Paths.get(req(o, "apk")).toAbsolutePath();
    Path testConfig = Paths.get(req(o, "test-config"));
    String aapt = o.getOrDefault("aapt", "aapt");
    if (o.containsKey("sources")) mirrorSources(Paths.get(o.get("sources")), Paths.get(req(o, "sources-out")), Paths.get(req(o, "left-out")));
    // the stand-ins, less the backend stand-in (stubs/server), which runs apart from the app
    if (o.containsKey("stubs")) mirrorSources(Paths.get(o.get("stubs")), Paths.get(req(o, "stubs-out")), null);

    if (!Files.isRegularFile(framework)) {
      die(framework + " is missing: apt-get install -y aapt android-framework-res");
    }
    Set<String> fwAttrs = frameworkAttrs(aapt, framework);

    List<Path> aarFiles;
    try (Stream<Path> s = Files.list(aars)) {
      aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    Files.createDirectories(work);
    Files.createDirectories(classes);
    List<Path> libDirs = new ArrayList<>();
    boolean anyFresh = false;
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = work.resolve(name);
      Path stamp = dir.resolve(".extracted");
      boolean fresh = !Files.exists(stamp)
          || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0;
      if (fresh) {
        deleteTree(dir);
        Files.createDirectories(dir);
        extractAar(aar, dir);
        anyFresh = true;
      }
      // Classes go to target/classes on every run (cheap; survives a partial clean).
      copyClasses(aar, classes);
      libDirs.add(dir);
      if (fresh) Files.writeString(stamp, "");
      if (!Files.exists(dir.resolve(".normalized"))) anyFresh = true;
    }

    // Test-only AARs (androidx.test:monitor, ...): classes only, into target/test-classes.
    if (o.containsKey("test-aars") && Files.isDirectory(Paths.get(o.get("test-aars")))) {
      Path testClasses = Paths.get(req(o, "test-classes"));
      Files.createDirectories(testClasses);
      try (Stream<Path> s = Files.list(Paths.get(o.get("test-aars")))) {
        for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
          copyClasses(aar, testClasses);
        }
      }
    }

    // --- resource rewrite (only when some library is not yet rewritten) ---
    if (anyFresh) {
      // macros are removed when a library is rewritten, so keep the ones seen so far
      Path macroFile = work.resolve("macros.properties");
      Properties saved = new Properties();
      if (Files.exists(macroFile)) {
        try (Reader r = Files.newBufferedReader(macroFile)) { saved.load(r); }
      }
      Map<String, String> macros = new HashMap<>();
      for (String k : saved.stringPropertyNames()) macros.put(k, saved.getProperty(k));
      for (Path d : libDirs) collectMacros(d.resolve("res"), macros);
      saved.putAll(macros);
      try (Writer w = Files.newBufferedWriter(macroFile)) { saved.store(w, "aapt2 <macro>s"); }
      for (Path d : libDirs) {
        Path marker = d.resolve(".normalized");
        if (Files.exists(marker)) continue;
        normalizeRes(d.resolve("res"), fwApi, fwAttrs, macros);
        Files.writeString(marker, "");
      }
    }

    // --- packages needing an R class: every AAR with symbols in its R.txt ---
    String appPackage = manifestPackage(manifest);
    Map<String, List<Path>> libSymbols = new TreeMap<>();
    List<Path> resDirs = new ArrayList<>();
    for (Path d : libDirs) {
      Path res = d.resolve("res");
      if (Files.isDirectory(res) && !isEmptyDir(res)) resDirs.add(res);
      Path rtxt = d.resolve("R.txt");
      if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(d.resolve("AndroidManifest.xml"))) {
        String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
        if (!pkg.equals(appPackage)) libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
      }
    }

    // --- aapt: app R.java + full symbol table (R.txt) + resource APK ---
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    Path symbolsDir = work.resolve("app-symbols");
    Files.createDirectories(symbolsDir);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-crunch", "-M", manifest.toString(), "-I", framework.toString(),
        "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", symbolsDir.toString()));
    if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    if (assets != null && Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    for (Path d : libDirs) {
      if (Files.isDirectory(d.resolve("assets"))) cmd.addAll(List.of("-A", d.resolve("assets").toString()));
    }
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0) {
      System.err.println(out);
      die("aapt failed: " + String.join(" ", cmd));
    }

    // --- library R classes: each library's own symbols (its R.txt), final IDs from the app's ---
    Map<String, String> ids = readSymbols(symbolsDir.resolve("R.txt"));
    int missing = 0;
    for (Map.Entry<String, List<Path>> lib : libSymbols.entrySet()) {
      missing += writeLibraryR(gen, lib.getKey(), lib.getValue(), ids);
    }

    // --- Robolectric build-system API file ---
    Files.createDirectories(testConfig.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(testConfig)) {
      props.store(w, "written by tools/AndroidPrep.java");
    }
    System.out.printf("AndroidPrep: %d AARs, R for %s + %d library packages (%d symbols not in the"
            + " final table, written as 0), %s (%d ms)%n",
        aarFiles.size(), appPackage, libSymbols.size(), missing, apk.getFileName(),
        (System.nanoTime() - t0) / 1_000_000);
  }

  // ---------------------------------------------------------------- unpacking

  static void extractAar(Path aar, Path dir) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("res/")
            || n.startsWith("assets/")) {
          Path t = dir.resolve(n).normalize();
          if (!t.startsWith(dir)) continue;
          Files.createDirectories(t.getParent());
          Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void copyClasses(Path aar, Path classes) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          copyJar(new ZipInputStream(new NonClosing(zin)), classes);
        }
      }
    }
  }

  static void copyJar(ZipInputStream jar, Path classes) throws IOException {
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory()) continue;
      // keep META-INF/*.kotlin_module (Kotlin needs them for top-level functions), drop the rest
      if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
      if (n.endsWith("module-info.class")) continue;
      Path t = classes.resolve(n).normalize();
      if (!t.startsWith(classes)) continue;
      Files.createDirectories(t.getParent());
      Files.copy(jar, t, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  // ---------------------------------------------------------------- resources

  static Set<String> frameworkAttrs(String aapt, Path framework) throws Exception {
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework.toString())
        .redirectErrorStream(true).start();
    Set<String> attrs = new HashSet<>();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (m.find()) attrs.add(m.group(1));
      }
    }
    if (p.waitFor() != 0 || attrs.isEmpty()) die("aapt dump resources " + framework + " failed");
    return attrs;
  }

  static void collectMacros(Path res, Map<String, String> macros) throws Exception {
    if (!Files.isDirectory(res)) return;
    for (Path f : valuesFiles(res)) {
      String s = Files.readString(f);
      if (!s.contains("<macro")) continue;
      Document doc = parse(f);
      NodeList l = doc.getElementsByTagName("macro");
      for (int i = 0; i < l.getLength(); i++) {
        Element m = (Element) l.item(i);
        macros.put(m.getAttribute("name"), m.getTextContent().trim());
      }
    }
  }

  static String resolveMacro(String v, Map<String, String> macros, int depth) {
    if (depth > 20 || !v.startsWith("@macro/")) return v;
    String r = macros.get(v.substring("@macro/".length()));
    return r == null ? v : resolveMacro(r, macros, depth + 1);
  }

  static void normalizeRes(Path res, int fwApi, Set<String> fwAttrs, Map<String, String> macros)
      throws Exception {
    if (!Files.isDirectory(res)) return;
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) {
      dirs = s.filter(Files::isDirectory).collect(Collectors.toList());
    }
    for (Path d : dirs) {
      Matcher m = VERSION_QUALIFIER.matcher(d.getFileName().toString());
      if (m.find() && Integer.parseInt(m.group(1)) > fwApi) deleteTree(d);
    }
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) {
      xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    for (Path f : xmls) {
      String s = Files.readString(f);
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      boolean unknownAttr = false;
      Matcher am = ANDROID_ATTR_USE.matcher(s);
      while (am.find()) if (!fwAttrs.contains(am.group(1))) unknownAttr = true;
      boolean needs = unknownAttr || s.contains("@macro/") || (!values && s.contains("\"@id/"))
          || (values && (s.contains("<id ") || s.contains("<macro") || s.contains("%</dimen>") || s.contains("name=\"android:")));
      if (!needs) continue;
      Document doc = parse(f);
      boolean changed = rewrite(doc.getDocumentElement(), values, fwAttrs, macros);
      if (changed) write(doc, f);
    }
  }

  /** Returns true if the DOM was changed. */
  static boolean rewrite(Element root, boolean values, Set<String> fwAttrs, Map<String, String> macros) {
    boolean changed = false;
    Document doc = root.getOwnerDocument();
    List<Element> all = new ArrayList<>();
    collect(root, all);
    for (Element e : all) {
      // android:xyz="..." attributes unknown to the framework (e.g. android:lStar on API 31+)
      NamedNodeMap attrs = e.getAttributes();
      for (int i = attrs.getLength() - 1; i >= 0; i--) {
        Attr a = (Attr) attrs.item(i);
        if ("android".equals(a.getPrefix()) && !fwAttrs.contains(a.getLocalName())) {
          e.removeAttributeNode(a);
          changed = true;
        } else if (a.getValue().startsWith("@macro/")) {
          a.setValue(resolveMacro(a.getValue(), macros, 0));
          changed = true;
        } else if (!values && a.getValue().startsWith("@id/")) {
          // aapt2 accepts forward references to ids declared later; aapt v1 wants @+id
          a.setValue("@+id/" + a.getValue().substring(4));
          changed = true;
        }
      }
      if (!values) continue;
      String tag = e.getTagName();
      String name = e.getAttribute("name");
      if (tag.equals("macro")) {
        e.getParentNode().removeChild(e);
        changed = true;
      } else if (tag.equals("dimen") && e.getParentNode() == root
          && e.getTextContent().trim().endsWith("%")) {
        // aapt v1 rejects fractions in <dimen>, accepts them in <item type="dimen">
        Element item = doc.createElement("item");
        item.setAttribute("type", "dimen");
        item.setAttribute("name", name);
        item.setTextContent(e.getTextContent().trim());
        root.replaceChild(item, e);
        changed = true;
      } else if (tag.equals("id") && e.getParentNode() == root) {
        Element item = doc.createElement("item");
        item.setAttribute("type", "id");
        item.setAttribute("name", name);
        root.replaceChild(item, e);
        changed = true;
      } else if (name.startsWith("android:")) {
        String an = name.substring("android:".length());
        boolean inStyleable = e.getParentNode() instanceof Element
            && ((Element) e.getParentNode()).getTagName().equals("declare-styleable");
        if (!fwAttrs.contains(an) && tag.equals("attr") && inStyleable) {
          // keep the styleable slot, as a local attr that nothing sets: library code reads
          // R.styleable.X_android_NAME, which writeLibraryR maps to X_aaptcompat_android_NAME
          Element local = doc.createElement("attr");
          local.setAttribute("name", COMPAT_PREFIX + an);
          local.setAttribute("format", "reference|string|integer|boolean|color|float|dimension|fraction");
          e.getParentNode().replaceChild(local, e);
          changed = true;
        } else if (!fwAttrs.contains(an) && (tag.equals("attr") || tag.equals("item"))) {
          e.getParentNode().removeChild(e);
          changed = true;
        } else if (tag.equals("attr") && inStyleable && e.hasAttribute("format")) {
          e.removeAttribute("format");
          changed = true;
        }
      }
      if (e.getParentNode() != null && e.hasChildNodes()
          && e.getTextContent().trim().startsWith("@macro/") && e.getElementsByTagName("*").getLength() == 0) {
        e.setTextContent(resolveMacro(e.getTextContent().trim(), macros, 0));
        changed = true;
      }
    }
    return changed;
  }

  static void collect(Element e, List<Element> out) {
    out.add(e);
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element) collect((Element) c, out);
    }
  }

  static List<Path> valuesFiles(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res, 2)) {
      return s.filter(p -> p.toString().endsWith(".xml")
              && p.getParent().getFileName().toString().startsWith("values"))
          .collect(Collectors.toList());
    }
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory f0 = DocumentBuilderFactory.newInstance();
    f0.setNamespaceAware(true);
    return f0.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document doc, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
  }

  static String manifestPackage(Path manifest) throws Exception {
    return parse(manifest).getDocumentElement().getAttribute("package");
  }

  // ---------------------------------------------------------------- R classes

  /** "type name" -> value text ("0x7f010000" or "{ 0x7f.., 0x7f.. }" or "3"), from an R.txt. */
  static Map<String, String> readSymbols(Path rtxt) throws IOException {
    Map<String, String> m = new HashMap<>();
    for (String line : Files.readAllLines(rtxt)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) m.put(f[1] + " " + f[2], f[3]);
    }
    return m;
  }

  /** Writes PKG/R.java with the symbols listed in the library R.txt files; returns misses. */
  static int writeLibraryR(Path gen, String pkg, List<Path> rtxts, Map<String, String> ids)
      throws IOException {
    TreeMap<String, TreeMap<String, String[]>> byType = new TreeMap<>();
    int missing = 0;
    for (Path rtxt : rtxts) {
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        if (f.length != 4) continue;
        String key = f[1] + " " + f[2];
        String v = ids.get(key);
        if (v == null && f[1].equals("styleable") && f[2].contains("_android_")) {
          v = ids.get(key.replace("_android_", "_" + COMPAT_PREFIX));
        }
        if (v == null) {
          missing++;
          v = f[0].equals("int[]") ? "{ }" : "0";
        }
        byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], new String[] {f[0], v});
      }
    }
    StringBuilder sb = new StringBuilder();
    sb.append("/* Generated by tools/AndroidPrep.java from the library's R.txt. */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, TreeMap<String, String[]>> t : byType.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ")
          .append(t.getKey()).append("() {}\n");
      for (Map.Entry<String, String[]> e : t.getValue().entrySet()) {
        String type = e.getValue()[0];
        String v = e.getValue()[1];
        sb.append("    public static final ").append(type).append(' ').append(e.getKey())
            .append(" = ").append(type.equals("int[]") ? "new int[] " + v : v).append(";\n");
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb);
    return missing;
  }

  // ---------------------------------------------------------------- misc

  /** Copies the source tree into out, leaving out the files (paths relative to src) the list names. */
  static void mirrorSources(Path src, Path out, Path leftOutList) throws IOException {
    Set<String> leftOut = new HashSet<>();
    for (String line : leftOutList == null ? List.<String>of() : Files.readAllLines(leftOutList)) {
      line = line.strip();
      if (!line.isEmpty() && !line.startsWith("#")) leftOut.add(line);
    }
    deleteTree(out);
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (leftOut.contains(rel) || leftOutList == null && rel.startsWith("server/")) continue;
        Path dest = out.resolve(rel);
        Files.createDirectories(dest.getParent());
        Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
  }

  static String req(Map<String, String> o, String k) {
    String v = o.get(k);
    if (v == null) die("missing --" + k);
    return v;
  }

  static boolean isEmptyDir(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) {
      return s.noneMatch(Files::isRegularFile);
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  static void die(String msg) {
    System.err.println("AndroidPrep: " + msg);
    System.exit(1);
  }

  /** Lets a nested ZipInputStream read one entry without closing the outer stream. */
  static final class NonClosing extends FilterInputStream {
    NonClosing(InputStream in) { super(in); }
    @Override public void close() {}
  }
}
