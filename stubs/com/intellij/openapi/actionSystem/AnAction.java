// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.actionSystem;

/**
 * An action the host shows in a menu and runs when it is clicked.
 */
public abstract class AnAction {

    private final String text;

    public AnAction() {
        this(null);
    }

    public AnAction(String text) {
        this.text = text;
    }

    public String getTemplateText() {
        return text;
    }

    /**
     * Called before the action is shown; by default it stays visible.
     */
    public void update(AnActionEvent e) {
    }

    public abstract void actionPerformed(AnActionEvent e);

}
