/*
 * A platform whose collision box is inset from its drawn bounds; moving and bonus types slide
 * sideways, and a platform starts crumbling once it has taken more pulverize calls than its
 * fastness allows. setPosition must be called before use to size the platform and reset its state.
 */
package com.obbevio;

import com.gamedev2d.DynamicGameObject;

public class Platform extends DynamicGameObject {

	public static final int PLATFORM_TYPE_STATIC = 0;
	public static final int PLATFORM_TYPE_MOVING = 1;
	public static final int PLATFORM_TYPE_FULL = 2;
	public static final int PLATFORM_TYPE_BONUS = 3;

	public static final float PLATFORM_VELOCITY = 2f;
	public static final float PLATFORM_FAST_VELOCITY = -15f;

	public static final int PLATFORM_STATE_NORMAL = 0;
	public static final int PLATFORM_STATE_PULVERIZING = 1;
	public static final int PLATFORM_STATE_REMOVED = 2;

	public static final float PLATFORM_PULVERIZE_TIME = 1f;

	public static final float PLATFORM_WIDTH = 2.5f;
	public static final float PLATFORM_HEIGHT = 0.5f;
	public static final float DELTA_X = 0.5f;
	public static final float DELTA_Y = 0.1f;

	/**
	 * One of the PLATFORM_STATE values; stateTime restarts at setPosition and when pulverizing
	 * begins.
	 */
	int state;
	float stateTime;
	int type;
	/**
	 * Number of pulverize calls the platform absorbs before it starts pulverizing.
	 */
	public int fastness;
	public float baseX;

	public Platform() {
		super(0, 0, 0, 0);
	}

	public void setPosition(int type, float x, float y, float width,
			int fastness) {

		bounds.height = PLATFORM_HEIGHT;
		bounds.width = width;
		setNewPos(x, y);

		// colission bound
		colissionBound.height = PLATFORM_HEIGHT - 2 * DELTA_Y;
		// Insets the box by DELTA_X and DELTA_Y on each side: a width of 2.5 gives a collision box
		// of 1.5 by 0.3, with its lower-left corner at position minus (0.75, 0.15).
		colissionBound.width = width - 2 * DELTA_X;

		colissionBound.lowerLeft.set(position).sub(width / 2 - DELTA_X,
				PLATFORM_HEIGHT / 2 - DELTA_Y);

		this.type = type;
		stateTime = 0;
		state = PLATFORM_STATE_NORMAL;
		this.fastness = fastness;
		if (type == PLATFORM_TYPE_MOVING) {
			velocity.x = PLATFORM_VELOCITY;
		} else if (type == PLATFORM_TYPE_BONUS) {
			velocity.x = PLATFORM_FAST_VELOCITY;
		}
	}

	public void update(float deltaTime) {
		if (type == Platform.PLATFORM_TYPE_MOVING
				|| type == Platform.PLATFORM_TYPE_BONUS) {
			position.add(velocity.x * deltaTime, 0);

			// A bonus platform slides left fast until it reaches baseX, then stops there as a
			// static platform; baseX is only assigned from outside this class.
			if (type == Platform.PLATFORM_TYPE_BONUS
					&& position.x < baseX) {
				position.x = baseX;
				type = Platform.PLATFORM_TYPE_STATIC;
			}
			setBoundBaseOnPos();
			// Recomputed with the standard PLATFORM_WIDTH, not the width passed to setPosition.
			colissionBound.lowerLeft.set(position).sub(PLATFORM_WIDTH/2-DELTA_X,
					PLATFORM_HEIGHT/2 - DELTA_Y);

			// Bounces off either world edge, clamping the centre half a platform width inside the
			// edge.
			if (position.x < PLATFORM_WIDTH / 2 ) {
				velocity.x = -velocity.x;
				position.x = PLATFORM_WIDTH / 2 ;
			}
			if (position.x > World.WORLD_WIDTH - PLATFORM_WIDTH / 2 ) {
				velocity.x = -velocity.x;
				position.x = World.WORLD_WIDTH - PLATFORM_WIDTH / 2 ;
			}

		}
		stateTime += deltaTime;
	}

	public void pulverize() {
		if (type == PLATFORM_TYPE_FULL)
			return;
		// Example: fastness 2 absorbs two calls (2 to 1, then 1 to 0); the third call starts
		// pulverizing and leaves fastness at -1, so later calls do not restart it.
		if (fastness == 0) {
			state = PLATFORM_STATE_PULVERIZING;
			stateTime = 0;
			velocity.x = 0;
		}
		fastness--;
	}
}
