package com.braritor.xxt;

/**
 * Custom permission name, prefixed with the application id com.braritor.xxt.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.braritor.xxt.permission.JPUSH_MESSAGE";
  }
}
