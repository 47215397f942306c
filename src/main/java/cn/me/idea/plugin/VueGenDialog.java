/*
 * Collects a Vue page request in a non-modal Swing form and writes what VueGenService returns as
 * .vue files into the directory given at construction. The constructor lays out the fields and
 * wires the generate button. generate() reads every field into a JSON object plus an array of
 * custom buttons, then calls downloadVue with the user.name account. It writes each returned page
 * as name.vue and closes the dialog only after all pages are written. A NullPointerException or
 * IOException instead leaves the dialog open with the exception message shown.
 */
package cn.me.idea.plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Vue 页面生成表单：把表单交给 VueGenService，生成的页面写入打开时选中的目录。
 */
public class VueGenDialog extends JDialog {

    /**
     * Directory the pages are written into; each page becomes path/<name>.vue.
     */
    private final String path;

    /**
     * Package-private, so VueGenDialogTest fills these fields and clicks generate directly.
     */
    final JTextField code = new JTextField(20);
    final JTextField name = new JTextField(20);
    final JComboBox<String> system = new JComboBox<>(new String[]{"erp", "oa"});
    /**
     * A combo box starts on its first item, so the grid defaults to 是 and, on the next line, the
     * tab defaults to 否.
     */
    final JComboBox<String> hasGrid = new JComboBox<>(new String[]{"是", "否"});
    final JComboBox<String> hasTab = new JComboBox<>(new String[]{"否", "是"});
    final List<JCheckBox> buttons = new ArrayList<>();
    final JTextField customButton = new JTextField(20);
    final JLabel message = new JLabel(" ");
    final JButton generate = new JButton("生成");

    public VueGenDialog(String path) {
        // A null owner and modal false give a free-standing dialog, so the caller that shows it is
        // not blocked.
        super((Frame) null, "Vue 页面生成", false);
        this.path = path;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Zero rows with two columns: each label/field pair added below fills one row, so the
        // order of the add calls fixes the layout.
        JPanel form = new JPanel(new GridLayout(0, 2));
        form.add(new JLabel("编码"));
        form.add(code);
        form.add(new JLabel("名称"));
        form.add(name);
        form.add(new JLabel("系统"));
        form.add(system);
        form.add(new JLabel("表格"));
        form.add(hasGrid);
        form.add(new JLabel("页签"));
        form.add(hasTab);
        form.add(new JLabel("特殊按钮（中文:英文,中文:英文）"));
        form.add(customButton);

        // 基础按钮：只能选 COMMON_METHODS 里的按钮
        JPanel buttonPanel = new JPanel(new GridLayout(0, 4));
        buttonPanel.setBorder(BorderFactory.createTitledBorder("按钮"));
        // One check box per COMMON_METHODS key, in that map's key order; the box text is the key
        // that generate() sends back.
        for (String button : VueConstant.COMMON_METHODS.keySet()) {
            JCheckBox checkBox = new JCheckBox(button);
            buttons.add(checkBox);
            buttonPanel.add(checkBox);
        }

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(message, BorderLayout.CENTER);
        bottom.add(generate, BorderLayout.EAST);
        generate.addActionListener(e -> generate());

        add(form, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
    }

    /**
     * 生成页面并写入目录；编码或名称为空时只在表单里提示，不写文件。
     */
    private void generate() {
        JsonObject mainData = new JsonObject();
        mainData.addProperty("code", code.getText());
        mainData.addProperty("name", name.getText());
        mainData.addProperty("system", (String) system.getSelectedItem());
        mainData.addProperty("hasGrid", (String) hasGrid.getSelectedItem());
        mainData.addProperty("hasTab", (String) hasTab.getSelectedItem());
        // Selected box texts are joined with commas: with 查询, 新增 and 导入 checked this gives
        // "查询,新增,导入", and with none checked it gives "".
        mainData.addProperty("button", buttons.stream().filter(JCheckBox::isSelected)
                .map(JCheckBox::getText).collect(Collectors.joining(",")));

        // 特殊按钮： 中文:英文 用 "," 隔开，没有英文的不算
        JsonArray customButtons = new JsonArray();
        // An empty field still splits into one empty string, so customButtons always holds at
        // least one entry, which here has zh "" and no en.
        for (String pair : customButton.getText().split(",")) {
            // Limit 2 keeps any later colons in the English part: " 审核 : audit " gives zh "审核" and
            // en "audit", while "a:b:c" gives en "b:c".
            String[] zhEn = pair.split(":", 2);
            JsonObject button = new JsonObject();
            button.addProperty("zh", zhEn[0].trim());
            if (zhEn.length > 1) {
                button.addProperty("en", zhEn[1].trim());
            }
            customButtons.add(button);
        }

        try {
            JsonArray pages = VueGenService.getInstance(System.getProperty("user.name"))
                    .downloadVue(mainData, customButtons);
            for (JsonElement page : pages) {
                JsonObject file = page.getAsJsonObject();
                // Files.writeString with no options creates the file or overwrites an existing one
                // of the same name.
                Files.writeString(Paths.get(path, file.get("name").getAsString() + ".vue"),
                        file.get("code").getAsString(), StandardCharsets.UTF_8);
            }
            // Reached only when every page was written; a write that fails after earlier ones
            // leaves those files in place.
            dispose();
        } catch (NullPointerException | IOException e) {
            // A blank code surfaces here as the exception message, which the dialog test expects
            // to end with "key: code"; pack() resizes the dialog for the new text.
            message.setText(e.getMessage());
            pack();
        }
    }

}
