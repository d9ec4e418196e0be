// Stands in for ReLinker (com.getkeepsafe.relinker:relinker), the loader through which Realm
// (io.realm.internal.RealmCore) loads its native library. On the JVM host it loads the Realm AAR's
// own Android library for this machine's ABI, jni/<abi>/lib<name>.so on the class path, through the
// bionic-to-glibc shim that tools/realm-shim/build.sh builds beside it.
package com.getkeepsafe.relinker;

import android.content.Context;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ReLinker {
  /** Returns how many of the given natives were not found; -1/-2 when the library fails to open/initialize. */
  private static native int registerNatives(String path, Class<?>[] classes, String[] names, String[] sigs,
      String[] shortSymbols, String[] longSymbols);

  public static void loadLibrary(Context context, String library, String version) {
    String arch = System.getProperty("os.arch");
    String abi = arch.equals("amd64") || arch.equals("x86_64") ? "x86_64" : arch.equals("aarch64") ? "arm64-v8a" : arch;
    ClassLoader loader = ReLinker.class.getClassLoader();
    URL lib = loader.getResource("jni/" + abi + "/lib" + library + ".so");
    if (lib == null || !lib.getProtocol().equals("file")) {
      throw new UnsatisfiedLinkError("no jni/" + abi + "/lib" + library + ".so in a class path directory (" + lib + ")");
    }
    try {
      File dir = new File(lib.toURI()).getParentFile();
      File boot = new File(dir, "librealmboot.so");
      try {
        System.load(boot.getPath());
      } catch (UnsatisfiedLinkError e) {
        // Loaded already by another class loader (an earlier Robolectric sandbox): a JNI library
        // binds to one class loader, so this one loads a copy.
        File copy = File.createTempFile("librealmboot", ".so");
        copy.deleteOnExit();
        Files.copy(boot.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.load(copy.getPath());
      }
      // HotSpot cannot resolve a library's natives while its JNI_OnLoad runs, and Realm's JNI_OnLoad
      // initializes classes that call natives: so every native method of the library's classes is
      // registered first, then JNI_OnLoad is called.
      List<Class<?>> classes = new ArrayList<>();
      List<String> names = new ArrayList<>(), sigs = new ArrayList<>(), shorts = new ArrayList<>(), longs = new ArrayList<>();
      Path root = Paths.get(loader.getResource("io/realm/Realm.class").toURI()).getParent().getParent().getParent();
      List<String> classNames;
      try (Stream<Path> s = Files.walk(root.resolve("io/realm"))) {
        classNames = s.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
            .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.')).sorted().collect(Collectors.toList());
      }
      for (String n : classNames) {
        Class<?> c;
        Method[] methods;
        try {
          c = Class.forName(n, false, loader);
          methods = c.getDeclaredMethods();
        } catch (Throwable e) {
          continue; // a class whose dependencies are not on the class path has no natives we need
        }
        for (Method m : methods) {
          if (!Modifier.isNative(m.getModifiers())) continue;
          StringBuilder params = new StringBuilder();
          for (Class<?> p : m.getParameterTypes()) params.append(descriptor(p));
          String symbol = "Java_" + mangle(c.getName()) + "_" + mangle(m.getName());
          classes.add(c);
          names.add(m.getName());
          sigs.add("(" + params + ")" + descriptor(m.getReturnType()));
          shorts.add(symbol);
          longs.add(symbol + "__" + mangle(params.toString()));
        }
      }
      int missing = registerNatives(new File(dir, "lib" + library + ".so").getPath(), classes.toArray(new Class<?>[0]),
          names.toArray(new String[0]), sigs.toArray(new String[0]), shorts.toArray(new String[0]), longs.toArray(new String[0]));
      if (missing < 0) throw new UnsatisfiedLinkError("lib" + library + ".so failed to load: " + missing);
    } catch (java.io.IOException | java.net.URISyntaxException e) {
      throw new UnsatisfiedLinkError(e.toString());
    }
  }

  /** JNI name mangling ("Resolving Native Method Names" in the JNI specification). */
  private static String mangle(String s) {
    StringBuilder b = new StringBuilder();
    for (char ch : s.toCharArray()) {
      if (ch == '.' || ch == '/') b.append('_');
      else if (ch == '_') b.append("_1");
      else if (ch == ';') b.append("_2");
      else if (ch == '[') b.append("_3");
      else if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')) b.append(ch);
      else b.append(String.format("_0%04x", (int) ch));
    }
    return b.toString();
  }

  private static String descriptor(Class<?> t) {
    if (t.isArray()) return t.getName().replace('.', '/');
    if (!t.isPrimitive()) return "L" + t.getName().replace('.', '/') + ";";
    if (t == void.class) return "V";
    if (t == boolean.class) return "Z";
    if (t == byte.class) return "B";
    if (t == char.class) return "C";
    if (t == short.class) return "S";
    if (t == int.class) return "I";
    if (t == long.class) return "J";
    if (t == float.class) return "F";
    return "D";
  }
}
