/*
 * Draws one frame of the game world each time render is called. The camera first follows Bob
 * upward. The background then goes into its own batch on the background texture, and every other
 * sprite goes into a second batch on the items texture in a fixed order, so later calls paint over
 * earlier ones. Positions are in world units of a FRUSTUM_WIDTH by FRUSTUM_HEIGHT view. HUD items
 * are offset from the camera position so they stay put on screen. Apart from moving the camera's
 * y, the class reads world, Settings and Assets state to choose frames and positions.
 */
package com.obbevio;

import com.framework.gl.Animation;
import com.framework.gl.Camera2D;
import com.framework.gl.SpriteBatcher;
import com.framework.gl.TextureRegion;
import com.framework.impl.GLGraphics;
import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class WorldRenderer 
{
	/**
	 * Glyph height and width of the HUD font in world units; renderText also uses the width to
	 * right-align strings by their character count.
	 */
	public static final float HEIGHT_TEXT_COIN = 0.7f;
	public static final float WIDTH_TEXT_COIN = 0.4f;
	/**
	 * Visible area in world units, used as the size of full-screen sprites and to place HUD items
	 * relative to the camera.
	 */
	public static float FRUSTUM_WIDTH = 10;
	public static float FRUSTUM_HEIGHT = 16.7f;
	GLGraphics glGraphics;
	World world;
	Camera2D cam;
	SpriteBatcher batcher;
	
	/**
	 * Scratch string reused by renderText for each HUD text it builds.
	 */
	String text;

	/**
	 * Only stores references; world and cam are dereferenced on every render call, so they must
	 * not be null by then.
	 */
	public WorldRenderer (GLGraphics glGraphics, SpriteBatcher batcher, World world, Camera2D cam)
	{
		this.glGraphics = glGraphics;
		this.world = world;
		this.cam = cam;
		this.batcher = batcher;
	}

	/**
	 * The camera only ever moves up: it is raised to Bob's height when he is above it and never
	 * lowered, so a falling Bob drops down the screen.
	 */
	public void render () 
	{
		if (world.bob.position.y > cam.position.y) 
			cam.position.y = world.bob.position.y;
		// Matrices are set after the camera move; otherwise this frame would be drawn from the
		// previous frame's camera position.
		cam.setViewportAndMatrices();
		GL10 gl = glGraphics.getGL();
		// Standard alpha blending, so transparent sprite pixels show what lies beneath; it is
		// switched off again after both batches.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The background goes first so the object batch paints over it.
		renderBackground();
		renderObjects();
		
		gl.glDisable(GL10.GL_BLEND);
	}
	
	public void renderBackground()
	{
		batcher.beginBatch(Assets.background);
		batcher.drawSprite(cam.position.x, cam.position.y, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, Assets.backgroundRegion);
		batcher.endBatch();
	}

	public void renderObjects ()
	{
		// All object sprites share one texture, so one begin/end pair covers them. The call order
		// sets the layering: weather lies behind platforms, the darkness covers Bob and the spider
		// but not icons, fireworks or text.
		batcher.beginBatch(Assets.items);
		renderWeather();
		renderPlatforms();
		renderCoins();
		renderButton();
		renderBirds();
		renderThunder();
		renderEagel();
		renderBob();
		renderDragon();
		renderSpider();
		renderDark();
		renderIcons();
		renderFireWork();
		renderText();
		batcher.endBatch();
	}

	private void renderBob() 
	{
		TextureRegion keyFrame;

		switch (world.bob.state)
		{
		// BOB_STATE_HIT and any unlisted state show bobHit.
		case Bob.BOB_STATE_JUMP:
			// Jump and fall animations play without looping from the state's start time; walking
			// loops.
			keyFrame = Assets.bobJump.getKeyFrame(world.bob.stateTime, Animation.ANIMATION_NONLOOPING);
			break;
		case Bob.BOB_STATE_FALL:
			keyFrame = Assets.bobFall.getKeyFrame(world.bob.stateTime, Animation.ANIMATION_NONLOOPING);
			break;
		case Bob.BOB_STATE_WALK:
			keyFrame = Assets.bobWalk.getKeyFrame(world.bob.stateTime, Animation.ANIMATION_LOOPING);
			break;
		case Bob.BOB_STATE_STAND:
			keyFrame = Assets.bobStand;
			break;
		// In the balloon state Bob uses the standing frame, and the balloon itself is added below.
		case Bob.BOB_STATE_BALLOON:
			keyFrame = Assets.bobStand;
			break;
		default:
			keyFrame = Assets.bobHit;
			break;
		}
		// mirror the sprite when moving left
		float side = 1;
		if (world.bob.velocity.x < 0)
		{
			side = -1;
		}
		if (world.bob.state == Bob.BOB_STATE_BALLOON)
		{
			// The balloon is Bob's size, 1.5 units, drawn 0.9 units (0.6 of his height) above him
			// and shifted 0.015 units against his facing; the signed width mirrors it with him.
			batcher.drawSprite(world.bob.position.x - side * 1.5f * 0.01f, world.bob.position.y + 1.5f * 0.6f, side * 1.5f, 1.5f, Assets.balloon);
		}
		if (world.bob.hasProtector)
		{
			// The protector is 2.25 units, 1.5 times Bob's size, shifted 0.15 units against his
			// facing and never mirrored; it is drawn before Bob so he appears on top of it.
			batcher.drawSprite(world.bob.position.x - side * 1.5f * 0.1f, world.bob.position.y, 2.25f, 2.25f, Assets.protector);
		}
		
		batcher.drawSprite(world.bob.position.x, world.bob.position.y, side * 1.5f, 1.5f, keyFrame);
	
	}
	
	private void renderDark()
	{
		if (world.dark.state != Dark.STATE_LIGHT)
		{
			// light circle around bob, darkness above, below, left and right of it
			float radius = world.dark.radius;
			// The light sprite is a radius by radius square centred on Bob, and the four dark
			// sprites are sized to meet its edges.
			batcher.drawSprite(world.bob.position.x, world.bob.position.y, radius, radius, Assets.lightInDark);
			// The top strip runs from r/2 above Bob to r/2 beyond the screen top. Example: bob.y =
			// cam.y = 20 and r = 4 give height 16.7 and centre 30.35, so it spans y 22 to 38.7.
			batcher.drawSprite(FRUSTUM_WIDTH/2, world.bob.position.y + ((cam.position.y - world.bob.position.y + FRUSTUM_HEIGHT + radius)/2), FRUSTUM_WIDTH, cam.position.y - world.bob.position.y + FRUSTUM_HEIGHT, Assets.dark);
			// The bottom strip's top edge sits r/2 below Bob, and it extends half a screen height
			// downward.
			batcher.drawSprite(FRUSTUM_WIDTH/2, world.bob.position.y - FRUSTUM_HEIGHT/4 - (radius/2), FRUSTUM_WIDTH, FRUSTUM_HEIGHT/2, Assets.dark);
			// The side strips are r tall, and their inner edges touch the light square at bob.x
			// minus and plus r/2.
			batcher.drawSprite(world.bob.position.x - (FRUSTUM_WIDTH/2) - (radius/2), world.bob.position.y, FRUSTUM_WIDTH, radius, Assets.dark);
			batcher.drawSprite(world.bob.position.x + (FRUSTUM_WIDTH/2) + (radius/2), world.bob.position.y, FRUSTUM_WIDTH, radius, Assets.dark);
		}
	}

	private void renderCoins ()
	{
		List<Coin> coins = world.batchCoin.getListCoins();
		int len = coins.size();
		for (int i = 0; i < len; i++) {
			Coin coin = coins.get(i);
			TextureRegion keyFrame = Assets.coinAnim.getKeyFrame(coin.stateTime, Animation.ANIMATION_LOOPING);
			// Each coin animates from its own stateTime, so coins are not in step, and is
			// stretched to its bounds rectangle.
			batcher.drawSprite(coin.bounds, keyFrame);
		}
	}

	private void renderBirds ()
	{
		//bird fly
		int len = world.batchPlatform.birds.size();
		for (int i = 0; i < len; i++) {
			Bird bird = world.batchPlatform.birds.get(i);
			TextureRegion keyFrame = Assets.birdFly.getKeyFrame(bird.stateTime,
					Animation.ANIMATION_LOOPING);
			// A bird with velocity.x of zero counts as facing right.
			float side = bird.velocity.x < 0 ? -1 : 1;
			batcher.drawSprite(bird.position.x, bird.position.y, side * Bird.BIRD_WIDTH, Bird.BIRD_HEIGHT, keyFrame);
					
		}
	}

	private void renderText ()
	{
		// The HUD row sits 0.44 of the screen height above the camera centre, less one glyph
		// height; with cam.y 8.35 it is at about 15.0.
		float y = cam.position.y + FRUSTUM_HEIGHT * 0.44f - HEIGHT_TEXT_COIN;
		
		// Integer division: 57 coins show as "5".
		text =""+world.coins/10;
		Assets.font.drawText(batcher, text, 0.2f, y, WIDTH_TEXT_COIN, HEIGHT_TEXT_COIN);
		// The coin icon goes right after the digits, at x = length * 0.4 + 0.4; for "5" that is
		// 0.8.
		batcher.drawSprite(text.length() * 0.4f + 0.4f, y, 0.8f, 0.85f, Assets.coinAnim.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		
		text = world.getCurrentHeight() + "m";
		// The height is right-aligned to the screen edge: "123m" starts at 10 - 4 * 0.4 = 8.4.
		Assets.font.drawText(batcher, text, FRUSTUM_WIDTH - text.length() * WIDTH_TEXT_COIN, y, WIDTH_TEXT_COIN, HEIGHT_TEXT_COIN);
		
		if (world.multipleMoney > 1)
		{
			text = "x" + world.multipleMoney;
			// The multiplier sits left of the height, leaving room for four more characters plus
			// 0.8; "x2" gives x = 10 - 6 * 0.4 - 0.8 = 6.8, with its coin icon at 6.0.
			float x = FRUSTUM_WIDTH - (text.length() + 4) * 0.4f - 0.8f;
			Assets.font.drawText(batcher, text, x, y, WIDTH_TEXT_COIN, HEIGHT_TEXT_COIN);
			batcher.drawSprite(x - 0.8f, y, 0.8f, 0.85f, Assets.coinAnim.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		}
		
		Dialog dialog = world.dialog;
		// Other dialog types draw no text here.
		if (dialog.type == Dialog.TYPE_HINT || dialog.type == Dialog.TYPE_ICON)
		{
			y = dialog.position.y;
			
			// lines are drawn bottom-up, centered on the dialog and kept inside the screen
			for (int i = dialog.text.size() - 1; i >= 0; i--)
			{
				String s = dialog.text.get(i);
				// Null or empty entries are skipped and take no vertical space.
				if (s != null && !s.equals(""))
				{
					float w = Dialog.TEXT_WIDTH;
					// The line is centred on dialog.position.x, then clamped so its start is at
					// least w/2 and at most FRUSTUM_WIDTH - w * length + w/2.
					float x = dialog.position.x - (s.length() * w/2);
					if (x < w/2)
					{
						x = w/2;
					}
					else if(x > FRUSTUM_WIDTH - w * s.length() + w/2)
					{
						x = FRUSTUM_WIDTH - w * s.length() + w /2;
					}
					Assets.smallFont.drawText(batcher, s, x, y, w, Dialog.TEXT_HEIGHT);
					// Each drawn line moves the next one up by one text height, so the last list
					// entry sits at dialog.position.y.
					y += Dialog.TEXT_HEIGHT;
				}
			}
		}
	}

	private void renderIcons() 
	{
		int len = Settings.icons.size();
		for (int i = 0; i < len; i++)
		{
			Icon icon = Settings.icons.get(i);
			if (icon.isShown())
			{
				 TextureRegion iconRegion;
				 // Types 0 to 2 have their own icons, and every other type shows the cloud icon.
				 switch (icon.type) 
				 {
				 case 0:
					 iconRegion = Assets.balloonIcon;
					 break;
				 case 1:
					 iconRegion = Assets.shoesIcon;
					 break;
				 case 2:
					 iconRegion = Assets.protectIcon;
					 break;
				 default:
					 iconRegion = Assets.cloudIcon;
					 break;
				 }
				 // orginalPos is relative to the screen's bottom-left corner, and adding the
				 // camera position minus half the view converts it to world coordinates. The count
				 // is drawn 0.705 units above, half the 1.41 icon size.
				 batcher.drawSprite(cam.position.x + icon.orginalPos.x - FRUSTUM_WIDTH / 2, cam.position.y + icon.orginalPos.y - FRUSTUM_HEIGHT / 2, 1.41f, 1.41f, iconRegion);
				 Assets.font.drawText(batcher, Integer.toString(icon.num), cam.position.x + icon.orginalPos.x - FRUSTUM_WIDTH / 2, cam.position.y + icon.orginalPos.y - FRUSTUM_HEIGHT / 2 + 0.705f, 0.282f, 0.47f);
			}
		}
		
		if (world.bonusIcon.isShown())
		{
			TextureRegion keyFrame;
			// Bonus types other than 4, 5 and 6 draw nothing.
			switch (world.bonusIcon.type) 
			{
			case 4:
				keyFrame = Assets.dragonIcon;
				batcher.drawSprite(world.bonusIcon.bounds, keyFrame);
				break;
			case 5:
				keyFrame = Assets.rainMoneyIcon;
			 	batcher.drawSprite(world.bonusIcon.bounds, keyFrame);
				break;
			case 6:
				keyFrame = Assets.doubleMoneyIcon;
				batcher.drawSprite(world.bonusIcon.bounds, keyFrame);
				break;
			}
		}
	}

	private void renderPlatforms() 
	{
		int len = world.batchPlatform.platforms.size();
		for (int i = 0; i < len; i++) 
		{
			Platform platform = world.batchPlatform.platforms.get(i);
			TextureRegion keyFrame = Assets.platform;
			if (platform.state == Platform.PLATFORM_STATE_PULVERIZING)
			{
				// A pulverizing platform plays the breaking animation once, from its own
				// stateTime.
				keyFrame = Assets.brakingPlatform.getKeyFrame(platform.stateTime, Animation.ANIMATION_NONLOOPING);
			}

			if (platform.type != Platform.PLATFORM_TYPE_FULL)
			{
				batcher.drawSprite(platform.bounds, keyFrame);
			}
			else
			{
					// full-width platform made of four tiles
					float d=1.25f;
					// The four 2.5-wide tiles are centred at x 1.25, 3.75, 6.25 and 8.75, covering
					// 0 to 10 whatever the platform's x.
					for(int j = 0; j<4; j++)
					{
						batcher.drawSprite(d, platform.position.y, 2.5f, 0.5f , keyFrame);
						d+=2.5f;
					}
			}
		}
	}
	
	private void renderRain()
	{
		List<Rain> rains = world.weather.rains;
		int len = rains.size();
		for(int i = 0 ; i < len; i++)
		{
			Rain rain = rains.get(i);
			batcher.drawSprite(rain.bounds, Assets.rain);
		}
	}
	
	private void renderSunny()
	{
		List<Cloud> clouds = world.weather.clouds;
		int len = clouds.size();
		for(int i = 0 ; i < len; i++)
		{
			Cloud cloud = clouds.get(i);
			// Cloud y is an offset from the camera, so clouds move with the view, while x is used
			// as is.
			batcher.drawSprite(cloud.position.x, cam.position.y + cloud.position.y, cloud.bounds.width, cloud.bounds.height, Assets.cloud2);
		}
	}
	
	private void renderWind()
	{
		List<DynamicGameObject> winds = world.weather.wind;
		int len = winds.size();
		// The wind sprite's width sign is the negated windDirection, so it faces against that
		// direction value.
		int side = -world.weather.windDirection;
		for(int i = 0 ; i < len; i++)
		{
			DynamicGameObject wind = winds.get(i);
			batcher.drawSprite(wind.position.x, wind.position.y,side * wind.bounds.width, wind.bounds.height, Assets.wind);
		}
	}
	
	private void renderWeather()
	{
		// Rainy weather and the changes to and from it lay a full-screen transition frame over the rain.
		switch(world.weather.state)
		{
		case Weather.WEATHER_SUNNY:
			renderSunny();
			break;
		case Weather.WEATHER_RAINY:
		{
			TextureRegion keyframe;
			renderRain();
			// Steady rain uses the sun-to-rain frames, the same ones as the sunny-to-rainy change,
			// timed by the weather's stateTime.
			keyframe = Assets.sunToRain.getKeyFrame(world.weather.stateTime, Animation.ANIMATION_NONLOOPING);
			batcher.drawSprite(cam.position.x, cam.position.y, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, keyframe);
		}
			break;
		case Weather.WEATHER_WINDY:
		{
			renderSunny();
			renderWind();
		}
			break;
		case Weather.WEATHER_SUNNY_TO_RAINY:
		{
			TextureRegion keyframe;
			renderSunny();
			renderRain();
			keyframe = Assets.sunToRain.getKeyFrame(world.weather.stateTime, Animation.ANIMATION_NONLOOPING);
			batcher.drawSprite(cam.position.x, cam.position.y, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, keyframe);
		}
			break;
		case Weather.WEATHER_RAINY_TO_SUNNY:
		{
			TextureRegion keyframe;
			renderSunny();
			renderRain();
			keyframe = Assets.rainToSun.getKeyFrame(world.weather.stateTime, Animation.ANIMATION_NONLOOPING);
			batcher.drawSprite(cam.position.x, cam.position.y, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, keyframe);
		}
			break;
		}
	}
	
	private void renderThunder()
	{
		TextureRegion keyFrame;
		if(world.thunder.isActived)
		{
				keyFrame = Assets.thunderLight.getKeyFrame(world.thunder.stateTime, Animation.ANIMATION_LOOPING);
				batcher.drawSprite(world.thunder.bounds, keyFrame);

				// The two thunder clouds are centred at x 0 and at World.WORLD_WIDTH, at the
				// thunder's height.
				batcher.drawSprite(0, world.thunder.position.y, Thunder.CLOUD_THUNDER_WIDTH, Thunder.CLOUD_THUNDER_HEIGHT, Assets.thunder);
				batcher.drawSprite(World.WORLD_WIDTH, world.thunder.position.y, Thunder.CLOUD_THUNDER_WIDTH, Thunder.CLOUD_THUNDER_HEIGHT, Assets.thunder);
		
		}
	}
	
	private void renderEagel()
	{
		TextureRegion keyFrame;
		float side = 1;
		if(world.eagel.isActived)
		{
			keyFrame = Assets.eagelFly.getKeyFrame(world.eagel.stateTime, Animation.ANIMATION_LOOPING);

			DynamicGameObject obj = world.eagel.brick;
			// Here a velocity.x of zero counts as facing left, unlike Bob and the birds.
			side = obj.velocity.x > 0 ? 1 : -1;
			batcher.drawSprite(obj.position.x, obj.position.y, side * obj.bounds.width, obj.bounds.height, Assets.brick);
				
			obj = world.eagel.bird;
			side = obj.velocity.x > 0 ? 1 : -1;
			batcher.drawSprite(obj.position.x, obj.position.y, side * obj.bounds.width, obj.bounds.height, keyFrame);
		}
	}
	
	private void renderButton()
	{
		TextureRegion keyFrame;

		switch(world.fire.state)
		{
		case Fire.STATE_BUTTON:
			keyFrame = Assets.pause;
			// The pause button is centred 0.5 units in from the bottom-right corner of the view.
			batcher.drawSprite(cam.position.x + FRUSTUM_WIDTH / 2 - 0.5f, cam.position.y - FRUSTUM_HEIGHT/2 + 0.5f, Fire.BUTTON_WIDTH, Fire.BUTTON_HEIGHT, keyFrame);
			break;

		case Fire.STATE_BURN:
		case Fire.STATE_BACK_TO_BUTTON:
			keyFrame = Assets.burnButton.getKeyFrame(world.fire.stateTime, Animation.ANIMATION_LOOPING);
			batcher.drawSprite(world.fire.position.x + 0.195f, world.fire.position.y, Fire.BURN_BUTTON_WIDTH, Fire.BURN_BUTTON_HEIGHT, keyFrame);
			break;

		case Fire.STATE_FLY:
		case Fire.STATE_FLY_TO_BUTTON:
			keyFrame = Assets.burnButton.getKeyFrame(world.fire.stateTime, Animation.ANIMATION_LOOPING);
			// rotate the sprite along its direction of movement
			float angle = Vector2.TO_DEGREES * (float)Math.atan((world.fire.velocity.y/world.fire.velocity.x));
			if (world.fire.velocity.x > 0)
			{
				angle += 180;
			}
			batcher.drawSprite(world.fire.position.x, world.fire.position.y, Fire.BURN_BUTTON_WIDTH, Fire.BURN_BUTTON_HEIGHT, angle, keyFrame);
			break;
		}
		
	}
	
	private void renderDragon()
	{
		TextureRegion keyFrame;
		Dragon dragon = world.dragon;
		if(dragon.isFire)
		{
			keyFrame = Assets.fire.getKeyFrame(dragon.stateTime, Animation.ANIMATION_LOOPING);	
			// The flame angle is derived from the fire's velocity the same way as the flying
			// button.
			float angle = Vector2.TO_DEGREES * (float)Math.atan((dragon.fire.velocity.y/dragon.fire.velocity.x));
			if (dragon.fire.velocity.x > 0)
			{
				angle += 180;
			}
			batcher.drawSprite(dragon.fire.bounds, angle, keyFrame);
		}
		float side = 1;
		switch(dragon.state)
		{
		case Dragon.STATE_APPREAING:
		case Dragon.STATE_DISAPEARING:
			if (dragon.isLeft)
				side = -side;
			// Appearing and disappearing are drawn unrotated, the spraying states use
			// dragon.degree, and any other state draws no dragon.
			batcher.drawSprite(dragon.position.x, dragon.position.y, Dragon.DRAGON_WIDTH * side, Dragon.DRAGON_HEIGHT, Assets.dragon);
			break;
		case Dragon.STATE_SPRAYING_MONEY:
		case Dragon.STATE_SPRAYING_FIRE:
			if (dragon.isLeft)
				side = -side;
			batcher.drawSprite(dragon.position.x, dragon.position.y, Dragon.DRAGON_WIDTH * side, Dragon.DRAGON_HEIGHT, dragon.degree, Assets.dragon);
			break;
		}
		
	}
	
	private void renderSpider()
	{
		// STATE_HIDE leaves this null, and the spider is not drawn.
		TextureRegion keyFrame = null;
	
		Spider spider = world.spider;
		
		switch(spider.state)
		{
		case Spider.STATE_INIT:
			// INIT and DIE draw only the body; DROP, WAIT and STEAL first draw the thread, so the
			// body lies over it.
			keyFrame = Assets.spider.getKeyFrame(spider.stateTime, Animation.ANIMATION_LOOPING);	
			
			break;
		case Spider.STATE_DROP:
		case Spider.STATE_WAIT:
			
			keyFrame = Assets.spider.getKeyFrame(spider.stateTime, Animation.ANIMATION_LOOPING);	
			
			batcher.drawSprite(spider.thread, Assets.spiderThread);
			break;
		case Spider.STATE_STEAL:
			// While stealing, the spider shows a still frame in place of the animation.
			keyFrame = Assets.spiderStealCloud;	
			batcher.drawSprite(spider.thread, Assets.spiderThread);
			break;
		
		case Spider.STATE_DIE:
			keyFrame = Assets.spider.getKeyFrame(spider.stateTime, Animation.ANIMATION_LOOPING);		
			break;
		}	
		
		if(keyFrame != null)
			batcher.drawSprite(spider.bounds, keyFrame);
		
	}
	
	private void renderFireWork()
	{
		// Fireworks appear only once the next level is reached.
		if(world.state == World.WORLD_STATE_NEXT_LEVEL)
		{
			int len = world.fireWorks.size();
			for(int i = 0; i < len; i ++)
			{
				FireWork fw = world.fireWorks.get(i);
				batcher.drawSprite(fw.bounds, Assets.fireWork);
			}
		}
	}

}
