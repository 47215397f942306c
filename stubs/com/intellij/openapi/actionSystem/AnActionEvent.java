// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.util.Map;

/**
 * What the host hands to update() and actionPerformed(): the project, the data of the place the
 * action was fired in, and the presentation update() sets.
 */
public class AnActionEvent {

    private final Project project;
    private final Map<DataKey<?>, Object> data;
    private final Presentation presentation = new Presentation();

    public AnActionEvent(Project project, Map<DataKey<?>, Object> data) {
        this.project = project;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(DataKey<T> key) {
        return (T) data.get(key);
    }

    public Project getProject() {
        return project;
    }

    public Presentation getPresentation() {
        return presentation;
    }

}
