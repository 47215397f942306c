// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.actionSystem;

/**
 * A popup group: the host lists its children instead of running it.
 */
public abstract class ActionGroup extends AnAction {

    public abstract AnAction[] getChildren(AnActionEvent e);

    @Override
    public void actionPerformed(AnActionEvent e) {
    }

}
