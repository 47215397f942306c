// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.vfs;

import java.io.File;

/**
 * A file or directory on the local disk.
 */
public class VirtualFile {

    private final File file;

    public VirtualFile(String path) {
        this.file = new File(path).getAbsoluteFile();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public String getPath() {
        return file.getPath();
    }

}
