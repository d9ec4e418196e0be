package org.fenlador.ratings;

/**
 * The build constants a Gradle build would generate. This build is the developer's debug variant,
 * so they are written here.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
