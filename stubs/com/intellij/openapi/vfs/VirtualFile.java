// Stand-in for the IntelliJ Platform API (no registry here serves it): a file on disk.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public record VirtualFile(Path path) {
}
