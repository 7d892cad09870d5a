/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package com.torravia.photoeditor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.torravia.photoeditor.permission.C2D_MESSAGE";
  }
}
