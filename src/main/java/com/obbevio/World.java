/*
 * Runs one climbing game session. On each frame, update moves Bob from tilt and touch input,
 * scrolls and refills platforms and coins around the best height reached, and advances every
 * hazard. It then resolves collisions and checks for game over. shuffleLevel reshuffles the order
 * of challenge stages for each session by writing the shared static LEVEL_* fields and the hint
 * table. getLevel maps the best height to a stage number, which the hazard updates compare against
 * those fields. Coins are earned by touching them and spent by tapping icons in the shared
 * Settings.icons list, and results are reported through state and the WorldListener callbacks.
 */
package com.obbevio;

import android.content.res.Resources;

import com.framework.Input;
import com.framework.gl.Camera2D;
import com.framework.math.OverlapTester;
import com.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class World {
    /**
     * Callbacks that World raises on game events; the same listener is also handed to the eagle,
     * fire, dragon, spider and firework objects.
     */
    public interface WorldListener {

        public void jump();

        public void hit();

        public void coin();

        public void highJump();

        public void gameover();

        public void getBonus();

        public void icon();

        public void sprayFire();

        public void spiderDie();

        public void fireWork();

        public void stoneFall();

        public void stolenCloud();

        public void highestHeight();

        public void touchWall();
    }

    /**
     * Values of state: checkTopReached sets NEXT_LEVEL and checkGameOver sets GAME_OVER.
     */
    public static final int WORLD_STATE_RUNNING = 0;
    public static final int WORLD_STATE_NEXT_LEVEL = 1;
    public static final int WORLD_STATE_GAME_OVER = 2;

    /**
     * World units; getCurrentHeight and getMaxHeight scale them by WORLD_MAX_HEIGHT / WORLD_HEIGHT
     * into meters, which is 1:1 with these values. These fields are not final, so changing them
     * rescales every meter reading.
     */
    public static float WORLD_WIDTH = 10;
    public static float WORLD_HEIGHT = 1000;
   
    /**
     * Meters at the bottom before the first challenge stage; getLevel subtracts it, so heights up
     * to 10 m give level 0.
     */
    public static final int NO_CHALLENGE_HEIGHT = 10;

    public static final Vector2 gravity = new Vector2(0, -30);
    /**
     * Stage number of each challenge; shuffleLevel overwrites all of them except LEVEL_SIMPLE with
     * a random permutation of 1 to 9 each time a World is built. Because the fields are static,
     * every reader sees the latest session's order.
     */
    public static int LEVEL_SIMPLE = 0;
    public static int LEVEL_OF_BIRD = 5;
    public static int LEVEL_RAINY = 2;
    public static int LEVEL_DRAGON =3;
 
    public static int LEVEL_THUNDER = 1;
    public static int LEVEL_SPIDER = 4;
    public static int LEVEL_WIND = 6;
    public static int LEVEL_OF_EAGEL = 7;
    public static int LEVEL_BUTTON_DROP = 8;
    public static int LEVEL_DARK = 9;
    /**
     * Number of shuffled stages, and the meter height of the top; getLevel spreads the stages over
     * this height, and checkTopReached ends the level at it.
     */
    public static final int WORLD_NUM_LEVELS = 9;
    public static final int WORLD_MAX_HEIGHT = 1000;

    /**
     * Seconds accumulated by update and wrapped back by TIME_WAITING_BONUS whenever they pass it,
     * so this gates bonus spawning rather than measuring total play time.
     */
    public float stateTime = 0f;
   
    public final Bob bob;
    final Camera2D cam;
    public final BatchPlatform batchPlatform;
    public final BatchCoin batchCoin;
    public final Thunder thunder;
    public final Eagel eagel;
    public final Weather weather;
    public final Fire fire;
    public final Dragon dragon;
    public final Spider spider;
    public final Dark dark;
    public final Dialog dialog;
    public final Icon bonusIcon;
    public final List<FireWork> fireWorks;
    /**
     * Platform Bob last landed on. Every jump clears it so he can land there again, and
     * checkPlatformCollisions uses it to decide when he falls.
     */
    public Platform touchedPlatform;
    /**
     * Highest y Bob has reached, in world units. It never decreases and drives the level, the
     * platform and coin cutoffs, bonus placement and the game-over test.
     */
    public float heightSoFar;
    public int coins;
    private Vector2 touchPoint;
    public int state;
    public static float TIME_WAITING_BONUS = 0.5f;
    /**
     * Coin multiplier, doubled by each multiple-money bonus; after two such bonuses each coin is
     * worth 4 times COIN_SCORE.
     */
    public int multipleMoney = 1;
    public final WorldListener listener;
    /**
     * hint[k] and heightToShowHint[k] belong to stage k + 1; indexToShowHint is the next entry
     * update will show, walked in rising height order.
     */
    public String[] hint;
    public int[] heightToShowHint;
    public int indexToShowHint;

    public World(WorldListener listener, Camera2D cam, Resources res) {
        // shuffleLevel must run first so the stage fields and hints exist before any update reads
        // them.
        shuffleLevel(res);
        bob = new Bob(WORLD_WIDTH / 2, 0.9f);
        this.cam = cam;
        batchPlatform = new BatchPlatform();
        batchCoin = new BatchCoin();
        thunder = new Thunder(WORLD_WIDTH / 2, 0);
        this.listener = listener;
        weather = new Weather();
        // heightSoFar is still 0 here, so getLevel returns 0 and the first screen of platforms is
        // generated up to FRUSTUM_HEIGHT.
        batchPlatform.generatePlatforms(getLevel(), WorldRenderer.FRUSTUM_HEIGHT);

        this.heightSoFar = 0;
        this.coins = 0;
        touchPoint = new Vector2();
        state = WORLD_STATE_RUNNING;
        eagel = new Eagel(listener);
        fire = new Fire(WorldRenderer.FRUSTUM_WIDTH - 0.5f, 0.5f, listener);
        dragon = new Dragon(listener);
        spider = new Spider(listener);
        dark = new Dark();
        dialog = new Dialog();
        bonusIcon = new Icon(0, 0, 0, 0, 0);
        fireWorks = new ArrayList<FireWork>();
        
        // Settings.icons is shared across sessions, so every icon's count is refilled to its
        // maximum when each World starts.
        int len = Settings.icons.size();
		for (int i = 0; i < len; i++) {
			Icon icon = Settings.icons.get(i);
			icon.num = icon.maxNum;
		}
    }

    /**
     * Converts the best height to a stage as ceil((meters - 10) * 9 / 1000). For example, 120 m
     * gives ceil(0.99) = 1 and 122 m gives ceil(1.008) = 2, while anything at or below 10 m gives
     * 0. Since heightSoFar never drops, the level never goes down.
     */
    public int getLevel() {
        float height = getMaxHeight() - NO_CHALLENGE_HEIGHT;
        return (int) Math.ceil(height * World.WORLD_NUM_LEVELS / World.WORLD_MAX_HEIGHT);
    }

    /**
     * Bob's present height in meters, truncated; while he falls it is lower than getMaxHeight.
     */
    public int getCurrentHeight() {
        return (int) (bob.position.y * WORLD_MAX_HEIGHT / WORLD_HEIGHT);
    }

    public int getMaxHeight() {
        return (int) (heightSoFar * WORLD_MAX_HEIGHT / WORLD_HEIGHT);
    }

    private void shuffleLevel(Resources res) {
        // Fisher-Yates shuffle of the stage numbers 1 to 9: each pass swaps rand[m] with a random
        // slot at or below m, so each number ends up exactly once in a uniformly random order.
        int[] rand = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};

        // Ten slots: one per shuffled stage plus the final entry set at the end.
        this.hint = new String[10];
        this.heightToShowHint = new int[10];
        this.indexToShowHint = 0;
        int len = rand.length;
        
        int m = len - 1, index, temp;
		while (m > 0) {
			// random một con số nguyên trong khoảng từ 0 đến m
			index = Settings.rand.nextInt(m + 1);

			// tráo đổi rand[index] và rand[m]
			temp = rand[index];
			rand[index] = rand[m];
			rand[m] = temp;
			m--;
		}
        String[] hints;
        // each level spans 110 m; its hint appears 5 m before the level starts
        int step = 110;
        int pre = 5;
        LEVEL_SIMPLE = 0;
		res.getStringArray(R.array.LEVEL_SIMPLE);

        // Each stage stores one random hint from its resource array at index stage - 1, with its
        // show height at (stage - 1) * 110 + 10 - 5. For example, stage 3 gets 2 * 110 + 5 = 225
        // m. Because the stage numbers are a permutation of 1 to 9, slots 0 to 8 are each filled
        // once, with heights rising by index.
        LEVEL_OF_BIRD = rand[0];
        hints = res.getStringArray(R.array.LEVEL_OF_BIRD);
        hint[LEVEL_OF_BIRD - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_OF_BIRD - 1] = (LEVEL_OF_BIRD - 1) * step + NO_CHALLENGE_HEIGHT - pre;

        LEVEL_RAINY = rand[1];
        hints = res.getStringArray(R.array.LEVEL_RAINY);
        hint[LEVEL_RAINY - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_RAINY - 1] = (LEVEL_RAINY - 1) * step + NO_CHALLENGE_HEIGHT - pre;

        LEVEL_DRAGON = rand[2];
        hints = res.getStringArray(R.array.LEVEL_DRAGON);
        hint[LEVEL_DRAGON - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_DRAGON - 1] = (LEVEL_DRAGON - 1) * step + NO_CHALLENGE_HEIGHT - pre;
        
        LEVEL_THUNDER = rand[3];
        hints = res.getStringArray(R.array.LEVEL_THUNDER);
        hint[LEVEL_THUNDER - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_THUNDER - 1] = (LEVEL_THUNDER - 1) * step + NO_CHALLENGE_HEIGHT - pre;
        
        LEVEL_SPIDER = rand[4];
        hints = res.getStringArray(R.array.LEVEL_SPIDER);
        hint[LEVEL_SPIDER - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_SPIDER - 1] = (LEVEL_SPIDER - 1) * step + NO_CHALLENGE_HEIGHT - pre;
        
        LEVEL_WIND = rand[5];
        hints = res.getStringArray(R.array.LEVEL_WIND);
        hint[LEVEL_WIND - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_WIND - 1] = (LEVEL_WIND - 1) * step + NO_CHALLENGE_HEIGHT - pre;

        LEVEL_OF_EAGEL = rand[6];
        hints = res.getStringArray(R.array.LEVEL_OF_EAGEL);
        hint[LEVEL_OF_EAGEL - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_OF_EAGEL - 1] = (LEVEL_OF_EAGEL - 1) * step + NO_CHALLENGE_HEIGHT - pre;

        LEVEL_BUTTON_DROP = rand[7];
        hints = res.getStringArray(R.array.LEVEL_BUTTON_DROP);
        hint[LEVEL_BUTTON_DROP - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_BUTTON_DROP - 1] = (LEVEL_BUTTON_DROP - 1) * step + NO_CHALLENGE_HEIGHT - pre;

        LEVEL_DARK = rand[8];
        hints = res.getStringArray(R.array.LEVEL_DARK);
        hint[LEVEL_DARK - 1] = hints[Settings.rand.nextInt(hints.length)];
        heightToShowHint[LEVEL_DARK - 1] = (LEVEL_DARK - 1) * step + NO_CHALLENGE_HEIGHT - pre;

        // The last entry pairs an empty hint with WORLD_MAX_HEIGHT, giving the lookup in update a
        // final threshold at the top.
        hint[WORLD_NUM_LEVELS] = "";
        heightToShowHint[WORLD_NUM_LEVELS] = WORLD_MAX_HEIGHT;
    }

    public void update(float deltaTime, float accelX, List<Input.TouchEvent> touchEvents) {
        // The catch below discards any exception, so a failure ends that frame's update early and
        // nothing reaches the caller.
        try {
            stateTime += deltaTime;
            // level is read once before Bob moves, so every stage-dependent update in this frame
            // uses the level from the previous best height.
            int level = getLevel();
            updateBob(deltaTime, accelX, touchEvents);
            // Platforms are updated with a cutoff half a screen below the best height, and new
            // ones are generated up to half a screen above it, capped at WORLD_HEIGHT.
            batchPlatform.update(deltaTime, heightSoFar - WorldRenderer.FRUSTUM_HEIGHT / 2);
            batchPlatform.generatePlatforms(level, Math.min(heightSoFar + WorldRenderer.FRUSTUM_HEIGHT / 2, WORLD_HEIGHT));
            updateCoins(deltaTime);
            updateIcons(deltaTime);
            updateThunder(deltaTime, level);
            updateEagel(deltaTime, level);
            fire.update(cam.position, deltaTime, level);
            dragon.update(cam.position, deltaTime, level);
            spider.update(cam.position, deltaTime, level, batchPlatform.platforms);
            dialog.update(bob.position, cam.position, deltaTime);
            dark.update(deltaTime, level);
            // While Bob is in the hit state no collision is tested, so he cannot land, collect
            // coins, take a bonus or reach the top.
            if (bob.state != Bob.BOB_STATE_HIT) {
                checkCollisions();
            }
            checkGameOver();
            weather.update(deltaTime, level, bob.position.y);

            // Wraps stateTime only after updateIcons has read it, so updateIcons sees it above
            // TIME_WAITING_BONUS only on the frame where the accumulated time crosses that value.
            if (stateTime > TIME_WAITING_BONUS) {
                stateTime -= TIME_WAITING_BONUS;
            }
            // At most one hint is shown per frame, once the current height reaches the next
            // threshold.
            if (getCurrentHeight() >= heightToShowHint[indexToShowHint]) {
                dialog.showText(hint[indexToShowHint], Dialog.TYPE_HINT, bob.position);
                indexToShowHint++;
            }
        }
        catch (Exception e) {
        }
    }

    private void updateBob(float deltaTime, float accelX, List<Input.TouchEvent> touchEvents) {

        // Horizontal speed comes from tilt: accelX -5 gives -(-5) / 10 = 0.5 times
        // BOB_MOVE_VELOCITY in positive x. Wind then adds a push in windDirection, and neither
        // applies while Bob is hit.
        if (bob.state != Bob.BOB_STATE_HIT)
            bob.velocity.x = -accelX / 10 * Bob.BOB_MOVE_VELOCITY;
        if (weather.state == Weather.WEATHER_WINDY && bob.state != Bob.BOB_STATE_HIT) {
            bob.velocity.x += Weather.WIND_VELOCITY_ON_BOB * weather.windDirection;
        }
        bob.update(deltaTime);

        // Each touch-down is converted to world coordinates and tested against every shown icon. A
        // tap inside an icon's bounds buys it if coins cover the cost; otherwise a "Need" message
        // with the cost appears at the icon.
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                touchPoint.set(event.x, event.y);
                cam.touchToWorld(touchPoint);
                int lenIcons = Settings.icons.size();
				for (int j = 0; j < lenIcons; j++) {
					Icon icon = Settings.icons.get(j);
					if (!icon.isShown()) continue;
					switch (icon.type) {
					case 0: // balloon
						// The balloon cannot be bought while Bob already has one.
						if (bob.hasBalloon) {
						} else if (OverlapTester.pointInRectangle(icon.bounds,
								touchPoint)) {
							if (coins >= Coin.COIN_USED_BALLOON) {
								icon.press();
								coins -= Coin.COIN_USED_BALLOON;
								bob.flyWithBalloon();
								listener.icon();
								dialog.showText(
										"-" + Coin.COIN_USED_BALLOON,
										Dialog.TYPE_ICON,
										icon.position);
							} else {
								dialog.showText(
										"Need " + Coin.COIN_USED_BALLOON,
										Dialog.TYPE_ICON,
										icon.position);
							}
						}
						break;
					case 1: // shoes, usable only while walking or standing
						if ((bob.state != Bob.BOB_STATE_WALK && bob.state != Bob.BOB_STATE_STAND)) {
						} else if (OverlapTester.pointInRectangle(
								icon.bounds, touchPoint)) {
							if (coins >= Coin.COIN_USED_SHOES) {
								icon.press();
								coins -= Coin.COIN_USED_SHOES;
								bob.jumpUp(Bob.BOB_JUMP_HIGH_VELOCITY);
								// Clearing touchedPlatform lets Bob land again on the platform he
								// jumped from.
								touchedPlatform = null;
								listener.highJump();
								dialog.showText(
										"-" + Coin.COIN_USED_SHOES,
										Dialog.TYPE_ICON,
										icon.position);

							} else {
								dialog.showText(
										"Need " + Coin.COIN_USED_SHOES,
										Dialog.TYPE_ICON,
										icon.position);
							}
						}
						break;
					case 2: // protector
						// The protector cannot be bought while one is already active.
						if (bob.hasProtector) {
						} else if (OverlapTester.pointInRectangle(
								icon.bounds, touchPoint)) {
							if (coins >= Coin.COIN_USED_PROTECTOR) {
								icon.press();
								coins -= Coin.COIN_USED_PROTECTOR;
								bob.getProtector();
								listener.icon();
								dialog.showText(
										"-" + Coin.COIN_USED_PROTECTOR,
										Dialog.TYPE_ICON,
										icon.position);
							} else {
								dialog.showText(
										"Need " + Coin.COIN_USED_PROTECTOR,
										Dialog.TYPE_ICON,
										icon.position);
							}
						}
						break;
					case 3: // full platform
						// The full-platform icon has no condition on Bob's state, only on the tap
						// and the coin count.
						if (OverlapTester.pointInRectangle(icon.bounds,
								touchPoint)) {
							if (coins >= Coin.COIN_USED_CLOUD) {
								icon.press();
								batchPlatform.makeFullPlatform();
								coins -= Coin.COIN_USED_CLOUD;
								listener.icon();
								dialog.showText(
										"-" + Coin.COIN_USED_CLOUD,
										Dialog.TYPE_ICON,
										icon.position);
							} else {
								dialog.showText(
										"Need " + Coin.COIN_USED_CLOUD,
										Dialog.TYPE_ICON,
										icon.position);
							}
						}
						break;	 
					}
				}
                // This jump runs for every touch-down in the walking or standing states, including
                // a touch that just bought an icon.
                if (bob.state == Bob.BOB_STATE_WALK || bob.state == Bob.BOB_STATE_STAND) {
                    bob.jumpUp(Bob.BOB_JUMP_VELOCITY);
                    touchedPlatform = null;
                    listener.jump();
                }
            }
        }
        // Taking the max keeps the best height, so falling never lowers it.
        heightSoFar = Math.max(bob.position.y, heightSoFar);
    }

    private void updateCoins(float deltaTime) {
        // Coins use the same half-screen cutoff as platforms. While the dragon is in its
        // money-spraying state, addBonus runs on every frame.
        batchCoin.update(deltaTime, heightSoFar - WorldRenderer.FRUSTUM_HEIGHT / 2);
        if (dragon.state == Dragon.STATE_SPRAYING_MONEY) {
            batchCoin.addBonus(dragon.position, dragon.isLeft);
        }
    }

    private void updateIcons(float deltaTime) {
    	
    	int lenIcons = Settings.icons.size();
		for (int j = 0; j < lenIcons; j++) {
			Icon icon = Settings.icons.get(j);
			// Icons are repositioned from the camera each frame.
			icon.update(cam.position);
		}

        // A shown bonus is hidden (num 0) once it is more than half a screen below the best
        // height.
        if (bonusIcon.isShown()) {
            bonusIcon.update(deltaTime);
            if (heightSoFar - bonusIcon.position.y > WorldRenderer.FRUSTUM_HEIGHT / 2) {
                bonusIcon.num = 0;
            }
        } else if (Settings.rand.nextFloat() > 0.99f && stateTime > TIME_WAITING_BONUS) {
            int rand = Settings.rand.nextInt(7);
            switch (rand) {
                case 4: // dragon
                case 5: // money
                case 6: // multiple money

                    bonusIcon.type = rand;
                    bonusIcon.num = 1;
                    // Placed at a random x across the screen and one full screen above the best
                    // height.
                    bonusIcon.setPosition(Settings.rand.nextFloat() * WorldRenderer.FRUSTUM_WIDTH, heightSoFar + WorldRenderer.FRUSTUM_HEIGHT);
                    break;
            }
        }
    }

    /**
     * Thunder starts when the level equals LEVEL_THUNDER, positioned half a screen below the best
     * height, and stops once the level passes LEVEL_THUNDER + Settings.level. With LEVEL_THUNDER 3
     * and Settings.level 1, it runs through levels 3 and 4 and stops at 5.
     */
    private void updateThunder(float deltaTime, int level) {
        if (thunder.isActived) {
            thunder.update(deltaTime, bob.position.y);
            if (level > LEVEL_THUNDER + Settings.level) {
                thunder.isActived = false;
            }
        } else if (level == LEVEL_THUNDER) {
            thunder.position.y = heightSoFar - WorldRenderer.FRUSTUM_HEIGHT / 2;
            thunder.isActived = true;
        }
    }

    private void updateEagel(float deltaTime, int level) {
        // The eagle is switched on for levels LEVEL_OF_EAGEL through LEVEL_OF_EAGEL +
        // Settings.level; this method only ever sets isActived to true.
        if ((level >= LEVEL_OF_EAGEL) && (level <= LEVEL_OF_EAGEL + Settings.level)) {
            if (!eagel.isActived) eagel.isActived = true;
        }

        if (eagel.isActived) {
            eagel.update(deltaTime, bob.position, level);
        }
    }

    private void checkCollisions() {

        // Platforms, coins and the bonus are always checked. Bird, thunder, eagle, fire and dragon
        // hits are skipped while Bob has the protector.
        checkPlatformCollisions();
        checkCoinCollisions();
        checkIconCollisions();

        if (bob.hasProtector) {
        } else {
            checkBirdCollisions();
            if (thunder.isActived) {
                checkThunderCollisions();
            }
            if (eagel.isActived) {
                checkEagelCollisions();
            }
            if (fire.state != Fire.STATE_BUTTON) {
                checkFirelCollisions();
            }
            if (dragon.isFire) {
                checkDragonCollisions();
            }
        }
        // The spider is checked either way, because checkSpiderCollisions tests the protector
        // itself and still lets Bob break the thread.
        if (spider.state != Spider.STATE_HIDE) {
            checkSpiderCollisions();
        }
        // The state test keeps the top-reached work, with its fireworks and Settings.level
        // increment, from running more than once.
        if (state != WORLD_STATE_NEXT_LEVEL) {
            checkTopReached();
        }
    }

    private void checkPlatformCollisions() {
        // Landing is tested only while Bob is not rising, so he passes up through platforms from
        // below.
        if (bob.velocity.y > 0) {
            return;
        }

        //platform
        int len = batchPlatform.platforms.size();
        for (int i = 0; i < len; i++) {
            Platform platform = batchPlatform.platforms.get(i);
            // Bob must be more than 0.25 above the platform's y, and the platform he already
            // stands on is skipped; only the first match lands him.
            if (bob.position.y > platform.position.y + 0.25f) {
                if (platform != touchedPlatform && OverlapTester.overlapRectangles(bob.bounds, platform.colissionBound)) {
                    touchedPlatform = platform;
                    bob.hitPlatform(platform);
                    platform.pulverize();
                    break;
                }
            }
        }

        //Touch wall: fall when the standing platform is gone or removed
        if (bob.state == Bob.BOB_STATE_WALK || bob.state == Bob.BOB_STATE_STAND) {
            // A null touchedPlatform, as right after a jump, also makes a walking or standing Bob
            // fall.
            if (touchedPlatform == null || touchedPlatform.state == Platform.PLATFORM_STATE_REMOVED || !OverlapTester.overlapRectangles(bob.bounds, touchedPlatform.colissionBound)) {
                bob.fallDown();
            }
        }
    }

    private void checkBirdCollisions() {

        //bird
        int len = batchPlatform.birds.size();
        for (int i = 0; i < len; i++) {
            Bird bird = batchPlatform.birds.get(i);
            // Each bird overlapping Bob calls hit and the hit callback, once per overlapping bird.
            if (OverlapTester.overlapRectangles(bird.colissionBound, bob.bounds)) {
                bob.hit();
                listener.hit();
            }
        }

    }

    private void checkCoinCollisions() {
        List<Coin> colliders = batchCoin.getListCoins();
        int len = colliders.size();
        for (int i = 0; i < len; i++) {
            Coin coin = colliders.get(i);
            if (OverlapTester.overlapRectangles(bob.bounds, coin.bounds)) {
                batchCoin.removeCoin(coin);
                // len and i both step back after a removal, so the coin that moves into slot i is
                // not skipped and the loop stops at the shortened size.
                len--;
                i--;
                listener.coin();
                coins += multipleMoney * Coin.COIN_SCORE;
            }
        }
    }

    private void checkIconCollisions() {
        if (bonusIcon.isShown() && OverlapTester.overlapRectangles(bob.bounds, bonusIcon.bounds)) {
            // Type 6 doubles multipleMoney, type 5 adds coins around the camera, and type 4
            // launches the dragon in money-spraying mode with a value between 0.5 and 1.0 times
            // FRUSTUM_HEIGHT and a direction from the wind.
            switch (bonusIcon.type) {
                case 6: // multiple money
                    this.multipleMoney *= 2;
                    break;
                case 4: // dragon

                    dragon.setPosition(WorldRenderer.FRUSTUM_HEIGHT * (Settings.rand.nextFloat() / 2 + 0.5f), weather.windDirection > 0, Dragon.ACTION_SPRAY_MONEY);
                    break;
                case 5: // money
                    batchCoin.addBonus(cam.position);
                    break;
            }

            // Every picked-up type is then pressed and reported through getBonus.
            bonusIcon.press();
            listener.getBonus();
        }

    }

    private void checkTopReached() {
        // Uses the same meter conversion as getCurrentHeight, so the top is reached at
        // WORLD_MAX_HEIGHT meters.
        if ((int) (bob.position.y * WORLD_MAX_HEIGHT / WORLD_HEIGHT) >= WORLD_MAX_HEIGHT) {
            state = WORLD_STATE_NEXT_LEVEL;
            // Spawns NUM_FIREWORK fireworks and raises Settings.level, which widens the thunder
            // and eagle windows for later sessions.
            for (int i = 0; i < FireWork.NUM_FIREWORK; i++) {
                fireWorks.add(new FireWork(listener));
            }
            Settings.level++;
        }
    }

    private void checkThunderCollisions() {
        if (OverlapTester.overlapRectangles(thunder.bounds, bob.bounds)) {
            bob.hit();
            listener.hit();
        }
    }

    private void checkEagelCollisions() {
        // Either the eagle's bird or its brick hurts Bob.
        if (OverlapTester.overlapRectangles(eagel.bird.bounds, bob.bounds) || OverlapTester.overlapRectangles(eagel.brick.bounds, bob.bounds)) {
            bob.hit();
            listener.hit();
        }
    }

    private void checkFirelCollisions() {

        if (OverlapTester.overlapRectangles(fire.bounds, bob.bounds)) {
            bob.hit();
            listener.hit();
        }

    }

    private void checkDragonCollisions() {

        if (OverlapTester.overlapRectangles(dragon.fire.bounds, bob.bounds)) {
            bob.hit();
            listener.hit();
        }

    }

    private void checkSpiderCollisions() {
        // The spider's body hurts Bob only without a protector, while touching its thread kills a
        // living spider whether or not he has one.
        if (!bob.hasProtector && OverlapTester.overlapRectangles(spider.colissionBound, bob.bounds)) {
            bob.hit();
            listener.hit();
        }
        if (spider.isAlive() && OverlapTester.overlapRectangles(spider.thread, bob.bounds)) {
            spider.killed();
        }
    }

    private void checkGameOver() {
        // Game over once Bob falls more than half a screen below his best height. For example,
        // with heightSoFar 100 and Bob at 80, the gap is 100 - 80 = 20.
        if (heightSoFar - bob.position.y > WorldRenderer.FRUSTUM_HEIGHT / 2) {
            state = WORLD_STATE_GAME_OVER;
            // The listener hears gameover when the best height is below Settings.heightScore and
            // highestHeight when it matches or beats it; this code never writes heightScore
            // itself.
            if (getMaxHeight() < Settings.heightScore) {
                listener.gameover();
            } else {
                listener.highestHeight();
            }
        }
    }


}
