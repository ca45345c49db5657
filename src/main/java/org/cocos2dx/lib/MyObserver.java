/*
 * Implemented by listeners that ObserverManager.registerObserver collects.
 */
package org.cocos2dx.lib;

/**
 * Told when the data that ApplicationInfo.getListDataFromServer reads has changed.
 */
public interface MyObserver {
    void update(String message);
}
