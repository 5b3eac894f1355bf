/*
 * Checks single Gameplay rules by calling Update and Reset directly instead of render, with balls
 * built at chosen positions, widths and flags. Each test starts from the fresh game GameTest
 * creates, with hasStartedPlaying already set.
 */
package com.ixdetec.beaverblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/** The game rules that play rests on, driven through Update and Reset of one round. */
public class RulesTest extends GameTest
{
	Gameplay play;

	@Before
	public void startPlaying()
	{
		play = game.myGame;
		play.hasStartedPlaying = true;
	}

	/** One frame of play with these balls; the character is at its start, x 500 to 600. */
	void update(Ball... balls)
	{
		play.myBalls.addAll(Arrays.asList(balls));
		play.Update();
	}

	static Ball falling(int x, int y, int width) {return new Ball(null, x, y, width, false, false, false);}

	@Test
	public void ballSpeedWallsAndBounces()
	{
		Ball mid = falling(700, 600, 250), small = falling(700, 600, 125);
		mid.Update(); small.Update();
		assertEquals(708, mid.GetX());
		assertEquals(709, small.GetX());

		Ball left = new Ball(null, 0, 600, 500, true, false, false);
		Ball right = falling(1422, 600, 500);
		left.Update(); right.Update();
		// A ball at x 0 ends at 5, and a 500-wide ball at 1422, which overlaps the 1920 edge by 2,
		// ends at 1415.
		assertEquals(5, left.GetX());
		assertEquals(1415, right.GetX());

		Ball capped = new Ball(null, 700, 1080, 500, true, false, false);
		Ball immune = new Ball(null, 700, 1080, 500, true, false, true);
		capped.Update(); immune.Update();
		// At y 1080 the ball is brought down to 577, while the immune one only moves 6.
		assertEquals(577, capped.GetY());
		assertEquals(1074, immune.GetY());

		Ball fast = new Ball(null, 700, 190, 500, true, false, true);
		Ball slow = falling(700, 190, 500);
		fast.downSpeed = 30;
		fast.Update(); slow.Update();
		// A downSpeed of 30 leaves the ball at 230, 10 higher than the default ball at 220, and
		// clears its immune flag.
		assertEquals(230, fast.GetY());
		assertFalse(fast.isTempImmune);
		assertEquals(220, slow.GetY());
	}

	@Test
	public void collidingBallsTurnApartAndPairOncePerFrame()
	{
		Ball low = falling(1000, 600, 250);
		Ball high = new Ball(null, 1100, 650, 250, true, true, false);
		// Touches high but not low; high is already paired this frame.
		Ball third = new Ball(null, 1300, 750, 250, true, false, false);
		update(low, high, third);
		assertTrue(low.isLeft && !low.isUp && low.downSpeed == 10);
		assertTrue(!high.isLeft && high.isUp && high.upSpeed == 20);
		assertTrue(third.isLeft && !third.isUp);
	}

	@Test
	public void beamHitsFirstBallUnderItOnceAndLasts35Frames()
	{
		Ball first = falling(900, 600, 250), second = falling(950, 700, 250);
		// charX 1015 puts the beam at 1000, over both balls; only first, earlier in the list, is
		// removed and scores.
		play.charX = 1015;
		touch(true, 1500, 700);
		update(first, second);
		play.charX = 0;
		assertFalse(play.myBalls.contains(first));
		assertTrue(play.myBalls.contains(second));
		assertEquals(1, play.score);
		play.Update();
		// The two halves appear one Update later, beside second.
		assertEquals(3, play.myBalls.size());
		release();
		// Counting the firing Update, the beam survives 34 Updates and is gone after the 35th.
		for (int i = 0; i < 32; i++) {play.Update();}
		assertTrue(play.isLaserExist);
		play.Update();
		assertFalse(play.isLaserExist);

		play.myBalls.clear();
		play.charX = 1015;
		touch(true, 1500, 700);
		update(falling(980, 600, 100));
		assertTrue(play.myBalls.isEmpty());
		assertEquals(2, play.score);
		assertFalse(play.isLost);
	}

	@Test
	public void spawnTimeFallsBy75EachClearDownTo425()
	{
		for (int clears = 1; clears <= 9; clears++)
		{
			play.myBalls.clear();
			play.Update();
			assertEquals(1, play.myBalls.size());
			// Each clear lowers the spawn time by 75 from 1025: 950 after one, 425 after eight,
			// and still 425 after nine.
			assertEquals(Math.max(1025 - 75 * clears, 425), play.MAX_BALL_TIME);
		}
	}

	@Test
	public void steeringZones()
	{
		touch(false, 150, 100, 550, 100);
		play.Update();
		// With both zones held, the character moves left by 20, from 500 to 480.
		assertEquals(480, play.charX);
		touch(false, 350, 100);
		play.Update();
		assertEquals(480, play.charX);
		play.charX = 10;
		touch(false, 150, 100);
		play.Update();
		// At x 10 the left zone cannot move it; on the right it stops at 1810, however long the
		// zone is held.
		assertEquals(10, play.charX);
		play.charX = 1790;
		touch(false, 550, 100);
		play.Update();
		assertEquals(1810, play.charX);
		play.Update();
		assertEquals(1810, play.charX);
		touch(false, 1500, 700);
		play.Update();
		assertFalse(play.isLaserExist);
		touch(true, 150, 100);
		play.Update();
		assertFalse(play.isLaserExist);
	}

	@Test
	public void deathByCornerOrBody()
	{
		// Each ball falls 6 and moves right by its speed before the test: centres at (440, 365),
		// (660, 365) and (550, 250) hit; (430, 375) is inside the radius but not 90% of it.
		for (int[] ball : new int[][] {{332, 271, 200, 1}, {552, 271, 200, 1}, {490, 206, 100, 1}, {322, 281, 200, 0}})
		{
			play.Reset();
			startPlaying();
			update(falling(ball[0], ball[1], ball[2]));
			assertEquals(ball[3] == 1, play.isLost);
		}
	}

	@Test
	public void deathScreenWaitsForFadeAndResetKeepsHighScore()
	{
		play.isLost = true;
		play.opacity = 0.3f;
		touch(true, 960, 540);
		// A press is ignored while opacity is 0.3 and is taken at 0.45, when Update returns true.
		assertFalse(play.Update());
		play.opacity = 0.45f;
		assertTrue(play.Update());
		play.globalHighScore = 7;
		play.score = 3;
		play.Reset();
		assertEquals(7, play.globalHighScore);
		assertEquals(0, play.score);
	}

	@Test
	public void highScoreFile()
	{
		FileHandle file = Gdx.files.local("myfile.txt");
		assertEquals(0, play.globalHighScore);
		file.writeString("abc", false);
		// newGame replaces the game, so play still points at the old one until startPlaying reads
		// it again.
		newGame();
		assertEquals(0, game.myGame.globalHighScore);
		file.writeString("5", false);
		newGame();
		startPlaying();
		assertEquals(5, play.globalHighScore);
		file.delete();
		play.score = 3;
		update(falling(490, 206, 100));
		assertTrue(play.isLost);
		// Losing with score 3, under the stored 5, writes no file.
		assertFalse(file.exists());
	}
}
