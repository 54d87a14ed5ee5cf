/*
 * Connects the TCSS lexer, parser and element types to the IDE. Each call creates a fresh
 * TcssLexer or TcssParser, and the file node type is FILE. Comment and string tokens are
 * identified by their types, and AST nodes are wrapped in PSI classes according to their element
 * type.
 */
package de.garritro.intellij;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;

public final class TcssParserDefinition implements ParserDefinition {
  @Override
  public @NotNull Lexer createLexer(Project project) {
    return new TcssLexer();
  }

  @Override
  public @NotNull PsiParser createParser(Project project) {
    return new TcssParser();
  }

  @Override
  public @NotNull IFileElementType getFileNodeType() {
    return TcssTypes.FILE;
  }

  @Override
  public @NotNull TokenSet getCommentTokens() {
    return TokenSet.create(TcssTypes.COMMENT);
  }

  @Override
  public @NotNull TokenSet getStringLiteralElements() {
    return TokenSet.create(TcssTypes.STRING);
  }

  @Override
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    // Only declaration, variable declaration and selector nodes get their own PSI classes; rules
    // and every other type become a plain ASTWrapperPsiElement.
    if (node.getElementType() == TcssTypes.DECLARATION) {
      return new TcssDeclaration(node);
    }
    if (node.getElementType() == TcssTypes.VARIABLE_DECLARATION) {
      return new TcssVariableDeclaration(node);
    }
    if (node.getElementType() == TcssTypes.SELECTOR) {
      return new TcssSelector(node);
    }
    return new ASTWrapperPsiElement(node);
  }

  @Override
  public @NotNull PsiFile createFile(@NotNull FileViewProvider viewProvider) {
    return new TcssFile(viewProvider);
  }

  /**
   * MAY lets the platform put any two tokens next to each other, with or without whitespace
   * between them.
   */
  @Override
  public @NotNull SpaceRequirements spaceExistanceTypeBetweenTokens(ASTNode left, ASTNode right) {
    return SpaceRequirements.MAY;
  }
}
