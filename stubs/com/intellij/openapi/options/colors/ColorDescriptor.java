// Stand-in for the IntelliJ Platform API (no registry here serves it): a colour page's plain colour.
package com.intellij.openapi.options.colors;

public final class ColorDescriptor {
  public static final ColorDescriptor[] EMPTY_ARRAY = new ColorDescriptor[0];

  private ColorDescriptor() {
  }
}
