/*
 * Drives VueGenDialog end to end. IdeHost fires MenuVueGenerator on a temporary directory, and the
 * test finds the dialog it opened, fills its package-private fields and clicks generate on the
 * Swing event thread. One test checks the written page; the other checks that a blank code leaves
 * the dialog open with its message and writes nothing.
 */
package cn.me.idea.plugin;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static cn.me.idea.plugin.TextKitTest.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * MenuVueGenerator, fired by the example host, opens VueGenDialog, which writes the pages.
 */
public class VueGenDialogTest {

    /**
     * Fires the action on the directory and returns the dialog it opened.
     */
    private static VueGenDialog open(Path dir) throws Exception {
        // On a directory the action prints nothing, and because the dialog is non-modal, main
        // returns while the dialog stays showing.
        assertEquals("", host("MenuVueGenerator", dir.toString()));
        // Takes the first showing VueGenDialog among all windows and throws if none was opened.
        return (VueGenDialog) Arrays.stream(Window.getWindows())
                .filter(window -> window instanceof VueGenDialog && window.isShowing())
                .findFirst().orElseThrow();
    }

    @Test
    public void generatorWritesThePageIntoThePickedDirectory() throws Exception {
        Path dir = Files.createTempDirectory("vue");
        Path file = Files.writeString(dir.resolve("notes.txt"), "abc");
        // On a text file the action hides itself instead of opening a dialog.
        assertEquals("MenuVueGenerator is hidden\n", host("MenuVueGenerator", file.toString(), "0", "1"));

        VueGenDialog dialog = open(dir);
        // invokeAndWait runs the edits and doClick on the event thread and waits, so generate()
        // has finished before the asserts below.
        SwingUtilities.invokeAndWait(() -> {
            dialog.code.setText("UserInfo");
            dialog.name.setText("用户信息");
            for (JCheckBox button : dialog.buttons) {
                // Checks exactly these three and clears every other box.
                button.setSelected(Arrays.asList("查询", "新增", "导入").contains(button.getText()));
            }
            dialog.customButton.setText("审核:audit");
            dialog.generate.doClick();
        });

        // Not showing means generate() disposed the dialog, which it does only after writing all
        // pages.
        assertFalse(dialog.isShowing());
        String page = Files.readString(dir.resolve("UserInfo.vue"));
        assertTrue(page.contains("ref=\"userForm\""));
        assertTrue(page.contains("ref=\"userGrid\""));
        assertTrue(page.contains("@btn-click=\"queryData\""));
        assertTrue(page.contains("@btn-click=\"jumpTab('add')\""));
        assertTrue(page.contains("<el-dialog title=\"用户信息导入\""));
        assertTrue(page.contains("@btn-click=\"audit\""));
        assertTrue(page.contains("    audit() {"));
        // 页签默认为否
        assertFalse(page.contains("ys-tabs"));
    }

    @Test
    public void blankCodeShowsTheMessageAndWritesNothing() throws Exception {
        Path dir = Files.createTempDirectory("vue");
        VueGenDialog dialog = open(dir);
        SwingUtilities.invokeAndWait(() -> {
            dialog.name.setText("用户信息");
            dialog.generate.doClick();
        });

        assertTrue(dialog.isShowing());
        assertTrue(dialog.message.getText().endsWith("key: code"));
        try (var files = Files.list(dir)) {
            assertEquals(0, files.count());
        }
        // Disposed here because the failed generate left the dialog showing.
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

}
