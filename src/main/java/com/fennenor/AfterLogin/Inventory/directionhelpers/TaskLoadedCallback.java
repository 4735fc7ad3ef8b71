/*
 * Declares one method, onTaskDone, that accepts any number of values of any type.
 */
package com.fennenor.AfterLogin.Inventory.directionhelpers;

public interface TaskLoadedCallback {
    void onTaskDone(Object... values);
}
