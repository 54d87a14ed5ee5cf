/*
 * Colors TCSS text in the editor. It runs a TcssLexer over the document and maps each token type
 * it produces to a text attributes key. Every key is tied to one of the platform's default
 * language colors, so TCSS tokens follow the active color scheme unless the user sets TCSS colors
 * separately. Token types that are not matched get no special attributes.
 */
package de.garritro.intellij;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.HighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

public final class TcssSyntaxHighlighter extends SyntaxHighlighterBase {
    /**
     * The second argument is the fallback key, whose scheme color is used until the user overrides
     * the TCSS_ entry. The external name string identifies the entry in color schemes.
     */
    public static final TextAttributesKey SELECTOR = TextAttributesKey.createTextAttributesKey(
            "TCSS_SELECTOR", DefaultLanguageHighlighterColors.CLASS_NAME);
    public static final TextAttributesKey PROPERTY = TextAttributesKey.createTextAttributesKey(
            "TCSS_PROPERTY", DefaultLanguageHighlighterColors.INSTANCE_FIELD);
    public static final TextAttributesKey VALUE = TextAttributesKey.createTextAttributesKey(
            "TCSS_VALUE", DefaultLanguageHighlighterColors.STRING);
    public static final TextAttributesKey UNIT = TextAttributesKey.createTextAttributesKey(
            "TCSS_UNIT", DefaultLanguageHighlighterColors.KEYWORD);
    public static final TextAttributesKey IMPORTANT = TextAttributesKey.createTextAttributesKey(
            "TCSS_IMPORTANT", DefaultLanguageHighlighterColors.METADATA);
    public static final TextAttributesKey VARIABLE = TextAttributesKey.createTextAttributesKey(
            "TCSS_VARIABLE", DefaultLanguageHighlighterColors.METADATA);
    public static final TextAttributesKey NUMBER = TextAttributesKey.createTextAttributesKey(
            "TCSS_NUMBER", DefaultLanguageHighlighterColors.NUMBER);
    public static final TextAttributesKey COMMENT = TextAttributesKey.createTextAttributesKey(
            "TCSS_COMMENT", DefaultLanguageHighlighterColors.LINE_COMMENT);
    public static final TextAttributesKey BRACES = TextAttributesKey.createTextAttributesKey(
            "TCSS_BRACES", DefaultLanguageHighlighterColors.BRACES);
    public static final TextAttributesKey DOT = TextAttributesKey.createTextAttributesKey(
            "TCSS_DOT", DefaultLanguageHighlighterColors.DOT);
    public static final TextAttributesKey HASH = TextAttributesKey.createTextAttributesKey(
            "TCSS_HASH", DefaultLanguageHighlighterColors.OPERATION_SIGN);
    public static final TextAttributesKey OPERATOR = TextAttributesKey.createTextAttributesKey(
            "TCSS_OPERATOR", DefaultLanguageHighlighterColors.OPERATION_SIGN);
    public static final TextAttributesKey BAD = TextAttributesKey.createTextAttributesKey(
            "TCSS_BAD_CHARACTER", HighlighterColors.BAD_CHARACTER);

    @Override
    public @NotNull Lexer getHighlightingLexer() {
        // A new lexer is returned on each call, so no lexer state is shared between highlighting
        // sessions.
        return new TcssLexer();
    }

    @Override
    public TextAttributesKey @NotNull [] getTokenHighlights(IElementType tokenType) {
        // Token types are compared by reference, which works because each type in TcssTypes is
        // created once as a constant. Identifiers and strings both use the VALUE color.
        if (tokenType == TcssTypes.IDENTIFIER) return pack(VALUE);
        if (tokenType == TcssTypes.VARIABLE) return pack(VARIABLE);
        if (tokenType == TcssTypes.NUMBER) return pack(NUMBER);
        if (tokenType == TcssTypes.IMPORTANT) return pack(IMPORTANT);
        if (tokenType == TcssTypes.STRING) return pack(VALUE);
        if (tokenType == TcssTypes.COMMENT) return pack(COMMENT);
        // Braces and parentheses share one color, and colons, semicolons, commas and operators
        // share another, below.
        if (tokenType == TcssTypes.BRACES || tokenType == TcssTypes.PARENTHESES) return pack(BRACES);
        if (tokenType == TcssTypes.DOT) return pack(DOT);
        if (tokenType == TcssTypes.HASH) return pack(HASH);
        if (tokenType == TcssTypes.OPERATOR || tokenType == TcssTypes.COLON
                || tokenType == TcssTypes.SEMICOLON || tokenType == TcssTypes.COMMA) {
            return pack(OPERATOR);
        }
        // Both the language's own bad-character type and the platform's generic one are colored as
        // errors, whichever one the lexer emits.
        if (tokenType == TcssTypes.BAD_CHARACTER || tokenType == TokenType.BAD_CHARACTER) {
            return pack(BAD);
        }
        // Any other token, such as whitespace, gets an empty array and shows in the default text
        // color.
        return TextAttributesKey.EMPTY_ARRAY;
    }
}
