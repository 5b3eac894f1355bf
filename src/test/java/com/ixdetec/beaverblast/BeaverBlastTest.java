/*
 * Drives a whole BeaverBlast through rendered frames and scripted presses, one test per player
 * action: logo timing, starting a round, steering, firing, bouncing, losing and the saved high
 * score. The helpers write Gameplay fields directly so that a hit or a loss is certain on the next
 * frame.
 */
package com.ixdetec.beaverblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;

/** One test for each thing a player does, through BeaverBlast as the launcher runs it. */
public class BeaverBlastTest extends GameTest
{
	/** The first ball is near x 500 and 500 wide; the beam starts at charX - 15. */
	void fireOverFirstBall()
	{
		// One frame lets the round's first ball appear; charX 700 puts the beam at 685, inside
		// that ball, and the press then fires.
		frames(1);
		game.myGame.charX = 700;
		press(1500, 700);
	}

	void dropBallOnCharacter()
	{
		Ball ball = game.myGame.myBalls.get(0);
		// Puts the first ball 200 left of the character and low at y 200, so the next frame finds
		// it on the character.
		ball.ballX = game.myGame.charX - 200;
		ball.ballY = 200;
		frames(1);
	}

	@Test
	public void logoShowsFor127FramesThenMenu()
	{
		frames(126);
		assertEquals(game.STATE_OPENING, game.gameState);
		frames(1);
		assertEquals(game.STATE_MENU, game.gameState);
	}

	@Test
	public void pressOnPlayStartsRoundAndElsewhereDoesNot()
	{
		game.gameState = game.STATE_MENU;
		press(300, 900);
		assertEquals(game.STATE_MENU, game.gameState);
		touch(false, 960, 540);
		frames(1);
		assertEquals(game.STATE_MENU, game.gameState);
		press(960, 540);
		assertEquals(game.STATE_GAME, game.gameState);
	}

	@Test
	public void holdingSteeringZonesMovesCharacter()
	{
		startRound();
		touch(false, 150, 100);
		frames(3);
		// From the start x of 500, three left-zone frames at 20 each give 440, then two right-zone
		// frames give 480.
		assertEquals(440, game.myGame.charX);
		touch(false, 550, 100);
		frames(2);
		assertEquals(480, game.myGame.charX);
	}

	@Test
	public void fireOverBallSplitsItAndScores()
	{
		startRound();
		fireOverFirstBall();
		Gameplay play = game.myGame;
		assertTrue(play.isLaserExist);
		assertEquals(2, play.myBalls.size());
		assertEquals(250, play.myBalls.get(0).GetD());
		assertEquals(250, play.myBalls.get(1).GetD());
		assertEquals(1, play.score);
	}

	@Test
	public void ballLeftAloneBouncesWithinWallsAndFieldRefills()
	{
		startRound();
		frames(1);
		Ball ball = game.myGame.myBalls.get(0);
		int startX = ball.GetX(), startY = ball.GetY();
		boolean bouncedLeft = false, bouncedUp = false;
		for (int i = 0; i < 250; i++)
		{
			boolean wasUp = ball.isUp;
			frames(1);
			assertTrue(ball.GetX() >= 0 && ball.GetX() + ball.GetD() <= 1920);
			bouncedLeft |= ball.isLeft;
			bouncedUp |= ball.isUp && !wasUp;
		}
		assertTrue(bouncedLeft && bouncedUp);
		assertTrue(ball.GetX() != startX || ball.GetY() != startY);
		assertFalse(game.myGame.isLost);
		// Emptying the field makes the next frame spawn one fresh 500-wide ball.
		game.myGame.myBalls.clear();
		frames(1);
		assertEquals(1, game.myGame.myBalls.size());
		assertEquals(500, game.myGame.myBalls.get(0).GetD());
	}

	@Test
	public void ballOnCharacterEndsRoundAndPressReturnsToMenu()
	{
		startRound();
		frames(1);
		dropBallOnCharacter();
		assertTrue(game.myGame.isLost);
		frames(50);
		press(960, 540);
		assertEquals(game.STATE_MENU, game.gameState);
		assertEquals(0, game.myGame.score);
		assertTrue(game.myGame.myBalls.isEmpty());
	}

	@Test
	public void beatenHighScoreIsSavedAndReadBack()
	{
		startRound();
		fireOverFirstBall();
		dropBallOnCharacter();
		// One split scored 1, which beats the empty high score, so losing writes "1" to the file
		// and a new game reads it back.
		assertEquals("1", Gdx.files.local("myfile.txt").readString());
		newGame();
		assertEquals(1, game.myGame.globalHighScore);
	}
}
