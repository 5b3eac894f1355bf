/*
 * Builds a fake libGDX environment once per class and a fresh BeaverBlast before each test, then
 * offers helpers that script touches and step frames by calling render. Input is a single static
 * mock whose stubs are reset before every new touch, so fingers from an earlier press never carry
 * into later frames.
 */
package com.ixdetec.beaverblast;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Shared setup: the game on mocked GL, graphics and input in a 960x540 window (half the design
 * size), with the real placeholder textures; presses are given in design coordinates.
 */
public abstract class GameTest
{
	static Input input = mock(Input.class);
	BeaverBlast game;

	@BeforeClass
	public static void mockGdx()
	{
		GdxNativesLoader.load();
		Gdx.files = new Lwjgl3Files();
		Gdx.app = mock(Application.class);
		Gdx.input = input;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(960);
		when(Gdx.graphics.getHeight()).thenReturn(540);
		// A frame that took the whole 33 ms, so the frame pacing does not sleep in tests.
		when(Gdx.graphics.getDeltaTime()).thenReturn(33f);
		GL20 gl = mock(GL20.class);
		// Nonzero shader and program handles, plus a status answer that reports success only for
		// compile and link status, let the game's shader setup see working shaders on the mock GL.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> status = call -> {
			int query = call.getArgument(1);
			call.<IntBuffer>getArgument(2).put(0, query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
	}

	@Before
	public void createGame()
	{
		// Deleting the score file first makes every test start with no saved high score.
		Gdx.files.local("myfile.txt").delete();
		release();
		newGame();
	}

	void newGame()
	{
		game = new BeaverBlast();
		game.create();
	}

	/** Fingers down at design points x0, y0, x1, y1...; isNew is justTouched. */
	static void touch(boolean isNew, int... points)
	{
		release();
		when(input.justTouched()).thenReturn(isNew);
		// Finger i takes values 2i and 2i+1; an odd trailing value is ignored.
		for (int i = 0; i < points.length / 2; i++)
		{
			when(input.isTouched(i)).thenReturn(true);
			// Design points are halved for the 960x540 window and y is flipped, since input y
			// grows downward: design (150, 100) becomes screen (75, 490).
			when(input.getX(i)).thenReturn(points[2 * i] / 2);
			when(input.getY(i)).thenReturn((1080 - points[2 * i + 1]) / 2);
		}
	}

	static void release() {reset(input);}

	void frames(int count) {for (int i = 0; i < count; i++) {game.render();}}

	/** A new press at a design point for one frame, then release. */
	void press(int x, int y) {touch(true, x, y); frames(1); release();}

	/** Skips the logo and starts a round from the menu. */
	void startRound()
	{
		game.gameState = game.STATE_MENU;
		press(960, 540);
	}
}
