package com.ixdetec.beaverblast;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * One bouncing ball in the 1920x1080 design space; y grows upward, so isUp means ballY is
 * increasing.
 */
public class Ball
{
	//General ball pic
	Texture myPic;
	
	//Ball hit boolean (for multiple collisions)
	boolean isHit;
	
	//Ball x and y and other variables
	int ballX,ballY,ballD;
	
	//Ball Movement Booleans
	boolean isLeft,isUp, isTempImmune;
	
	//Ball Speed Control Variables
	byte H_SPEED = 5;
	byte upSpeed = 15;
	byte downSpeed = 5;
	final float R_SPEED = 1.0f;
	float rotation;
	final short MAX_HEIGHT = 1080;
	
	boolean isVirgin = true;

	
	//Constructor
	public Ball(Texture myPic, int newX, int newY,int width,boolean isLeft, boolean isUp,boolean isTemp)
	{
		rotation = 0;
		isHit = false;
		isTempImmune = false;
		
		H_SPEED = 5;
		upSpeed = 15;
		downSpeed = 5;
		
		this.myPic = myPic;
		ballX = newX;
		ballY = newY;
		ballD = width;
		
		this.isLeft = isLeft;
		this.isUp = isUp;
		isTempImmune = isTemp;
		
		// Smaller balls move sideways faster: 500 wide stays at 5, 250 gets 8, 125 gets 9 (integer
		// division).
		H_SPEED += 5 - (width / 100);
	}
	
	//Usual collision stuff
	public void ResetHit() {isHit = false;}	
	public boolean GetHitValue() {return isHit;}
	public void MakeItHit() {isHit = true;}
	
	public void SetIsLeft(boolean value) {isLeft = value;}
	/**
	 * Each call also sets a fresh speed, 20 up or 10 down, so a collision changes speed as well as
	 * direction.
	 */
	public void SetIsUp(boolean value) 
	{
		isUp = value;
		isVirgin = true;
		
		if (isUp)
		{upSpeed = 20;} else {downSpeed = 10;}
		
	}

	//Standard getter functions
	public int GetBallCentreX() {return ballX + (ballD/2);}
	public int GetBallCentreY() {return ballY + (ballD/2);}
	public int GetBallRadius() {return ballD / 2;}
	public int GetX() {return ballX;}
	public int GetY() {return ballY;}
	public int GetD() {return ballD;}
	
	//Side to side movement processing
	private void ProcessLr()
	{
		//Check if touching wall
		if (ballX <= 0) {ballX = 0; isLeft = false;} 
		else if(ballX + ballD >= 1920) {ballX = 1920 - ballD; isLeft = true;}
		
		//Moving Left
		if (isLeft) {ballX -= H_SPEED;} 
		//Moving Right
		else {ballX += H_SPEED;}
	}
	
	//Top to bottom movement processing
	private void ProcessUd()
	{
		//Floor Hitting
		if (ballY + ballD >= MAX_HEIGHT && !isTempImmune)
		{
			// Caps the ball at the top edge. Skipped while isTempImmune, so a ball spawned at y
			// 1080 can fall in; immunity ends at its first bounce off y 200.
			isUp = false;
			downSpeed = 2;
			//making sure it doesn't go off screen
			ballY = MAX_HEIGHT - ballD;
			isVirgin = false;
		}
		//Roof Hitting Condition
		else if(ballY <= 200) 
		{
			//Making sure it does not go off screen
			ballY = 200; 
			//initiating the upwards movement
			isUp = true;
			//no more immunity
			isTempImmune = false;
			
			// A fast falling ball keeps its speed on the bounce, so it climbs back to about where
			// it fell from.
			if(downSpeed > 20) {upSpeed = downSpeed;} else upSpeed = 20;
			
			
		}
		
		if(isUp)
		{
			ballY += upSpeed;
			// Rising slows by 1 per frame and turns into a fall at 3; falling speeds up by 1 per
			// frame with no limit.
			if (upSpeed > 3)
			{
				upSpeed--;				
			}
			
			else {isUp = false; downSpeed = 2;}
		}
		
		else {downSpeed++; ballY -= downSpeed;}
	}
	
	
	
	//Update for main game loop
	public void Update()
	{
		rotation++;
		
		ProcessLr();
		ProcessUd();
	}
	
	//Draw for main game loop
	public void Draw(SpriteBatch batch)
	{
		// Rotates about the ball centre, scaling the 800x800 texture region to ballD.
		batch.draw(myPic, BeaverBlast.ScaledX(ballX), BeaverBlast.ScaledY(ballY), BeaverBlast.ScaledX(ballD / 2), BeaverBlast.ScaledY(ballD / 2), BeaverBlast.ScaledX(ballD), BeaverBlast.ScaledY(ballD), 1.0f, 1.0f, rotation, 0,0,800,800,false,false);
			
	}
}
