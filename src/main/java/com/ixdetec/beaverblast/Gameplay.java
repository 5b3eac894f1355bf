package com.ixdetec.beaverblast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * One round of play; Reset makes the same object reusable for the next round.
 */
public class Gameplay 
{
	//Textures
	Texture gameHud[], gameTextures[];
	
	//Management of touch operations
	boolean isLeftPressed = false, isRightPressed = false;
	
	//Score counting strings
	String[] numberStrings = {"0","1","2","3","4","5","6","7","8","9"};
	
	//Character
	int charX = 500;
	final byte MOV_SPEED = 20;
	boolean hasStartedPlaying = false;
	
	//Laser code
	short laserX = 0;
	final short MIN_BALL_SIZE = 100;
	boolean isLaserExist =  false, isLaserDamage = true;
	short laserTimer = 0;
	final byte MAX_LASER_TIME = 35;
	
	//Ball Management
	int ballTimer = 0, score = 0;
	/**
	 * Frames between spawns. It drops by 75 each time the field is cleared, and its lowest value
	 * is 425.
	 */
	short MAX_BALL_TIME = 1025;
	float opacity = 0;
	int ballsActive = 0;
	List<Ball> myBalls = new ArrayList<Ball>();
	
	//Sprites
	Sprite selection, movButtons, death;
	
	//Character animation
	byte curFrame = 0, drawFrame = 5;
	boolean isMoving = false;
	
	//Death management
	boolean isLost = false;
	
	//Scoring
	int globalHighScore = 0;
	
	///Only Constructor Required
	public Gameplay(Texture gameHud[], Texture gameTextures[], int oldHighScore)
	{
		//Texture loading
		this.gameHud = gameHud;
		this.gameTextures = gameTextures;
		
		//Sprites
		selection = new Sprite(gameHud[2]);
		// Bounds are scaled once here, so the scale factors must already be set when this object
		// is built.
		selection.setBounds(BeaverBlast.ScaledX(0), BeaverBlast.ScaledY(0), BeaverBlast.ScaledX(250), BeaverBlast.ScaledY(250));

		movButtons = new Sprite(gameHud[0]);
		movButtons.setBounds(BeaverBlast.ScaledX(35), BeaverBlast.ScaledY(0), BeaverBlast.ScaledX(700), BeaverBlast.ScaledY(250));
		
		death = new Sprite(gameTextures[4]);
		death.setBounds(0, 0, BeaverBlast.ScaledX(1920), BeaverBlast.ScaledY(1080));
		
		globalHighScore = oldHighScore;
	}
	

	
	//Save Score
	private void SaveScore()
	{	
		//In case something goes wrong Exception Handling
		try
		{
			//Get file
			FileHandle file = Gdx.files.local("myfile.txt");
			//Write the score as a string into the file
			file.writeString(String.valueOf(globalHighScore), false);
		}	
		catch(Exception ex)
		{
			//Nothing happens...
		}
		
	}	
	
	//Special Score Check Method
	private void CheckScore()
	{
		//If a new high score is set
		if(score > globalHighScore){globalHighScore = score; SaveScore();}
		//if old one is better do nothing
	
	}
	
	/**
	 * The character covers x charX to charX+100 and y 180 to 305. A hit is the ball touching
	 * either top corner with its radius cut to 90%, or its centre inside a box over the body.
	 */
	private boolean HitTest(Ball deathB)
	{
		//Check if ball is in the range in which character can be hit
		if(deathB.GetY() < 305) //180 + 125
		{
			//Calculate distance from square boundaries from all sides
			double distance = Math.pow(deathB.GetBallCentreX() - charX, 2) + Math.pow(deathB.GetBallCentreY() - (180 + 125), 2);
			double distance2 = Math.pow(deathB.GetBallCentreX() - (charX + 100), 2) + Math.pow(deathB.GetBallCentreY() - (180 + 125), 2);
			
			//If the ball is close enough to character body
			if(distance  <= Math.pow(deathB.GetBallRadius() * 0.9, 2) || distance2  <= Math.pow(deathB.GetBallRadius() * 0.9, 2)||
			deathB.GetBallCentreX() > charX && deathB.GetBallCentreX() < charX + 100 && deathB.GetBallCentreY() > 125 && deathB.GetBallCentreY() < 325 )
			{
				//That means it has hit the character
				return true;
			}
		}
		//If outside range generally return false
		return false;
	}
	
	//Even more special collision check
	private void CheckDeath()
	{
		for (int i = 0; i < myBalls.size(); i++)
		{
			// The first hit ends the round, so the score is checked and saved once.
			if(HitTest(myBalls.get(i))) {isLost = true; CheckScore(); break;}		
		}
		
	}
	
	//New Ball Manager Code
	private void NewBalls()
	{
		//If there are no balls left
		if(myBalls.size() == 0)
		{
			//Set the ballTimer so a new ball spawns straight away
			ballTimer = 1450;
			
			//Making sure the MAX BALL TIME does not drop much below 450
			if(MAX_BALL_TIME > 450) {MAX_BALL_TIME -= 75;}
		}
		
		//Incrementing the timer for looped method
		ballTimer++;
		
		//If ball Timer = max ball time
		if(ballTimer >= MAX_BALL_TIME)
		{
			//Reset ballTimer
			ballTimer = 0;
			
			//Create new ball at a random x position at the top
			Ball newBall = new Ball(gameTextures[1], BeaverBlast.randInt(200,1600), 1080, 500, true, false,true);
			
			//Add new ball to the arrayList of balls
			myBalls.add(newBall);
			//Incremenet the number of ball count
			ballsActive++;
		}
	}
	
	//Laser call method
	private void FireLaser()
	{
		//If the laser does not exist
		if(!isLaserExist)
		{
			//Make it exist
			isLaserExist = true;
			//Make it doable
			isLaserDamage = true;
			//Set its X coordinate
			laserX = (short) (charX - 15);
		}
	}
	
	//Laser Animation method
	private void ProcessLaser()
	{
		//If laser exists
		if(isLaserExist)
		{
			//Increase Timer for looper it is within
			laserTimer++;
			
			//If timer exceeds maximum laser time
			if(laserTimer >= MAX_LASER_TIME)
			{
				//Laser doesn't exist
				isLaserExist = false;
				//Reset its timer
				laserTimer = 0;
			}
		}
	}
	
	//Hud Manager (Movement and Animation)
	private void CheckHud()
	{
		//Reset Coordinate
		isLeftPressed = false;
		// Left wins if both zones are touched; the gap from 300 to 400 does nothing. The move
		// checks keep the 100-wide character between 0 and 1920.
		isRightPressed = false;
		
		//Imagine its left
		if(BeaverBlast.IsTouch(0,300,0,275,1))
		{
			//LeftPressed
			isLeftPressed = true;
			//Set the selection to be in appropriate position
			selection.setX(BeaverBlast.ScaledX(0));
			//Moving to left
			if(charX >= MOV_SPEED) {charX -= MOV_SPEED;} 
		}
		
		//Imagine its right
		else if(BeaverBlast.IsTouch(400,750,0,275,1))
		{
			//Right Pressed
			isRightPressed = true;
			//Selection set to be in right position
			selection.setX(BeaverBlast.ScaledX(500));
			//Checking if moving will not get it off the screen
			if(charX + 100 + MOV_SPEED <= 1920) {charX += MOV_SPEED;}
			
		}
		
		//Fire on a new touch on the right part of the screen or above the movement buttons
		if(BeaverBlast.IsTouch(750,1920,0,1080, 1))
		{
			// Fire zones exclude the movement strip, so steering never fires; only a new touch
			// fires.
			if (Gdx.input.justTouched()) {FireLaser();}
		}
		else if (BeaverBlast.IsTouch(0, 750, 275, 1080, 1))
		{
			if (Gdx.input.justTouched()) {FireLaser();}
		}
	}
	
	//Laser Hit Ball method
	private void CheckHit()
	{
		//Run through all the balls currently in existence
		for (int i = 0; i < myBalls.size(); i++)
		{
			//Check if laser is in the x range for this ball
			if (laserX > myBalls.get(i).GetX() &&laserX < myBalls.get(i).GetX() + myBalls.get(i).GetD())
			{
				//That means the laser has hit the ball, so set damage switch
				isLaserDamage = false;
				
				//Check if the ball has hit the minimum ball size
				if (myBalls.get(i).GetD() <= MIN_BALL_SIZE)
				{
					//Remove the ball
					myBalls.remove(i);
					//Decrease the number of active balls
					ballsActive--;
					//Increase the score
					score++;
				}
				else
				{
					//Store all the relevant data on the ball
					int x = myBalls.get(i).GetX(); 
					// Values are read before the old ball is removed. Each hit scores 1, and sizes
					// go 500, 250, 125, 62; 62 is small enough to be removed, so one 500 ball
					// takes 15 hits.
					int y = myBalls.get(i).GetY();
					int w = myBalls.get(i).GetD();
					
					//Create new ball based on that data, leaving a new smaller ball
					Ball ball1 = new Ball(gameTextures[1], x,y,w/2,true, false, false);
					//Repeating that operation with another ball
					Ball ball2 = new Ball(gameTextures[1],(x + w /2) ,y + w / 2,w/2,false, true, false);
					
					//Remove the old ball and add the new ones
					myBalls.remove(i);
					//Decrease the active balls count as its removing it
					ballsActive--;
					
					//Add the new ones to the game
					myBalls.add(ball1);
					myBalls.add(ball2);
					
					//Add 2 more balls
					ballsActive += 2;
					//As well as increase the score
					score++;
					
				}
			// Only the first ball under the beam is hit; the list has just changed, so the loop
			// must not go on.
			return; //return statement needed as further ball check would generate crash
			}
		}
		
	}
		
	//Start the game / generate the initial ball method
	private void StartGame()
	{
		if(!hasStartedPlaying)
		{
			// The first ball starts over the character, rising and 500 wide.
			Ball newBall = new Ball(gameTextures[1], charX, 300, 500, false, true, false);
			myBalls.add(newBall);
			ballsActive++;
			hasStartedPlaying = true;
		}
	}
	
	//Ball Update method (looper method)
	private void ProcessBalls()
	{
		// Positions move first so the collision pass sees where the balls are now.
		for (int i = 0; i < myBalls.size(); i++)
		{
			myBalls.get(i).Update();
		}
	}
	
	//Ball Collisions
	private boolean IsCollide(Ball ball1, Ball ball2)
	{
		//Calculate distance squared between
		double distance = Math.pow(ball2.GetBallCentreX() - ball1.GetBallCentreX(), 2) +
				 Math.pow(ball2.GetBallCentreY() - ball1.GetBallCentreY(), 2);
		//Distance is calculated between the central points
		
		//Calculate total distance defined by radii
		double maxDis = Math.pow(ball1.GetBallRadius() + ball2.GetBallRadius(), 2);
		
		//Check if the centres are closer than the sum of the radii
		if(distance <= maxDis)
		{
			//Left / right manager
			//If ball2 is on right side of ball1
			if(ball2.GetBallCentreX() >= ball1.GetBallCentreX()) 
			{
				//Make ball2 move right
				ball2.SetIsLeft(false);
				//Make ball1 move left
				ball1.SetIsLeft(true);
			}
			//If ball2 is on left of ball 1 
			else
			{
				//Make ball2 move left
				ball2.SetIsLeft(true);
				//Make ball1 move right
				ball1.SetIsLeft(false);
			}
			//Above / below manager
			//IF ball 2 is above ball1 (larger y coordinate)
			if(ball2.GetBallCentreY() >= ball1.GetBallCentreY())
			{
				//MOVE IT UP
				ball2.SetIsUp(true);
				//MOVE BALL 1 DOWN
				ball1.SetIsUp(false);
			}
			else
			{
				//Moving ball2 down
				ball2.SetIsUp(false);
				
				//Moving ball1 up
				ball1.SetIsUp(true);
			}
			//Collision is true - the reaction has been handed
			return true;
		}
		
		//They are out of range so no collision
		return false;
		
	}
	
	//Main Ball Collision Check Method
	private void CheckBalls()
	{
		//First reset ever balls hit to false
		for(int i = 0; i < myBalls.size(); i++)
		{
			//Make balls non-hit
			myBalls.get(i).ResetHit();
		}
		
		//Running main loop for the collision checks
		//Outer loop 
		for (int i = 0; i < myBalls.size(); i++)
		{
			//If the current ball has not collided yet
			if(!myBalls.get(i).GetHitValue())
			{
				//Inner loop testing for collisions
				for (int z = 0; z < myBalls.size(); z++)
				{
					//If z and i are not the same ball
					if(z != i)
					{
						//Test for collisions with 1st and 2nd ball and single sample
						if(!myBalls.get(z).GetHitValue() && IsCollide(myBalls.get(i), myBalls.get(z)))
						{
							//Collision has occured so mark balls as hit
							myBalls.get(i).MakeItHit();
							// Balls already marked hit are skipped as the other ball, and the
							// outer ball stops at its first pairing, so each frame's reactions
							// use the first pairing found.
							myBalls.get(z).MakeItHit();
							break;
						}
					}
				}
					
			}
		}
		

	}
	
	//Character Animation Method
	private void Animate()
	{
		//Increasing current Frame as a counter
		curFrame++;
		
		//Max framecount reached
		if (curFrame > 5)
		{
			//Resetting counter
			curFrame = 0;
			//Left and right drawings
			if(drawFrame == 5) {drawFrame = 6;}
			//Middle drawing
			else {drawFrame = 5;}
		}
		
	}
	
	//Method to reset everything
	public void Reset()
	{
		//Reset ball timer and important variables
		MAX_BALL_TIME = 1025;
		// globalHighScore is kept across rounds.
		ballTimer = score = 0;
		myBalls.clear();
		isLost = hasStartedPlaying = isLaserExist = false;
		laserTimer = 0;
		opacity = 0;
		charX = 500;
		
		}
	
	//Update code
	public boolean Update()
	{
		//It should still be playing
		if(!isLost)
		{
			StartGame();
			
			CheckHud();
			
			// Order matters: move, collide, spawn, laser, then death, so death is judged on final
			// positions.
			ProcessBalls();
			
			CheckBalls();
			
			NewBalls();
			
			//Process laser hit only when its still damaging
			if(isLaserExist && isLaserDamage) {CheckHit();}
			
			ProcessLaser();
			
			//If not moving
			if(!isLeftPressed && !isRightPressed)
			{
				//Default frame
				drawFrame = 5;
			}
			//Process animation only when moving
			else
			{
				// Switches frames 5 and 6 every 6 frames while moving.
				Animate();
			}
			
			//Final check to see if a ball has hit the character
			CheckDeath();
		}
		else
		{
			//to fade in death screen
			if(opacity < 1) {opacity += 0.01f;}
			if(opacity >= 1) {opacity = 1;}
			// The tap is ignored for about the first 46 frames of fade-in, and scores show only at
			// full opacity after about 100 frames.
			if(Gdx.input.justTouched() && opacity > 0.45f) {return true;} 
		}
		
		return false;

	}
	
	//DrawNum method
	private void DrawNum(SpriteBatch batch, int myNum, int width, int xPos, int yPos)
	{
		// myNum must not be negative, as a minus sign fails Integer.valueOf. Digit d is the
		// 100x200 strip piece at x d*100; 42 at width 50 draws 4 at xPos and 2 at xPos+50.
		String numS = String.valueOf(myNum);
		
		for(int i = 0; i < numS.length(); i++)
		{
			String subString = numS.substring(i, i + 1);
		
			for(int h = 0; h < numberStrings.length; h++)
			{
				int num1 = Integer.valueOf(subString);
				int num2 = Integer.valueOf(numberStrings[h]);
				
				if(num1 == num2)
				{
					batch.draw(gameTextures[3], BeaverBlast.ScaledX((i * width) + xPos), BeaverBlast.ScaledY(yPos), //position
							BeaverBlast.ScaledX(width), BeaverBlast.ScaledY(width * 2), //size
							num1 * 100, 0, 100,200, //position in texture and size of piece to draw
							false, false); //flipping
					
					break;
				}
			}
			
		}
	}
	
	//Method to draw everything
	public void Draw(SpriteBatch batch)
	{
		//Background
		batch.draw(gameTextures[0], BeaverBlast.ScaledX(0), BeaverBlast.ScaledY(0), BeaverBlast.ScaledX(1920), BeaverBlast.ScaledY(1080));

		//Movement Buttons
		movButtons.draw(batch,0.6f);
		
		//Selection drawing
		if(isLeftPressed || isRightPressed)
		{
			selection.draw(batch,0.75f);
		}
		
		
		//Character
		batch.draw(gameTextures[drawFrame], BeaverBlast.ScaledX(charX), BeaverBlast.ScaledY(180), BeaverBlast.ScaledX(100), BeaverBlast.ScaledY(125));
		
		//Balls
		for(int i = 0; i < myBalls.size(); i++)
		{
			myBalls.get(i).Draw(batch);
		}
		
		//Laser
		if(isLaserExist)
		{
			//Draw it
			batch.draw(gameTextures[2], BeaverBlast.ScaledX(laserX), BeaverBlast.ScaledY(300), BeaverBlast.ScaledX(60), BeaverBlast.ScaledY(780));

		}

		if (isLost)
		{
			// Drawn last so the death screen covers the play field.
			death.draw(batch, opacity);
			if (opacity >= 1)
			{
				//Score and High Score
				DrawNum(batch, score, 100, 1300, 630);
				DrawNum(batch, globalHighScore, 100, 1125, 300);
				
				//SHI and words
				batch.draw(gameTextures[7], BeaverBlast.ScaledX(300), BeaverBlast.ScaledY(300), BeaverBlast.ScaledX(800), BeaverBlast.ScaledY(200));

			}
		}
		else
		{
			//Regular Score
			DrawNum(batch, score, 50, 900, 980);
		}
	}	
}
