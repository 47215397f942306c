/*
 * Adds a context action that is shown only for directories. Choosing it opens a VueGenDialog built
 * with that directory's path.
 */
package cn.me.idea.plugin;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;

public class MenuVueGenerator extends AnAction {


    @Override
    public void actionPerformed(@NotNull AnActionEvent actionEvent) {
        final VirtualFile data = actionEvent.getData(PlatformDataKeys.VIRTUAL_FILE);
        // Repeats update's directory test, so selecting anything other than a directory opens
        // nothing.
        if (data.isDirectory()) {
            final VueGenDialog frame = new VueGenDialog(data.getPath());
            // pack sizes the dialog to its contents before it is made visible.
            frame.pack();
            frame.setVisible(true);
        }
    }

    @Override
    public void update(@NotNull AnActionEvent actionEvent) {
        final VirtualFile data = actionEvent.getData(PlatformDataKeys.VIRTUAL_FILE);
        actionEvent.getPresentation().setEnabledAndVisible(data != null && data.isDirectory());
    }

}
