/*
 * Declares four callbacks that the platform layer implements and that Launcher passes on to the
 * screens.
 */
package com.torbelor.tapgame;

public interface ActionResolver {
public void showOrNotAdd(boolean show);
public void showOrLoadInterstital();
public void loadInterstital();
public void showInterstital();
}
