/*
 * Drives a spider that drops from the top of the view, grabs a platform and carries it away, using
 * a state machine that update advances each frame. From STATE_HIDE it appears at a random x on the
 * view's top edge when the level is in range. It waits in STATE_INIT, then falls in STATE_DROP
 * until it overlaps a platform. It holds in STATE_WAIT, then rises in STATE_STEAL with the
 * platform and hides again. killed switches it to STATE_DIE, where it falls until it leaves the
 * view. The listener is told of steals and deaths.
 */
package com.obbevio;

import com.framework.math.OverlapTester;
import com.framework.math.Rectangle;
import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

import java.util.List;

public class Spider extends DynamicGameObject {
	private final World.WorldListener listener;
	private Platform stolenPlatform;
	public static final float DELTA_X = 0.5f;
	public static final float DELTA_Y = 0.3f;
	public static final float TIME_WAIT_TO_STEAL = 3f;
	public static final float TIME_WAIT_TO_DROP = 1f;
	public static final float VELOCITY_Y = 5;
	public static final float SPIDER_WIDTH = 1.4f;
	public static final float SPIDER_HEIGHT = 1.4f;
	public static final int STATE_HIDE = 0;
	public static final int STATE_INIT = 1;
	public static final int STATE_DROP = 2;
	public static final int STATE_WAIT = 3;
	public static final int STATE_STEAL = 4;
	public static final int STATE_DIE = 5;
	public float stateTime = 0;
	public int state = STATE_HIDE;
	public Rectangle thread;

	public Spider(World.WorldListener listener) {
		super(0, 0, SPIDER_WIDTH, SPIDER_HEIGHT);
		// Gravity takes effect only in STATE_DIE, the one state that calls movingWithAccel.
		accel.set(World.gravity);
		// The thread is 0.06 wide. Its height is set each frame while the spider drops, waits or
		// steals, and is zeroed on hiding or death.
		thread = new Rectangle(0, 0, 0.06f, 0);
		this.listener = listener;
	}
	
	private void setPosition(float x, float y) {
		setNewPos(x, y);
		// The collision box is inset from the sprite: 1.4 - 2 * 0.5 = 0.4 wide and 1.4 - 2 * 0.3 =
		// 0.8 high. Its lower-left corner is position minus (0.2, 0.4), so it stays centred on the
		// spider.
		colissionBound.height = SPIDER_HEIGHT - 2 * DELTA_Y;
		colissionBound.width = SPIDER_WIDTH - 2 * DELTA_X;
		colissionBound.lowerLeft.set(position).sub(SPIDER_WIDTH / 2 - DELTA_X, SPIDER_HEIGHT / 2 - DELTA_Y);
	}
	
	public boolean isAlive() {
		// Only the dropping, waiting and stealing states count; a hidden, arriving or dying spider
		// does not.
		return (state == STATE_DROP || state == STATE_WAIT || state == STATE_STEAL);
	}
	
	public void killed() {
		state = STATE_DIE;
		thread.height = 0;
		thread.lowerLeft.set(0, 0);
		listener.spiderDie();
	}
	
	public void checkDied(Vector2 camPosition) {
		// The spider hides once it is more than 0.7 frustum heights below the camera centre. This
		// covers a drop that found no platform and a dead spider falling away.
		if (position.y < camPosition.y - WorldRenderer.FRUSTUM_HEIGHT * 0.7f) {
			state = STATE_HIDE;
			thread.height = 0;
			thread.lowerLeft.set(0, 0);
		}
	}

	public void update(Vector2 camPosition, float deltaTime, int level, List<Platform> platforms) {
		stateTime += deltaTime;
		switch (state) {
			case STATE_INIT:
				position.set(position.x, camPosition.y).add(0, WorldRenderer.FRUSTUM_HEIGHT / 2);
				setBoundBaseOnPos();
				colissionBound.lowerLeft.set(position).sub(SPIDER_WIDTH / 2 - DELTA_X, SPIDER_HEIGHT / 2 - DELTA_Y);
				if (stateTime >= TIME_WAIT_TO_DROP) {
					stateTime = 0;
					state = STATE_DROP;
				}
				break;
			case STATE_DROP:
				position.add(0, -VELOCITY_Y * deltaTime);
				setBoundBaseOnPos();
				colissionBound.lowerLeft.set(position).sub(SPIDER_WIDTH / 2 - DELTA_X, SPIDER_HEIGHT / 2 - DELTA_Y);
				// The thread runs from the spider's centre up past the top of the view by one
				// spider height, so its top end is never visible.
				thread.height = camPosition.y + WorldRenderer.FRUSTUM_HEIGHT / 2 - position.y + SPIDER_HEIGHT;
				thread.lowerLeft.set(position).sub(thread.width / 2, 0);
				int lenPlatform = platforms.size();
				for (int i = 0; i < lenPlatform; i++) {
					Platform platform = platforms.get(i);
					// Only the first overlapping platform is grabbed. Its type is forced to static.
					if (OverlapTester.overlapRectangles(platform.colissionBound, colissionBound)) {
						stolenPlatform = platform;
						stolenPlatform.type = Platform.PLATFORM_TYPE_STATIC;
						state = STATE_WAIT;
						stateTime = 0;
						break;
					}
				}
				checkDied(camPosition);
				break;
			case STATE_WAIT:
				thread.height = camPosition.y + WorldRenderer.FRUSTUM_HEIGHT / 2 - position.y + SPIDER_HEIGHT;
				thread.lowerLeft.set(position).sub(thread.width / 2, 0);
				// After 3 seconds the steal starts. If the platform stopped overlapping while the
				// spider waited, it is released and the spider rises empty; the listener is told
				// in both cases.
				if (stateTime >= TIME_WAIT_TO_STEAL) {
					stateTime = 0;
					state = STATE_STEAL;
					if (!OverlapTester.overlapRectangles(stolenPlatform.colissionBound, colissionBound))
						stolenPlatform = null;
					listener.stolenCloud();
				}
				break;
			case STATE_STEAL:
				position.add(0, VELOCITY_Y * deltaTime);
				setBoundBaseOnPos();
				colissionBound.lowerLeft.set(position).sub(SPIDER_WIDTH / 2 - DELTA_X, SPIDER_HEIGHT / 2 - DELTA_Y);
				thread.height = camPosition.y + WorldRenderer.FRUSTUM_HEIGHT / 2 - position.y + SPIDER_HEIGHT;
				thread.lowerLeft.set(position).sub(thread.width / 2, 0);
				// carry the platform up while it is still in its normal state
				if (stolenPlatform != null && stolenPlatform.state == Platform.PLATFORM_STATE_NORMAL) {
					// The platform moves at the spider's speed, so the two rise together.
					stolenPlatform.position.add(0, VELOCITY_Y * deltaTime);
					stolenPlatform.setBoundBaseOnPos();
					stolenPlatform.colissionBound.lowerLeft.set(stolenPlatform.position).sub(Platform.PLATFORM_WIDTH / 2 - Platform.DELTA_X,
							Platform.PLATFORM_HEIGHT / 2 - Platform.DELTA_Y);
					// 0.6 frustum heights puts the platform off the top of the view, where it is
					// removed and the spider hides.
					if (stolenPlatform.position.y > camPosition.y + WorldRenderer.FRUSTUM_HEIGHT * 0.6f) {
						state = STATE_HIDE;
						stolenPlatform.state = Platform.PLATFORM_STATE_REMOVED;
					}
				} else if (position.y > camPosition.y + WorldRenderer.FRUSTUM_HEIGHT * 0.6f) {
					// rising alone, the spider hides at the same height
					state = STATE_HIDE;
				}
				break;
			case STATE_DIE:
				movingWithAccel(deltaTime);
				colissionBound.lowerLeft.set(position).sub(SPIDER_WIDTH / 2 - DELTA_X, SPIDER_HEIGHT / 2 - DELTA_Y);
				checkDied(camPosition);
				break;
			case STATE_HIDE:
				// A spider spawns only for levels from LEVEL_SPIDER to LEVEL_SPIDER +
				// Settings.level. For example, Settings.level 2 allows three levels.
				if (level >= World.LEVEL_SPIDER && level <= World.LEVEL_SPIDER + Settings.level) {
					setPosition(WorldRenderer.FRUSTUM_WIDTH * Settings.rand.nextFloat(), camPosition.y + WorldRenderer.FRUSTUM_HEIGHT / 2);
					state = STATE_INIT;
					stateTime = 0;
				}
				break;
		}		
	}
}
