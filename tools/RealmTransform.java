import io.realm.transformer.BytecodeModifier;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javassist.*;

/**
 * Build step (exec-maven-plugin, phase process-classes): Realm's bytecode transformer
 * (io.realm:realm-transformer, the part its Gradle plugin runs), driven without Gradle, as
 * `java -cp COMPILE_CLASSPATH:TRANSFORMER_JARS tools/RealmTransform.java CLASSES PACKAGE...`.
 *
 * Over the classes of the given packages in CLASSES (rewritten in place): every Realm model gets
 * its realmGet$/realmSet$ accessors and its ...RealmProxyInterface, every field access to a model
 * field becomes an accessor call, and the module mediators in io.realm report the transformer
 * as applied.
 */
public class RealmTransform {
  public static void main(String[] a) throws Exception {
    Path dir = Paths.get(a[0]);
    List<String> packages = Arrays.asList(a).subList(1, a.length);
    ClassPool pool = new ClassPool(true);
    pool.insertClassPath(dir.toString());
    List<String> names;
    try (Stream<Path> s = Files.walk(dir)) {
      names = s.filter(p -> p.toString().endsWith(".class"))
          .map(p -> dir.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", ""))
          .filter(n -> packages.stream().anyMatch(p -> n.startsWith(p + "."))
              || (n.startsWith("io.realm.") && n.indexOf('.', 9) < 0 && n.endsWith("Mediator")))
          .sorted().collect(Collectors.toList());
    }
    CtClass realmObject = pool.get("io.realm.RealmObject");
    List<CtClass> classes = new ArrayList<>(), models = new ArrayList<>(), mediators = new ArrayList<>();
    List<CtField> modelFields = new ArrayList<>();
    for (String n : names) {
      CtClass c = pool.get(n);
      if (n.startsWith("io.realm.")) { mediators.add(c); continue; }
      classes.add(c);
      if (c.subclassOf(realmObject) && !Modifier.isAbstract(c.getModifiers())) {
        models.add(c);
        for (CtField f : c.getDeclaredFields()) if (BytecodeModifier.Companion.isModelField(f)) modelFields.add(f);
      }
    }
    for (CtClass c : models) {
      // Kotlin makes `val` backlink fields final; the generated realmSet$ writes them, which the
      // JDK 9+ verifier refuses (Android's does not check it).
      for (CtField f : c.getDeclaredFields())
        if (f.hasAnnotation("io.realm.annotations.LinkingObjects")) f.setModifiers(f.getModifiers() & ~Modifier.FINAL);
      BytecodeModifier.Companion.addRealmAccessors(c);
      BytecodeModifier.Companion.addRealmProxyInterface(c, pool);
      BytecodeModifier.Companion.callInjectObjectContextFromConstructors(c);
    }
    for (CtClass c : classes) BytecodeModifier.Companion.useRealmAccessors(pool, c, modelFields);
    for (CtClass c : mediators) BytecodeModifier.Companion.overrideTransformedMarker(c);
    int written = 0;
    for (CtClass c : classes) if (c.isModified()) { c.writeFile(dir.toString()); written++; }
    for (CtClass c : mediators) if (c.isModified()) { c.writeFile(dir.toString()); written++; }
    System.out.println("Realm transformer: " + models.size() + " models, " + modelFields.size() + " fields, "
        + written + " of " + names.size() + " classes rewritten");
  }
}
