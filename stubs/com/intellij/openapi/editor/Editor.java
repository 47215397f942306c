// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.editor;

/**
 * An editor over a text with one caret, whose selection runs from start to end.
 */
public class Editor {

    private final Document document;
    private final Caret caret;

    public Editor(String text, int start, int end) {
        this.document = new Document(text);
        this.caret = new Caret(start, end);
    }

    public Document getDocument() {
        return document;
    }

    public CaretModel getCaretModel() {
        return new CaretModel(caret);
    }

    public SelectionModel getSelectionModel() {
        return new SelectionModel(caret);
    }

}
