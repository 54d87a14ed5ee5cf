// Stand-in for the IntelliJ Platform API (no registry here serves it): base class of lexers.
package com.intellij.lexer;

public abstract class LexerBase extends Lexer {
}
