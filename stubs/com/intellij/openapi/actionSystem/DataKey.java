// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.actionSystem;

/**
 * Names one kind of data in an AnActionEvent; each key is its own instance.
 */
public final class DataKey<T> {

    private DataKey() { }

    public static <T> DataKey<T> create(String name) {
        return new DataKey<>();
    }

}
