package cn.me.idea.plugin;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * TextKit and MenuTextKit, created from plugin.xml and fired by the example host on a file.
 */
public class TextKitTest {

    private static final String[] GROUPS = {"TextKit", "MenuTextKit"};

    /**
     * Returns what the call printed.
     */
    static String printed(Callable<?> call) throws Exception {
        // Restored in finally, so a call that throws still leaves System.out as it was.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on and UTF-8 is used both here and when decoding, so Chinese output comes
        // back unchanged.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            call.call();
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Runs the example host in stubs/ with these arguments and returns what it printed.
     */
    static String host(String... args) throws Exception {
        // The cast to Object passes args as the single String[] parameter of main instead of
        // spreading it as varargs.
        return printed(() -> Class.forName("IdeHost").getMethod("main", String[].class).invoke(null, (Object) args));
    }

    private static String notes() throws Exception {
        Path file = Files.createTempFile("notes", ".txt");
        // A new file per call; offsets 0 to 6 cover the six chars 你好，世界a, which the first test
        // expects as the title and as 长度：6.
        Files.writeString(file, "你好，世界abc\n");
        return file.toString();
    }

    @Test
    public void lengthCountShowsTheSelectionAsTitleAndItsLength() throws Exception {
        for (String group : GROUPS) {
            assertEquals("- LengthCount\n- Todo\n你好，世界a\n长度：6\n",
                    host(group, notes(), "0", "6", "LengthCount"));
        }
    }

    @Test
    public void groupsAreHiddenWithoutASelection() throws Exception {
        for (String group : GROUPS) {
            // Offsets 3 to 3 are an empty selection, so update() hides the group and IdeHost
            // prints only the hidden line.
            assertEquals(group + " is hidden\n", host(group, notes(), "3", "3", "LengthCount"));
        }
    }

    @Test
    public void noTaskRunsForTodoOrAnEmptySelection() throws Exception {
        // An editor over "abc" whose selection runs from 1 to 1 and is empty, passed straight to
        // the first child without calling update().
        AnActionEvent empty = new AnActionEvent(new Project() { },
                Map.<DataKey<?>, Object>of(PlatformDataKeys.EDITOR, new Editor("abc", 1, 1)));
        for (String group : GROUPS) {
            assertEquals("- LengthCount\n- Todo\n", host(group, notes(), "0", "6", "Todo"));
            AnAction lengthCount = (group.equals("TextKit") ? new TextKit() : new MenuTextKit())
                    .getChildren(empty)[0];
            // LengthCount run directly on that empty selection must print nothing at all.
            assertEquals("", printed(() -> {
                lengthCount.actionPerformed(empty);
                return null;
            }));
        }
    }

}
