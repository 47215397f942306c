// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.editor;

public class CaretModel {

    private final Caret primaryCaret;

    CaretModel(Caret primaryCaret) {
        this.primaryCaret = primaryCaret;
    }

    public Caret getPrimaryCaret() {
        return primaryCaret;
    }

}
