// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.project;

/**
 * The open project; the plug-in only checks that there is one.
 */
public interface Project {
}
