// Stand-in for the IntelliJ Platform API: only the members this plug-in and IdeHost use.
package com.intellij.openapi.actionSystem;

/**
 * How an action shows in its menu; visible until update() says otherwise.
 */
public class Presentation {

    private boolean visible = true;

    public void setEnabledAndVisible(boolean enabledAndVisible) {
        this.visible = enabledAndVisible;
    }

    public boolean isVisible() {
        return visible;
    }

}
