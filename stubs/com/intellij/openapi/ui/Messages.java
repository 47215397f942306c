// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Message dialogs, shown here as text: the title on one line, the message on the next.
 */
public final class Messages {

    private Messages() { }

    public static void showMessageDialog(Project project, String message, String title, Icon icon) {
        System.out.println(title);
        System.out.println(message);
    }

    public static Icon getInformationIcon() {
        return UIManager.getIcon("OptionPane.informationIcon");
    }

}
