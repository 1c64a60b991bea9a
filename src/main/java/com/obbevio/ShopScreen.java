/*
 * Runs the shop, where coins buy more uses of the four power-ups; the result is saved when the
 * screen pauses. The constructor makes one BuyButton per icon type and copies each count from
 * Settings.icons. update turns touches into either a return to the main menu or a purchase dialog.
 * The dialog's yes handler takes the coins and raises both the button's count and the matching
 * icon's maxNum. present draws the balance and, for each button, its icon, count, price and buy
 * button.
 */
package com.obbevio;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.framework.Game;
import com.framework.Input;
import com.framework.gl.Animation;
import com.framework.gl.Camera2D;
import com.framework.gl.SpriteBatcher;
import com.framework.gl.TextureRegion;
import com.framework.impl.GLScreen;
import com.framework.math.OverlapTester;
import com.framework.math.Rectangle;
import com.framework.math.Vector2;
import com.gamedev2d.GameObject;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShopScreen extends GLScreen {
	Camera2D cam;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	Rectangle backBounds;
	private final List<BuyButton> buttons = new ArrayList<BuyButton>();
	private AlertDialog.Builder alertDialog;
	String text;
	
	public ShopScreen(Game game) {
		super(game);
		cam = new Camera2D(glGraphics, WorldRenderer.FRUSTUM_WIDTH, WorldRenderer.FRUSTUM_HEIGHT);
		backBounds = new Rectangle(WorldRenderer.FRUSTUM_WIDTH * 0.9f, 0, 1, 1);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 100);
		// icon types: 0 balloon, 1 shoes, 2 protect, 3 cloud
		buttons.add(new BuyButton(WorldRenderer.FRUSTUM_WIDTH * 0.8f, WorldRenderer.FRUSTUM_HEIGHT * 0.7f, 3));
		// Rows run top to bottom in the same type order as the default icon list in Settings. Each
		// button's Y also sets where present draws that row's icon, count and price.
		buttons.add(new BuyButton(WorldRenderer.FRUSTUM_WIDTH * 0.8f, WorldRenderer.FRUSTUM_HEIGHT * 0.58f, 0));
		buttons.add(new BuyButton(WorldRenderer.FRUSTUM_WIDTH * 0.8f, WorldRenderer.FRUSTUM_HEIGHT * 0.46f, 2));
		buttons.add(new BuyButton(WorldRenderer.FRUSTUM_WIDTH * 0.8f, WorldRenderer.FRUSTUM_HEIGHT * 0.34f, 1));
		// Each button's count starts from the saved icon of the same type. A type with no icon
		// keeps 0 and so the base price.
		for (int i = 0; i < buttons.size(); i++) {
			BuyButton button = buttons.get(i);
			for (int j = 0; j < Settings.icons.size(); j++) {
				Icon icon = Settings.icons.get(j);
				if (icon.type == button.iconType) {
					button.currentNum = icon.maxNum;
					break;
				}
			}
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
			cam.touchToWorld(touchPoint);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (OverlapTester.pointInRectangle(backBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					game.setScreen(new MainMenuScreen(game));
					// Returning ends this frame's handling, so any later events and the music
					// pause below are skipped.
					return;
				}
				int lenButtons = buttons.size();
				for (int j = 0; j < lenButtons; j++) {
					final BuyButton button = buttons.get(j);
					if (OverlapTester.pointInRectangle(button.bounds, touchPoint)) {
						Assets.playSound(Assets.clickSound);
						int price = button.getPrice();
						// With too few coins only an information dialog appears. For example, a
						// count of 2 gives a price of 4000, which needs at least 4000 coins to
						// reach the confirm dialog.
						if (price > Settings.totalCoins) {
							alertDialog = new AlertDialog.Builder(glGame)
									.setTitle(R.string.shop_entry)
									.setIcon(android.R.drawable.ic_dialog_info)
									.setMessage(R.string.enough_money)
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
										}
									});
						} else {
							alertDialog = new AlertDialog.Builder(glGame)
									.setTitle(glGame.getResources().getString(R.string.shop_entry))
									.setIcon(android.R.drawable.ic_dialog_info)
									.setMessage(R.string.ask_buying)
									.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// The price is read again when yes is tapped, from the
											// button's count at that moment.
											Settings.totalCoins -= button.getPrice();
											button.currentNum++;
											for (int i = 0; i < Settings.icons.size(); i++) {
												Icon icon = Settings.icons.get(i);
												if (icon.type == button.iconType) {
													icon.maxNum++;
													break;
												}
											}
		        							Assets.playSound(Assets.getBonusSound);
		        						}
		        					})
		        					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
		        						public void onClick(DialogInterface dialog, int which) {
		        						}
		        					});
						}
						// The builder is kept in a field and shown through runOnUiThread, because
						// Android dialogs are shown from the UI thread.
						glGame.runOnUiThread(new Runnable() {
                            public void run() {
                            	alertDialog.show();
                            }
						});
					}
				}
			}
		}
		// While music is enabled, it is paused on every frame, which keeps the shop silent.
		if (Settings.musicEnabled)
			Assets.music.pause();
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		cam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(Assets.background);
		batcher.drawSprite(cam.position.x, cam.position.y, WorldRenderer.FRUSTUM_WIDTH, WorldRenderer.FRUSTUM_HEIGHT, Assets.backgroundRegion);
		batcher.endBatch();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		Assets.font.drawText(batcher, "SHOP", WorldRenderer.FRUSTUM_WIDTH * 0.4f, WorldRenderer.FRUSTUM_HEIGHT * 0.88f, 0.7f, 1f);
		float coinY = cam.position.y + WorldRenderer.FRUSTUM_HEIGHT * 0.42f - 0.7f;
		float coinX = 0.2f;
		// Coins and prices are shown divided by ten using integer division, so 1234 coins reads
		// "123".
		text = "" + (Settings.totalCoins / 10);
    	Assets.font.drawText(batcher, text, coinX, coinY, 0.4f, 0.7f);	
        // The coin sprite follows the text at 0.4 per character plus 0.4, so "123" puts it at x =
        // 1.6.
        batcher.drawSprite((text.length() * 0.4f) + 0.4f, coinY, 0.8f, 0.85f, Assets.coinAnim.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
        int len = buttons.size();
		for (int i = 0; i < len; i++) {
			BuyButton button = buttons.get(i);
			TextureRegion texture = null;
			// Maps each icon type to its texture; an unknown type gives no texture, and its row is
			// not drawn.
			switch (button.iconType) {
				case 0:
					texture = Assets.balloonIcon;
					break;
				case 3:
					texture = Assets.cloudIcon;
					break;
				case 2:
					texture = Assets.protectIcon;
					break;
				case 1:
					texture = Assets.shoesIcon;
					break;
			}
			if (texture != null) {
				float iconX = WorldRenderer.FRUSTUM_WIDTH * 0.15f;
				float iconY = button.position.y;
				batcher.drawSprite(iconX, iconY, 1.41f, 1.41f, texture);
				Assets.font.drawText(batcher, Integer.toString(button.currentNum), iconX, iconY + 0.705f, 0.282f, 0.47f);
				coinX = WorldRenderer.FRUSTUM_WIDTH * 0.4f;
				text = "" + (button.getPrice() / 10);
				Assets.font.drawText(batcher, text, coinX, iconY, 0.282f, 0.47f);	
		        // 1.41 / 5 = 0.282 matches the price glyph width. A price of 8000 reads "800", so
		        // the coin sits at coinX + 0.846 + 0.4.
		        batcher.drawSprite(coinX + (text.length() * 1.41f / 5) + 0.4f, iconY, 0.8f, 0.85f, Assets.coinAnim.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		        batcher.drawSprite(button.bounds, Assets.buyButton);
			}
		}
		batcher.drawSprite(backBounds, Assets.arrow);
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		// Purchases change coins and icon counts only in memory, so saving here is what keeps
		// them.
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	private class BuyButton extends GameObject {
		public static final float BUTTON_HEIGHT = 0.75f;
		public static final float BUTTON_WIDTH = 1.5f;
		/**
		 * Mirrors the matching icon's maxNum and is raised together with it on each purchase.
		 */
		public int currentNum;
		public final int iconType;

		public BuyButton(float x, float y, int iconType) {
			super(x, y, BUTTON_WIDTH, BUTTON_HEIGHT);
			this.iconType = iconType;
		}
		
		/**
		 * The price doubles with each use owned: a count of 0 costs 1000, 1 costs 2000 and 3 costs
		 * 8000, shown as 100, 200 and 800.
		 */
		public int getPrice() {
			return (int) Math.pow(2, currentNum) * 1000;
		}
	}
}
