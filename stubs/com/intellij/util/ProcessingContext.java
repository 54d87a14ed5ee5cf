// Stand-in for the IntelliJ Platform API (no registry here serves it): context of one completion run.
package com.intellij.util;

public class ProcessingContext {
}
