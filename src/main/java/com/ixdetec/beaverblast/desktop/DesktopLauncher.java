/*
 * Opens the game in a desktop window: main builds the window settings and hands them, with a new
 * BeaverBlast, to the desktop application that runs its loop.
 */
package com.ixdetec.beaverblast.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ixdetec.beaverblast.BeaverBlast;

/**
 * Starts the game in a desktop window; the desktop backend stands in for the phone, and a mouse
 * press is touch pointer 0.
 */
public class DesktopLauncher 
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Beaver Blast");
		config.setWindowedMode(960, 540);
		new Lwjgl3Application(new BeaverBlast(), config);
	}
}
