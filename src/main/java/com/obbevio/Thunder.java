/*
 * Moves a bolt upward at 3.2 units per second only while it is below the given bob height, and
 * stops once it reaches that height.
 */
package com.obbevio;

import com.gamedev2d.DynamicGameObject;

public class Thunder extends DynamicGameObject {
	public static final float CLOUD_THUNDER_WIDTH = 2f;
	public static final float CLOUD_THUNDER_HEIGHT = 3f;
	public static final float THUNDER_WIDTH = 10f;
	public static final float THUNDER_HEIGHT = 1f;
	public static final float THUNDER_VELOCITY = 3.2f;
	boolean isActived;
	float stateTime;

	public Thunder(float x, float y) {
		super(x, y, THUNDER_WIDTH, THUNDER_HEIGHT);
		isActived = false;
		stateTime = 0;
		velocity.set(0, THUNDER_VELOCITY);
	}
	
	public void update(float deltaTime, float bobPosition) {
		stateTime += deltaTime;
		if (position.y < bobPosition)
			movingWithoutAccel(deltaTime);
	}
}
