// Stand-in for the IntelliJ Platform API (no registry here serves it): the kind of completion.
package com.intellij.codeInsight.completion;

public enum CompletionType { BASIC }
