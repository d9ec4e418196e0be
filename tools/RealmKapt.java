import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Build steps around Realm's annotation processor (kapt-realm in pom.xml), run with Java's
 * single-file source launcher:
 *
 * `java tools/RealmKapt.java before APP_SOURCES OUT_DIR` (phase generate-sources, before
 * kapt-realm): kotlin-maven-plugin hands kapt every source root besides its sourceDirs, so the
 * mirror of the app sources is moved aside, and the last build's OUT_DIR deleted, while kapt runs
 * over the Realm models only.
 *
 * `java tools/RealmKapt.java after APP_SOURCES KAPT_SOURCES COMMITTED_DIR OUT_DIR` (phase
 * process-sources): puts the mirror back; of the io.realm classes the processor wrote into
 * KAPT_SOURCES, copies to OUT_DIR (a source root) only those that COMMITTED_DIR
 * (src/main/java/io/realm) does not hold (the committed copy wins) and whose models are all in
 * APP_SOURCES (a model that tools/left-out.txt leaves out leaves its generated classes out too). KAPT_SOURCES is emptied, since
 * kapt registers it as a source root too and the compilers would see each class twice.
 */
public class RealmKapt {
  public static void main(String[] a) throws IOException {
    Path app = Paths.get(a[1]), hidden = Paths.get(a[1] + ".kapt-aside");
    if (a[0].equals("before")) {
      deleteTree(hidden);
      deleteTree(Paths.get(a[2]));
      if (Files.exists(app)) Files.move(app, hidden);
      return;
    }
    if (Files.exists(hidden)) {
      deleteTree(app);
      Files.move(hidden, app);
    }
    Path kapt = Paths.get(a[2]), committed = Paths.get(a[3]), out = Paths.get(a[4]);
    Path gen = kapt.resolve("io/realm");
    if (!Files.isDirectory(gen)) throw new IllegalStateException("kapt wrote no io/realm classes under " + kapt);
    deleteTree(out);
    Path target = out.resolve("io/realm");
    Files.createDirectories(target);
    List<Path> files;
    try (Stream<Path> s = Files.list(gen)) { files = s.sorted().collect(Collectors.toList()); }
    Pattern model = Pattern.compile("org\\.fenlador\\.ratings\\.models\\.realm\\.[a-z]+\\.[A-Z]\\w*");
    int copied = 0;
    for (Path f : files) {
      if (Files.exists(committed.resolve(f.getFileName()))) continue;
      // a module (DefaultRealmModule) goes with its mediator
      Path mediator = gen.resolve(f.getFileName().toString().replace(".java", "Mediator.java"));
      Matcher m = model.matcher(Files.readString(f) + (Files.exists(mediator) ? Files.readString(mediator) : ""));
      boolean inBuild = true;
      while (m.find()) inBuild &= Files.exists(app.resolve(m.group().replace('.', '/') + ".kt"));
      if (!inBuild) continue;
      Files.copy(f, target.resolve(f.getFileName()));
      copied++;
    }
    deleteTree(kapt);
    System.out.println("Realm generated classes: " + copied + " of " + files.size() + " copied");
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
