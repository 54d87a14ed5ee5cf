// Stand-in for the IntelliJ Platform API (no registry here serves it): the file a state is kept in.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Storage {
  String value();
}
