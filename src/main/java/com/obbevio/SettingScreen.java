/*
 * Settings screen that toggles sound and music, returns to the main menu, and lets the player drag
 * bought icons to new positions. Icons come from the shared Settings.icons list. Dragging moves
 * each icon's orginalPos, so the new spot outlives this screen, and the constructor rebuilds
 * position and bounds from it. update converts each touch to camera units, picks a bought icon on
 * touch-down, moves it on drag and drops it on any other event. present draws the labels, the
 * toggles, the icons with their counts and the back arrow.
 */
package com.obbevio;

import com.framework.Game;
import com.framework.Input;
import com.framework.gl.Camera2D;
import com.framework.gl.SpriteBatcher;
import com.framework.gl.TextureRegion;
import com.framework.impl.GLScreen;
import com.framework.math.OverlapTester;
import com.framework.math.Rectangle;
import com.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class SettingScreen extends GLScreen {
	Camera2D cam;
	Rectangle backBounds;
	Rectangle soundBounds;
	Rectangle musicBounds;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	String text;
	/**
	 * Icon being dragged, or null; oldX and oldY hold the last touch point so each drag moves the
	 * icon by the change.
	 */
	private Icon touchIcon;
	private float oldX, oldY;

	public SettingScreen(Game game) {
		super(game);

		cam = new Camera2D(glGraphics, WorldRenderer.FRUSTUM_WIDTH,
				WorldRenderer.FRUSTUM_HEIGHT);
		backBounds = new Rectangle(WorldRenderer.FRUSTUM_WIDTH * 0.9f, 0, 1, 1);

		soundBounds = new Rectangle(WorldRenderer.FRUSTUM_WIDTH * 0.39f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.74f - 0.45f, 1, 1);
		musicBounds = new Rectangle(WorldRenderer.FRUSTUM_WIDTH * 0.39f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.64f - 0.45f, 1, 1);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 100);

		int lenIcons = Settings.icons.size();
		for (int j = 0; j < lenIcons; j++) {
			Icon icon = Settings.icons.get(j);
			// Icon bounds are centred on orginalPos so hit tests match where the icons are drawn.
			icon.position.set(icon.orginalPos);
			icon.bounds.lowerLeft.set(icon.position).sub(
					icon.bounds.width / 2.0f, icon.bounds.height / 2.0f);
		}
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			// Every event is converted, since drag events also use the world-space point.
			cam.touchToWorld(touchPoint);

			// touch down
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				// Sound and music toggle on touch-down; music starts or pauses at once so the
				// change is heard.
				if (OverlapTester.pointInRectangle(soundBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					Settings.soundEnabled = !Settings.soundEnabled;
				} else if (OverlapTester.pointInRectangle(musicBounds,
						touchPoint)) {
					Assets.playSound(Assets.clickSound);
					Settings.musicEnabled = !Settings.musicEnabled;
					if (Settings.musicEnabled) {
						Assets.music.play();
					} else {
						Assets.music.pause();
					}
				} else if (OverlapTester.pointInRectangle(backBounds,
						touchPoint)) {
					Assets.playSound(Assets.clickSound);
					game.setScreen(new MainMenuScreen(game));
					return;
				}

				// The icon check still runs after a sound or music toggle, so one tap can both
				// toggle and pick up an icon if their areas overlap.
				int lenIcons = Settings.icons.size();
				for (int j = 0; j < lenIcons; j++) {
					Icon icon = Settings.icons.get(j);
					// Only bought icons can be picked up; the first match in list order is taken.
					if (icon.isBought()) {
						if (OverlapTester.pointInRectangle(icon.bounds,
								touchPoint)) {
							touchIcon = icon;
							oldX = touchPoint.x;
							oldY = touchPoint.y;
							break;
						}
					}
				}

			// touch dragged
			} else if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				if (touchIcon != null) {
					// Moves the icon by the change since the last event: a drag from x 2.0 to 2.3
					// shifts it 0.3 to the right.
					touchIcon.orginalPos.add(touchPoint.x - oldX, touchPoint.y
							- oldY);
					oldX = touchPoint.x;
					oldY = touchPoint.y;
					touchIcon.position.set(touchIcon.orginalPos);
					touchIcon.bounds.lowerLeft.set(touchIcon.position).sub(
							touchIcon.bounds.width / 2.0f,
							touchIcon.bounds.height / 2.0f);
				}

			} else {
				// Any other event, such as a touch-up, drops the icon.
				touchIcon = null;
			}
		}

	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		cam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);

		batcher.beginBatch(Assets.background);
		batcher.drawSprite(cam.position.x, cam.position.y,
				WorldRenderer.FRUSTUM_WIDTH, WorldRenderer.FRUSTUM_HEIGHT,
				Assets.backgroundRegion);
		batcher.endBatch();

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(Assets.items);

		Assets.font.drawText(batcher, "SETTING",
				WorldRenderer.FRUSTUM_WIDTH * 0.25f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.88f, 0.7f, 1.0f);
		Assets.font.drawText(batcher, "Sound:",
				WorldRenderer.FRUSTUM_WIDTH * 0.1f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.74f, 0.5f, 0.7f);
		batcher.drawSprite(soundBounds,
				Settings.soundEnabled ? Assets.soundOn : Assets.soundOff);
		Assets.font.drawText(batcher, "Music:",
				WorldRenderer.FRUSTUM_WIDTH * 0.1f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.64f, 0.5f, 0.7f);
		batcher.drawSprite(musicBounds,
				Settings.musicEnabled ? Assets.soundOn : Assets.soundOff);

		Assets.font.drawText(batcher, "Icons:",
				WorldRenderer.FRUSTUM_WIDTH * 0.1f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.54f, 0.5f, 0.7f);

		Assets.font.drawText(batcher, "move them!",
				WorldRenderer.FRUSTUM_WIDTH * 0.4f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.54f, 0.4f, 0.6f);

		TextureRegion iconPic;
		int len = Settings.icons.size();
		for (int i = 0; i < len; i++) {
			Icon icon = Settings.icons.get(i);
			if (icon.isBought()) {
				// Icon types 0 to 2 have their own pictures; any other type is drawn with the
				// cloud icon.
				switch (icon.type) {
				case 0: // balloon
					iconPic = Assets.balloonIcon;
					break;
				case 1: // shoes
					iconPic = Assets.shoesIcon;
					break;
				case 2: // protector
					iconPic = Assets.protectIcon;
					break;
				default:
					iconPic = Assets.cloudIcon;
					break;
				}
				batcher.drawSprite(icon.bounds, iconPic);
				// The count label shifts orginalPos by the camera's offset from the frustum
				// centre, so it lines up with the icon when the camera is centred, and sits 0.705
				// higher.
				Assets.font.drawText(batcher, Integer.toString(icon.maxNum),
						cam.position.x + icon.orginalPos.x
								- WorldRenderer.FRUSTUM_WIDTH / 2.0f,
						cam.position.y + icon.orginalPos.y
								- WorldRenderer.FRUSTUM_HEIGHT / 2.0f + 0.705f,
						0.282f, 0.47f);

			}
		}

		batcher.drawSprite(backBounds, Assets.arrow);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		// Settings are saved whenever this screen pauses.
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {
		// Music restarts on resume only if it is enabled.
		if (Settings.musicEnabled) {
			Assets.music.play();
		}
	}

	@Override
	public void dispose() {
	}
}
