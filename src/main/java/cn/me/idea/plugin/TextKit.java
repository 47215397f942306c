package cn.me.idea.plugin;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Caret;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.TextRange;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextKit extends ActionGroup {

    /**
     * The group is hidden outright, not just greyed out, when either the project or the selection
     * is missing.
     */
    @Override
    public void update(@NotNull AnActionEvent e) {
        Editor editor = e.getData(PlatformDataKeys.EDITOR);
        e.getPresentation().setEnabledAndVisible(e.getProject() != null && editor.getSelectionModel().hasSelection());
    }

    @Override
    public @NotNull AnAction[] getChildren(@Nullable AnActionEvent event) {
        // Selecting hello yields 5. The count is in UTF-16 chars, so a character outside the Basic
        // Multilingual Plane adds two.
        AnAction lengthCount = getAnAction("LengthCount", (text) -> {
            Messages.showMessageDialog(event.getProject(), "长度：" + text.length(),
                    text, Messages.getInformationIcon());
            return text.length();
        });
        AnAction todo = getAnAction("Todo", null);
        List<AnAction> actions=List.of(lengthCount,todo);
        return actions.toArray(new AnAction[0]);
    }

    public AnAction getAnAction(String text, FunctionTask task) {
        return new AnAction(text) {
            @Override
            public void actionPerformed(@NotNull AnActionEvent event) {
                Editor editor = event.getData(PlatformDataKeys.EDITOR);
                Document document = editor.getDocument();
                Caret caret = editor.getCaretModel().getPrimaryCaret();
                int start = caret.getSelectionStart();
                int end = caret.getSelectionEnd();
                String text = document.getText(new TextRange(start, end));
                // Both a null task and an empty selection bypass the callback, and whatever the
                // callback returns is discarded.
                if (task != null && text != null && text.length() > 0) {
                    task.execute(text);
                }
            }
        };
    }

}
