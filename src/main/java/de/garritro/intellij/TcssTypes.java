/*
 * Declares the element type constants shared by the lexer, the highlighter and the rest of the
 * language support, all bound to TcssLanguage.INSTANCE. The constants are created once when the
 * interface is initialized, so code can compare token types with == instead of equals. The types
 * fall into a file root, four grouping types, and a set of token types that getTokenHighlights
 * maps to colors.
 */
package de.garritro.intellij;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;

public interface TcssTypes {
    /**
     * The root type for a whole TCSS file.
     */
    IFileElementType FILE = new IFileElementType(TcssLanguage.INSTANCE);

    /**
     * These four types are not checked in getTokenHighlights, so they receive no color of their
     * own there.
     */
    IElementType RULE = new IElementType("TCSS_RULE", TcssLanguage.INSTANCE);
    IElementType SELECTOR = new IElementType("TCSS_SELECTOR", TcssLanguage.INSTANCE);
    IElementType DECLARATION = new IElementType("TCSS_DECLARATION", TcssLanguage.INSTANCE);
    IElementType VARIABLE_DECLARATION = new IElementType("TCSS_VARIABLE_DECLARATION", TcssLanguage.INSTANCE);

    /**
     * The string passed to each constructor is its debug name; the TCSS_ prefix separates these
     * types from types in other languages in debug output.
     */
    IElementType IDENTIFIER = new IElementType("TCSS_IDENTIFIER", TcssLanguage.INSTANCE);
    IElementType VARIABLE = new IElementType("TCSS_VARIABLE", TcssLanguage.INSTANCE);
    IElementType NUMBER = new IElementType("TCSS_NUMBER", TcssLanguage.INSTANCE);
    IElementType STRING = new IElementType("TCSS_STRING", TcssLanguage.INSTANCE);
    IElementType COMMENT = new IElementType("TCSS_COMMENT", TcssLanguage.INSTANCE);
    IElementType BRACES = new IElementType("TCSS_BRACES", TcssLanguage.INSTANCE);
    IElementType PARENTHESES = new IElementType("TCSS_PARENTHESES", TcssLanguage.INSTANCE);
    IElementType DOT = new IElementType("TCSS_DOT", TcssLanguage.INSTANCE);
    IElementType HASH = new IElementType("TCSS_HASH", TcssLanguage.INSTANCE);
    IElementType COLON = new IElementType("TCSS_COLON", TcssLanguage.INSTANCE);
    IElementType SEMICOLON = new IElementType("TCSS_SEMICOLON", TcssLanguage.INSTANCE);
    IElementType COMMA = new IElementType("TCSS_COMMA", TcssLanguage.INSTANCE);
    IElementType OPERATOR = new IElementType("TCSS_OPERATOR", TcssLanguage.INSTANCE);
    IElementType IMPORTANT = new IElementType("TCSS_IMPORTANT", TcssLanguage.INSTANCE);
    /**
     * This is separate from the platform's TokenType.BAD_CHARACTER, and the highlighter accepts
     * both.
     */
    IElementType BAD_CHARACTER = new IElementType("TCSS_BAD_CHARACTER", TcssLanguage.INSTANCE);
}
