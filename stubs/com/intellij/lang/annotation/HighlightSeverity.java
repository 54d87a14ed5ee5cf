// Stand-in for the IntelliJ Platform API (no registry here serves it): how serious an annotation is.
package com.intellij.lang.annotation;

public enum HighlightSeverity { INFORMATION, WARNING }
