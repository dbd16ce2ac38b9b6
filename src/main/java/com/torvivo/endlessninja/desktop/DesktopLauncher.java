/*
 * Starts the game on the desktop. It opens an LWJGL3 window titled and sized from the virtual
 * dimensions in Vars, and that window runs MyGame, which passes each lifecycle call on to its
 * ScreenManager.
 */
package com.torvivo.endlessninja.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.torvivo.endlessninja.MyGame;
import com.torvivo.endlessninja.Vars;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Endless Ninja");
		config.setWindowedMode(Vars.VIRTUAL_WIDTH, Vars.VIRTUAL_HEIGHT);
		new Lwjgl3Application(new MyGame(), config);
	}
}
