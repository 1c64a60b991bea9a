/*
 * Runs the main menu: it sizes the shared frustum to the screen, lays out five buttons, and each
 * frame turns touches into button presses or into jumps for Bob, who walks on the ground and lands
 * on the buttons as platforms. A touch-down on a button plays a click and, when allowed, presses
 * that button and hides the others; update then returns at once. On later frames the button list
 * is updated, and the first pressed button switches screen, opens the leaderboard or opens the
 * store page. Touches that miss every button reach updateBob. present draws the background first,
 * then the logo, the level and best-height text, the buttons and Bob in one blended batch.
 */
package com.obbevio;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.framework.Game;
import com.framework.Input;
import com.framework.gl.Animation;
import com.framework.gl.Camera2D;
import com.framework.gl.SpriteBatcher;
import com.framework.gl.TextureRegion;
import com.framework.helper.GooglePlayService;
import com.framework.impl.GLScreen;
import com.framework.math.OverlapTester;
import com.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {

	/**
	 * Ground height for Bob: updateBob never lets him sink below it and sets him walking again
	 * when he reaches it.
	 */
	private final float baseY = 1.0f;
	private final Bob bob;

	/**
	 * One builder is shared by the rating and high-score failures; each sets its own message just
	 * before showing, so the message shown is the one set last.
	 */
	private final AlertDialog.Builder alertDialog;

	private final Camera2D guiCam;
	private final SpriteBatcher batcher;
	private final List<Button> buttons;
	/**
	 * Button Bob last landed on. The landing test skips it so he is not caught on the same button
	 * again, and it is cleared when he reaches the ground.
	 */
	private Button touchedButton;

	Vector2 touchPoint;

	/**
	 * Glyph size is a fraction of the frustum, so text scales with the aspect-adjusted view.
	 */
	private final float fontWidth, fontHeight;

	public MainMenuScreen(Game game) {
		super(game);

		// Keeps the world width fixed and derives the height from the screen's aspect ratio; for
		// example, a 480x800 portrait screen gives FRUSTUM_HEIGHT = FRUSTUM_WIDTH * 800 / 480. The
		// static value is shared with every screen built afterwards, and the button layout below
		// depends on it, so it must be set first.
		WorldRenderer.FRUSTUM_HEIGHT = WorldRenderer.FRUSTUM_WIDTH
				* glGraphics.getHeight() / glGraphics.getWidth();

		guiCam = new Camera2D(glGraphics, WorldRenderer.FRUSTUM_WIDTH,
				WorldRenderer.FRUSTUM_HEIGHT);
		batcher = new SpriteBatcher(glGraphics, 100);

		buttons = new ArrayList<Button>();

		// Button positions are fractions of the frustum, so the layout follows the aspect ratio
		// computed above.
		buttons.add(new Button(WorldRenderer.FRUSTUM_WIDTH * 0.4f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.45f, Button.BUTTON_WIDTH_LARGE, Button.BUTTON_HEIGHT_LARGE,
				Button.BUTTON_TYPE_PLAY));
		buttons.add(new Button(WorldRenderer.FRUSTUM_WIDTH * 0.7f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.45f, Button.BUTTON_WIDTH_SMALL, Button.BUTTON_HEIGHT_SMALL,
				Button.BUTTON_TYPE_SHOP));
		buttons.add(new Button(WorldRenderer.FRUSTUM_WIDTH * 0.3f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.3f, Button.BUTTON_WIDTH_SMALL, Button.BUTTON_HEIGHT_SMALL,
				Button.BUTTON_TYPE_SETTING));
		buttons.add(new Button(WorldRenderer.FRUSTUM_WIDTH * 0.6f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.3f, Button.BUTTON_WIDTH_SMALL, Button.BUTTON_HEIGHT_SMALL,
				Button.BUTTON_TYPE_HIGHSCORE));
		buttons.add(new Button(WorldRenderer.FRUSTUM_WIDTH / 1.2f,
				0.2f * WorldRenderer.FRUSTUM_HEIGHT, Button.BUTTON_WIDTH_TINY, Button.BUTTON_HEIGHT_TINY,
				Button.BUTTON_TYPE_RATING));

		touchPoint = new Vector2();

		fontWidth = WorldRenderer.FRUSTUM_WIDTH * 0.038f;
		fontHeight = WorldRenderer.FRUSTUM_HEIGHT * 0.0373f;

		// Bob starts centred on the world width, standing on the ground line.
		bob = new Bob(World.WORLD_WIDTH / 2, baseY);

		alertDialog = new AlertDialog.Builder(glGame).setTitle(
				R.string.network_error).setPositiveButton(
				android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setIcon(android.R.drawable.ic_dialog_info);

	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched but not handled on this screen.
		game.getInput().getKeyEvents();

		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			// touch down
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				// Converts screen pixels to camera world units so the hit test matches the button
				// bounds.
				guiCam.touchToWorld(touchPoint);
				for (int j = 0; j < buttons.size(); j++) {
					Button button = buttons.get(j);

					if (OverlapTester.pointInRectangle(button.bounds,
							touchPoint)) {
						Assets.playSound(Assets.clickSound);

						// Stays false when a network or Play Services check fails, so the button
						// is not pressed and only the dialog appears.
						boolean isPressed = false;

						switch (button.type) {

						case Button.BUTTON_TYPE_PLAY:
						case Button.BUTTON_TYPE_SETTING:
						case Button.BUTTON_TYPE_SHOP:
							isPressed = true;
							break;
						case Button.BUTTON_TYPE_RATING:
							if (GooglePlayService
									.isConectedNetwork(glGame)) {
								isPressed = true;
							} else {
								alertDialog
										.setMessage(R.string.network_error_message);
								// Android dialogs must be shown on the UI thread, so the show call
								// is posted there instead of running on the thread that calls
								// update.
								glGame.runOnUiThread(new Runnable() {
									public void run() {
										alertDialog.show();
									}
								});
							}
							break;
						case Button.BUTTON_TYPE_HIGHSCORE:
							if (GooglePlayService
									.isAvailable()) {
								isPressed = true;
							} else {
								alertDialog
										.setMessage(R.string.network_googleservice_error_message);
								glGame.runOnUiThread(new Runnable() {
									public void run() {
										alertDialog.show();
									}
								});

							}
							break;
						}
						if (isPressed) {
							button.press();
							// Hide other Button
							for (int k = 0; k < buttons.size(); k++) {
								if (j != k) {
									buttons.get(k).hide();
								}
							}
						}
						// Returns on the first hit even when nothing was pressed, so the remaining
						// events, the button updates and Bob's update are all skipped this frame.
						return;
					}

				}
			}
		}

		// Buttons update every frame; a press registered on an earlier frame is acted on here once
		// isPressed reports it.
		len = buttons.size();
		for (int i = 0; i < len; i++) {
			Button button = buttons.get(i);
			button.update(deltaTime);
		}
		// The first pressed button in list order wins and every branch returns, so at most one
		// action runs per frame.
		for (int i = 0; i < len; i++) {
			Button button = buttons.get(i);
			if (button.isPressed()) {
				switch (button.type) {
				case Button.BUTTON_TYPE_PLAY:
					game.setScreen(new GameScreen(game));
					return;

				case Button.BUTTON_TYPE_SHOP:

					game.setScreen(new ShopScreen(game));
					return;

				case Button.BUTTON_TYPE_SETTING:
					game.setScreen(new SettingScreen(game));
					return;

				case Button.BUTTON_TYPE_HIGHSCORE:

					// each level counts as 1000 m in the submitted score
					final int ONE_PLAY = 1000;
					// Example: heightScore 250 at level 3 submits 250 + 3 * 1000 = 3250.
					GooglePlayService.submitScore(
							glGame, Settings.heightScore+ONE_PLAY*Settings.level);
					GooglePlayService.requestLeaderBoard(glGame);
					return;
				case Button.BUTTON_TYPE_RATING:
					// Builds a store link from this app's own package name.
					Uri uri = Uri.parse("market://details?id="
							+ glGame.getApplicationContext().getPackageName());
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
							uri);
					// try to find market-app to handle the above
					// action; without one there is nothing to open
					try {
						glGame.startActivity(myAppLinkToMarket);
					} catch (ActivityNotFoundException e) {
					}
					return;

				}
			}
		}

		// Only reached when no touch hit a button, so these touches can make Bob jump.
		updateBob(deltaTime, game.getInput().getAccelX(), touchEvents);

		if (Settings.musicEnabled) {
			Assets.music.pause();
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);

		// The background goes in its own batch before blending is enabled, so it is drawn opaque.
		batcher.beginBatch(Assets.background);
		batcher.drawSprite(guiCam.position.x, guiCam.position.y,
				WorldRenderer.FRUSTUM_WIDTH, WorldRenderer.FRUSTUM_HEIGHT,
				Assets.backgroundRegion);
		batcher.endBatch();

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(Assets.items);
		batcher.drawSprite(guiCam.position.x, guiCam.position.y
				+ WorldRenderer.FRUSTUM_HEIGHT * 0.3f,
				WorldRenderer.FRUSTUM_WIDTH * 0.75f,
				WorldRenderer.FRUSTUM_HEIGHT * 0.16f, Assets.logo);

		// The level is shown one-based, so a stored level of 0 reads as Level 1.
		Assets.font.drawText(batcher, "Level  : " + (1 + Settings.level),
				guiCam.position.x, WorldRenderer.FRUSTUM_HEIGHT * 0.65f,
				fontWidth, fontHeight);

		Assets.font.drawText(batcher,
				"Highest: " + Settings.heightScore + "m", guiCam.position.x,
				WorldRenderer.FRUSTUM_HEIGHT * 0.60f, fontWidth, fontHeight);

		TextureRegion texture;
		int len = buttons.size();

		for (int i = 0; i < len; i++) {
			Button button = buttons.get(i);
			switch (button.type) {
			case Button.BUTTON_TYPE_PLAY:
				texture = Assets.playButton;
				break;
			case Button.BUTTON_TYPE_SETTING:
				texture = Assets.settingButton;
				break;
			case Button.BUTTON_TYPE_SHOP:
				texture = Assets.shopButton;
				break;
			case Button.BUTTON_TYPE_HIGHSCORE:
				texture = Assets.highScoreButton;
				break;
			case Button.BUTTON_TYPE_RATING:
				texture = Assets.rateButton;
				break;
			// An unknown button type is drawn with a null region.
			default:
				texture = null;
			}

			batcher.drawSprite(button.bounds, texture);
		}
		// Bob is drawn in the items batch after the buttons, so he appears on top of them.
		renderBob();
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);
	}

	private void updateBob(float deltaTime, float accelX,
			List<Input.TouchEvent> touchEvents) {

		if (bob.state != Bob.BOB_STATE_HIT) {
			// Tilt steers Bob unless he has been hit. The reading is negated and scaled by a
			// tenth, so accelX 5 gives a velocity of -0.5 * BOB_MOVE_VELOCITY.
			bob.velocity.x = -accelX / 10 * Bob.BOB_MOVE_VELOCITY;
		}

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Each touch-down can start a jump, but only from walking or standing, so taps in
			// midair are ignored.
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (bob.state == Bob.BOB_STATE_WALK
						|| bob.state == Bob.BOB_STATE_STAND) {
					bob.jumpUp(Bob.BOB_JUMP_VELOCITY);
					Assets.playSound(Assets.jumpSound);
				}
			}
		}

		bob.update(deltaTime);

		// Landing on the ground clamps Bob to baseY and clears touchedButton, so every button can
		// be landed on again.
		if (bob.position.y < baseY) {
			bob.position.y = baseY;
			bob.state = Bob.BOB_STATE_WALK;
			touchedButton = null;
		}

		// Buttons are only checked while Bob is not rising, so he passes up through them and lands
		// on them on the way down.
		if (bob.velocity.y > 0)
			return;

		len = buttons.size();

		for (int i = 0; i < len; i++) {
			Button button = buttons.get(i);
			// Bob must be more than 0.25 above the button's position and the button must not be
			// the one he just left; the first overlapping button in list order is taken.
			if (bob.position.y > button.position.y + 0.25f
					&& button != touchedButton) {
				if (OverlapTester.overlapRectangles(bob.bounds,
						button.colissionBound)) {
					touchedButton = button;
					bob.hitPlatform(button);
					break;
				}
			}
		}

		// Once Bob walks or stands past the edge of the button he is on, he falls.
		if ((bob.state == Bob.BOB_STATE_WALK || bob.state == Bob.BOB_STATE_STAND)
				&& touchedButton != null
				&& !OverlapTester.overlapRectangles(bob.bounds,
						touchedButton.colissionBound)) {
			bob.fallDown();
		}

	}

	private void renderBob() {
		TextureRegion keyFrame;
		switch (bob.state) {
		case Bob.BOB_STATE_FALL:
			keyFrame = Assets.bobFall.getKeyFrame(bob.stateTime,
					Animation.ANIMATION_NONLOOPING);
			break;
		case Bob.BOB_STATE_JUMP:
			keyFrame = Assets.bobJump.getKeyFrame(bob.stateTime,
					Animation.ANIMATION_NONLOOPING);
			break;
		case Bob.BOB_STATE_STAND:
			keyFrame = Assets.bobStand;
			break;
		case Bob.BOB_STATE_WALK:
			keyFrame = Assets.bobWalk.getKeyFrame(bob.stateTime,
					Animation.ANIMATION_LOOPING);
			break;
		case Bob.BOB_STATE_BALLOON:
			keyFrame = Assets.bobStand;
			break;

		case Bob.BOB_STATE_HIT:
		default:
			keyFrame = Assets.bobHit;

		}

		// The sprite width is negated to mirror Bob when he moves left; at zero velocity he faces
		// right.
		float side = bob.velocity.x < 0 ? -1 : 1;
		if (bob.state == Bob.BOB_STATE_BALLOON) {
			// The balloon sits 0.9 above Bob, nudged 0.015 against his facing.
			batcher.drawSprite(bob.position.x - side * 1.5f*0.01f, bob.position.y + 0.9f,
					side * 1.5f, 1.5f, Assets.balloon);
		}

		if(bob.hasProtector){
			// The protector is drawn larger than Bob (2.25 against 1.5) and shifted 0.15 against
			// his facing.
			batcher.drawSprite(bob.position.x - side * 1.5f *0.1f, bob.position.y,
					2.25f, 2.25f, Assets.protector);
		}
		batcher.drawSprite(bob.position.x, bob.position.y, side * 1.5f, 1.5f,
				keyFrame);

	}

	@Override
	public void pause() {
		// Settings are saved whenever this screen pauses.
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
