// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.editor;

public class SelectionModel {

    private final Caret caret;

    SelectionModel(Caret caret) {
        this.caret = caret;
    }

    /**
     * An empty selection (start == end) is no selection.
     */
    public boolean hasSelection() {
        return caret.getSelectionStart() != caret.getSelectionEnd();
    }

}
