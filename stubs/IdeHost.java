// Example host, not part of the plug-in: it does the IDE's part for one action, over the
// stand-in IntelliJ Platform API beside it in stubs/.

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Usage: IdeHost ACTION_ID PATH [START END [CHILD]]. Creates the action that META-INF/plugin.xml
 * registers under ACTION_ID and fires it on PATH, a directory or a UTF-8 text file opened in an
 * editor with the selection from START to END. A group lists its children and runs CHILD.
 */
public class IdeHost {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        AnAction action = createAction(args[0]);
        File file = new File(args[1]);
        Map<DataKey<?>, Object> data = new HashMap<>();
        data.put(PlatformDataKeys.VIRTUAL_FILE, new VirtualFile(args[1]));
        if (file.isFile()) {
            int start = args.length > 3 ? Integer.parseInt(args[2]) : 0;
            int end = args.length > 3 ? Integer.parseInt(args[3]) : 0;
            data.put(PlatformDataKeys.EDITOR, new Editor(Files.readString(file.toPath()), start, end));
        }
        AnActionEvent event = new AnActionEvent(new Project() { }, data);
        String child = args.length > 4 ? args[4] : null;
        // The IDE fires actions on the Swing event thread.
        SwingUtilities.invokeAndWait(() -> {
            action.update(event);
            if (!event.getPresentation().isVisible()) {
                System.out.println(args[0] + " is hidden");
            } else if (action instanceof ActionGroup) {
                AnAction[] children = ((ActionGroup) action).getChildren(event);
                for (AnAction each : children) {
                    System.out.println("- " + each.getTemplateText());
                }
                for (AnAction each : children) {
                    if (each.getTemplateText().equals(child)) {
                        each.actionPerformed(event);
                    }
                }
            } else {
                action.actionPerformed(event);
            }
        });
    }

    private static AnAction createAction(String id) throws Exception {
        org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(IdeHost.class.getResourceAsStream("/META-INF/plugin.xml"));
        for (String tag : new String[]{"action", "group"}) {
            NodeList elements = xml.getElementsByTagName(tag);
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                if (id.equals(element.getAttribute("id"))) {
                    return (AnAction) Class.forName(element.getAttribute("class"))
                            .getDeclaredConstructor().newInstance();
                }
            }
        }
        throw new IllegalArgumentException("plugin.xml registers no action " + id);
    }

}
