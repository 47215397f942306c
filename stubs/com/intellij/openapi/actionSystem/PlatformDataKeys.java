// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.vfs.VirtualFile;

public final class PlatformDataKeys {

    public static final DataKey<Editor> EDITOR = DataKey.create("editor");

    public static final DataKey<VirtualFile> VIRTUAL_FILE = DataKey.create("virtualFile");

    private PlatformDataKeys() { }

}
