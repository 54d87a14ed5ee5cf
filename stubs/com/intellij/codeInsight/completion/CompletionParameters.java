// Stand-in for the IntelliJ Platform API (no registry here serves it): where completion was asked.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;

public record CompletionParameters(PsiElement position, CompletionType completionType) {
}
