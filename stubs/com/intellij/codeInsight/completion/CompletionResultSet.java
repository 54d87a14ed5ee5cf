// Stand-in for the IntelliJ Platform API (no registry here serves it): keeps the variants that start
// with the prefix before the caret, ignoring case.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElementBuilder;

import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
  private final String prefix;
  private final List<LookupElementBuilder> elements = new ArrayList<>();

  public CompletionResultSet(String prefix) {
    this.prefix = prefix;
  }

  public void addElement(LookupElementBuilder element) {
    if (element.lookupString().regionMatches(true, 0, prefix, 0, prefix.length())) {
      elements.add(element);
    }
  }

  public List<LookupElementBuilder> getElements() {
    return elements;
  }
}
