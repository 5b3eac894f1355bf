package com.ixdetec.beaverblast;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

public class BeaverBlast extends ApplicationAdapter {
	
	//Our Screen Variable
	static double xScaleF = 0, yScaleF = 0;
	
	//States
	byte gameState = 0;
	final byte STATE_OPENING = 0;
	final byte STATE_INTRO = 1;
	final byte STATE_MENU = 2;
	final byte STATE_GAME = 3;
	
	//Graphics
	SpriteBatch batch;
	
	//Opening and Gameplay
	Intro myOpening;
	Gameplay myGame;
	
	//Static Designed Screen Variables
	final double screenWidthO = 1920, screenHeightO = 1080;
	
	//Menu Specific variables
	short b1 = 0,b2 = 1920;
	boolean isMovingUp = false;
	short nameY = 400;
	
	//Textures
	Texture back, name, play;
	
	//RandInt Generator code
	public static int randInt(int min, int max) {	
		// Both bounds are inclusive, so randInt(200,1600) can return 1600; max below min makes
		// nextInt throw.
	    return new Random().nextInt((max - min) + 1) + min;
	}
	
	//Scaled coord generation methods
	public static float ScaledX(int x) {return (float) (x * xScaleF);} 
	public static float ScaledY(int y) {return (float) (y * yScaleF);} 
	
	//Tempscreen coord generators
	//Need double calls to flip-flop scaling
	public static int TouchX(int x) {return (int) (x / xScaleF);} 
	/**
	 * Input y grows downward but drawing y grows upward, so the result is flipped: a touch at the
	 * top edge gives 1080.
	 */
	public static int TouchY(int y) {return (int) (1080.0 - y / yScaleF);} 
	
	
	//Method to easily check if touch occurs in specified range
	public static boolean IsTouch(int x1, int x2, int y1, int y2, int lastFinger)
	{
		//Cycling through all possible fingers (to be expanded)
		for(int i = 0; i < lastFinger + 1; i++)
		{
			//Check if certain finger touching the screen
			if(Gdx.input.isTouched(i))
			{
				//Get Touch Coordinates for specified finger
				int touchX = TouchX(Gdx.input.getX(i));
				int touchY = TouchY(Gdx.input.getY(i));
				
				//Comparing those touch values to the boundaries set in parameters
				if(touchX >= x1 && touchX <= x2 && touchY >= y1 && touchY <= y2) 
				//if the touch coordinates are within the range of the parameters
				{ return true;}
			}
		}
		
		return false;
	}
	
	@Override
	
	//Create method
	public void create () 
	{
		//Initialise Main SpriteBatch Renederer
		batch = new SpriteBatch();
		
		//Set the Varaibles for our scaling factor
		xScaleF = Gdx.graphics.getWidth() / screenWidthO;
		yScaleF = Gdx.graphics.getHeight() / screenHeightO;
		
		//Creating Textures
		Texture ourLogo = new Texture("newLogo.png");
		
		
		// Gameplay reads both arrays by index, so the order here is fixed: ball at 1, beam 2,
		// digits 3, death 4, character frames 5 and 6, high score 7.
		Texture gameHud[] = {new Texture("buttons.png"), new Texture("pause.png"), new Texture("selection.png")};
		
		Texture gameTextures[] = {new Texture("forest.png"), new Texture("Ball.png"), new Texture("beam.png"), new Texture("numbers.png"), new Texture("death.png"), new Texture("1.png"), new Texture("2.png"), new Texture("hiscore.png")};
				
		back = gameTextures[0];
				
		name = new Texture("name.png");
		play = new Texture("play.png");
		
		myOpening = new Intro(ourLogo);
		
		// A missing or unreadable score file starts the high score at 0.
		int oldHighScore;
		
		//Try to read stored high score
		try
		{
			//Read file
			FileHandle file = Gdx.files.local("myfile.txt");
	
			//Convert the string to int
			oldHighScore = Integer.valueOf(file.readString());
		}
		//If not stored high score, make first time high score
		catch(Exception ex)
			{oldHighScore = 0;} 
		
		myGame = new Gameplay(gameHud, gameTextures, oldHighScore);
	}
	
	private void TimeManagement()
	{
		
		// Runs after every update, holding the loop near 30 frames per second; all per-frame
		// speeds assume that rate.
		try
		{
			//Sleep for about 33ms (~30fps) minus the frame time
			Thread.sleep((long) (33.0f - Gdx.graphics.getDeltaTime()));
		}
		catch(InterruptedException ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Two background copies 1920 apart scroll 25 per frame and swap places once one is fully off
	 * screen; the title bobs between 400 and 580.
	 */
	private void Menu()
	{
		//Background movement movement
		b1-= 25;
		b2-= 25;
		
		//Reset condition for b1 and b2
		if(b1 <= -1920) {b1 = 1920; b2 = 0;}
		if(b2 <= -1920) {b2 = 1920; b1 = 0;}
		
		//Title Movement
		if(isMovingUp) 
		{
			nameY += 12; 
			
			if(nameY > 580) 
			{
				nameY = 580; 
				isMovingUp = false;
			}
		}
		else 
		{nameY -= 12; if(nameY < 400)
			{nameY = 400;
			isMovingUp = true;}}
		
		// Same rectangle the play button is drawn in; justTouched means holding a finger down does
		// not start a game.
		if(IsTouch(660,1260,390,690,1))
		{
			if(Gdx.input.justTouched()) {gameState = STATE_GAME;}
		}
	}
	
	private void Update()
	{
		switch(gameState)
		{
		case STATE_OPENING:
			if(myOpening.Update()) {gameState = STATE_MENU;}
		break;
		
		case STATE_MENU:
			Menu();
		break;
		
		case STATE_GAME:
			// Reset runs before returning to the menu so the next game starts with no balls and
			// score 0.
			if(myGame.Update()) {myGame.Reset(); gameState = STATE_MENU;}
		break;
		
		}
		
		TimeManagement();
		
	}

	//Render Method
	@Override
	public void render () 
	{
		Update();
		
		Gdx.gl.glClearColor(0, 0, 0, 1); // Colour to set default based on RGBA Format
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); // Clear Default
		
		batch.begin(); // BEGIN GRAPHIC OPERATIONS
		
		switch(gameState)
		{
		case STATE_OPENING:
			myOpening.Draw(batch);
		break;
		
		case STATE_MENU:
			batch.draw(back, ScaledX(b1), ScaledY(0), ScaledX(1920), ScaledY(1080));
			batch.draw(back, ScaledX(b2), ScaledY(0), ScaledX(1920), ScaledY(1080));
			
			batch.draw(play, ScaledX(660), ScaledY(390), ScaledX(600), ScaledY(300));
			
			batch.draw(name, ScaledX(25), ScaledY(nameY), ScaledX(1000), ScaledY(500));
		break;
		
		case STATE_GAME:
			myGame.Draw(batch);
		break;
		
		}
		
		batch.end(); // END GRAPHICS OPERATIONS
	}
	
	//Dispose Method: the batch and every texture loaded in create()
	@Override
	public void dispose()
	{
		batch.dispose();
		myOpening.ourLogo.dispose();
		for (Texture texture : myGame.gameHud) {texture.dispose();}
		for (Texture texture : myGame.gameTextures) {texture.dispose();}
		name.dispose();
		play.dispose();
	}
	
}
