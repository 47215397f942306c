// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

public class Document {

    private final String text;

    Document(String text) {
        this.text = text;
    }

    public String getText(TextRange range) {
        return text.substring(range.getStartOffset(), range.getEndOffset());
    }

}
