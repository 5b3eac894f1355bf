/*
 * Times the opening logo screen by counting update calls and reports when it is done so the caller
 * can change state, while Draw shows the logo as a centred 1080-unit square.
 */
package com.ixdetec.beaverblast;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Intro 
{
	//Intro timer
	byte currentTimer = 0;
	final byte MAX_TIME = 127;
	
	//Textures
	Texture ourLogo;
	
	public Intro(Texture ourLogo)
	{
		this.ourLogo = ourLogo;
	}
	
	//Method for update operations
	public boolean Update()
	{
		currentTimer++;
		
		if(currentTimer >= MAX_TIME)
		{
			return true;
		}
		
		return false;
	}
	
	//Method for draw operations
	public void Draw(SpriteBatch batch)
	{
		// An x of 420 centres the logo, since 420 + 1080 + 420 = 1920.
		batch.draw(ourLogo, BeaverBlast.ScaledX(420), BeaverBlast.ScaledY(0), BeaverBlast.ScaledX(1080), BeaverBlast.ScaledY(1080));
	}

}
