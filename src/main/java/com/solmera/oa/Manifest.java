/*
 * Generated constants naming the custom permissions the app declares, so code can refer to them.
 */
package com.solmera.oa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.solmera.oa.permission.C2D_MESSAGE";

    public static final String oa="getui.permission.GetuiService.com.solmera.oa";
  }
}
