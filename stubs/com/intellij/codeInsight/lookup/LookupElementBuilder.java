// Stand-in for the IntelliJ Platform API (no registry here serves it): one completion variant.
package com.intellij.codeInsight.lookup;

public record LookupElementBuilder(String lookupString, String tailText, String typeText) {
  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString, "", "");
  }

  public LookupElementBuilder withTypeText(String typeText) {
    return new LookupElementBuilder(lookupString, tailText, typeText);
  }

  public LookupElementBuilder withTailText(String tailText, boolean grayed) {
    return new LookupElementBuilder(lookupString, tailText, typeText);
  }
}
