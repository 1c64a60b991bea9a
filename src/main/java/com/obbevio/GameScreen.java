/*
 * Runs one play session as a state machine over the GAME_ constants. update reads the frame's
 * touch events and switches on state, and only the running state advances the World, which calls
 * back into the WorldListener methods here to play sounds. present draws the world through
 * WorldRenderer and its camera, then draws the state's text through a separate GUI camera with the
 * same batcher. When world.update reports the next level or game over, updateRunning saves the run
 * through saveRun; the state then leaves GAME_RUNNING, so the save happens once per run.
 */
package com.obbevio;

import com.framework.Game;
import com.framework.Input;
import com.framework.gl.Camera2D;
import com.framework.gl.SpriteBatcher;
import com.framework.impl.GLScreen;
import com.framework.math.OverlapTester;
import com.framework.math.Rectangle;
import com.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * One run: ready, running, paused, then the next level or game over. The screen is the world's
 * listener and plays a sound for each event.
 */
public class GameScreen extends GLScreen implements World.WorldListener {
	/**
	 * update and present both switch on these values, and tests read and set state directly, so
	 * each value must stay distinct.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_NEXT_LEVEL = 3;
	static final int GAME_OVER = 4;

	/**
	 * Package-private so tests can read and force it.
	 */
	int state;
	final World world;
	private final Camera2D guiCam;
	private final SpriteBatcher batcher;
	private final WorldRenderer renderer;
	/**
	 * Reused by firstTouch, so the vector it returns is overwritten by its next call.
	 */
	private final Vector2 touchPoint;
	// The pause button sits where WorldRenderer.renderButton draws it, at the lower right.
	private final Rectangle pauseBounds;
	private final Rectangle resumeBounds;
	private final Rectangle quitBounds;

	public GameScreen(Game game) {
		super(game);
		state = GAME_READY;
		guiCam = new Camera2D(glGraphics, WorldRenderer.FRUSTUM_WIDTH,
				WorldRenderer.FRUSTUM_HEIGHT);
		// World and WorldRenderer get this same camera instance, while guiCam is kept apart, so
		// overlay text and touch mapping stay in fixed view-sized units.
		Camera2D cam = new Camera2D(glGraphics, WorldRenderer.FRUSTUM_WIDTH,
				WorldRenderer.FRUSTUM_HEIGHT);
		// The number is the most sprites one batch can hold.
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new World(this, cam, glGame.getResources());
		renderer = new WorldRenderer(glGraphics, batcher, world, cam);
		touchPoint = new Vector2();
		// Bounds are in GUI units with y up. For example, the test touch at pixel (470, 790) on a
		// 480x800 view maps to about (9.8, 0.2), inside this square.
		pauseBounds = new Rectangle(WorldRenderer.FRUSTUM_WIDTH - 1, 0, 1, 1);
		// Resume and quit are 6-wide boxes centred across the view. Resume spans 0.25 to 1.25
		// above the centre and quit spans 1.25 to 0.25 below it, so a touch between them hits
		// neither.
		resumeBounds = new Rectangle(WorldRenderer.FRUSTUM_WIDTH / 2 - 3,
				WorldRenderer.FRUSTUM_HEIGHT / 2 + 0.25f, 6, 1);
		quitBounds = new Rectangle(WorldRenderer.FRUSTUM_WIDTH / 2 - 3,
				WorldRenderer.FRUSTUM_HEIGHT / 2 - 1.25f, 6, 1);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		if (Settings.musicEnabled)
			Assets.music.play();

		switch (state) {
		case GAME_READY:
			// Any touch-down anywhere starts the run.
			if (firstTouch(touchEvents) != null)
				state = GAME_RUNNING;
			break;
		case GAME_RUNNING:
			updateRunning(deltaTime, touchEvents);
			break;
		case GAME_PAUSED:
			updatePaused(touchEvents);
			break;
		case GAME_NEXT_LEVEL:
			// After the level ends only the fireworks animate, because the world itself is no
			// longer updated.
			int len = world.fireWorks.size();
			for (int i = 0; i < len; i++)
				world.fireWorks.get(i).update(deltaTime);
			if (firstTouch(touchEvents) != null)
				game.setScreen(new MainMenuScreen(game));
			break;
		case GAME_OVER:
			if (firstTouch(touchEvents) != null)
				game.setScreen(new MainMenuScreen(game));
			break;
		}
	}

	/**
	 * The first touch-down of the frame in GUI units, or null.
	 */
	private Vector2 firstTouch(List<Input.TouchEvent> touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only the first touch-down of the frame counts; later downs, drags and ups in the
			// same frame are ignored.
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				// Converts view pixels to GUI units in place on the shared vector.
				guiCam.touchToWorld(touchPoint);
				return touchPoint;
			}
		}
		return null;
	}

	private void updateRunning(float deltaTime, List<Input.TouchEvent> touchEvents) {
		// The pause button can be pressed only while it is a button, not while it burns or flies.
		Vector2 touch = firstTouch(touchEvents);
		if (touch != null && world.fire.state == Fire.STATE_BUTTON
				&& OverlapTester.pointInRectangle(pauseBounds, touch)) {
			// The return below skips world.update for this frame, so the touch that opens the
			// pause menu never reaches the world.
			Assets.playSound(Assets.clickSound);
			state = GAME_PAUSED;
			return;
		}

		// The world gets the device's x tilt and the whole event list, including touches already
		// tested against the pause button.
		world.update(deltaTime, game.getInput().getAccelX(), touchEvents);

		// Checked in the same frame the world changed, so the screen switches state and saves
		// before the next update.
		if (world.state == World.WORLD_STATE_NEXT_LEVEL) {
			state = GAME_NEXT_LEVEL;
			saveRun();
		} else if (world.state == World.WORLD_STATE_GAME_OVER) {
			state = GAME_OVER;
			saveRun();
		}
	}

	private void updatePaused(List<Input.TouchEvent> touchEvents) {
		Vector2 touch = firstTouch(touchEvents);
		if (touch == null)
			return;
		// A touch outside both boxes leaves the game paused.
		if (OverlapTester.pointInRectangle(resumeBounds, touch)) {
			Assets.playSound(Assets.clickSound);
			state = GAME_RUNNING;
		} else if (OverlapTester.pointInRectangle(quitBounds, touch)) {
			Assets.playSound(Assets.clickSound);
			// Leaving the screen pauses it, which saves.
			game.setScreen(new MainMenuScreen(game));
		}
	}

	/**
	 * The run's coins go to the total and its best height to the high score, then both are saved.
	 */
	private void saveRun() {
		// Coins add up while height keeps the larger value. With totals of 0 and 0, a run with 70
		// coins and best height 100 leaves 70 and 100.
		Settings.totalCoins += world.coins;
		Settings.heightScore = Math.max(Settings.heightScore, world.getMaxHeight());
		Settings.save(game.getFileIO());
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		renderer.render();

		// Switches back to the fixed GUI projection, because the world was just drawn through the
		// other camera.
		guiCam.setViewportAndMatrices();
		// Alpha blending lets the text sprites' transparent parts show the world beneath.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		float centerX = WorldRenderer.FRUSTUM_WIDTH / 2;
		float centerY = WorldRenderer.FRUSTUM_HEIGHT / 2;
		// GAME_RUNNING draws nothing here.
		switch (state) {
		case GAME_READY:
			batcher.drawSprite(centerX, centerY, 6, 1, Assets.readyText);
			break;
		case GAME_PAUSED:
			batcher.drawSprite(resumeBounds, Assets.resumseText);
			batcher.drawSprite(quitBounds, Assets.quitText);
			break;
		case GAME_NEXT_LEVEL:
			batcher.drawSprite(centerX, centerY, 6, 1, Assets.reachText);
			break;
		case GAME_OVER:
			// The game-over text is drawn 2.24 units tall, unlike the 1-unit lines above.
			batcher.drawSprite(centerX, centerY, 6, 2.24f, Assets.gameoverText);
			break;
		}
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		// Only a running game becomes paused; ready, next-level and game-over keep their state.
		// The save below runs in every state, and quitting from the pause menu relies on it.
		if (state == GAME_RUNNING)
			state = GAME_PAUSED;
		Settings.save(game.getFileIO());
	}

	/**
	 * Nothing is restored here, so a game paused by leaving the app waits for the resume button.
	 */
	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Each WorldListener callback from here down plays one sound and changes no game state.
	 */
	@Override
	public void jump() {
		Assets.playSound(Assets.jumpSound);
	}

	@Override
	public void hit() {
		Assets.playSound(Assets.hitSound);
	}

	@Override
	public void coin() {
		Assets.playSound(Assets.coinSound);
	}

	@Override
	public void highJump() {
		Assets.playSound(Assets.highjumpSound);
	}

	@Override
	public void gameover() {
		Assets.playSound(Assets.gameoverSound);
	}

	@Override
	public void getBonus() {
		Assets.playSound(Assets.getBonusSound);
	}

	@Override
	public void icon() {
		Assets.playSound(Assets.iconSound);
	}

	@Override
	public void sprayFire() {
		Assets.playSound(Assets.sprayFireSound);
	}

	@Override
	public void spiderDie() {
		Assets.playSound(Assets.spiderDieSound);
	}

	@Override
	public void fireWork() {
		Assets.playSound(Assets.fireWorkSound);
	}

	@Override
	public void stoneFall() {
		Assets.playSound(Assets.stoneFallSound);
	}

	@Override
	public void stolenCloud() {
		Assets.playSound(Assets.stolenCloudSound);
	}

	@Override
	public void highestHeight() {
		Assets.playSound(Assets.highestSound);
	}

	@Override
	public void touchWall() {
		Assets.playSound(Assets.touchWallSound);
	}
}
