/*
 * Callback run on selected editor text, returning any result object.
 */
package cn.me.idea.plugin;

public interface FunctionTask {

    Object execute(String text);

}
