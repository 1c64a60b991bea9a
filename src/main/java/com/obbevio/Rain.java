/*
 * A raindrop of random size and speed that respawns above a given height and then moves at
 * constant velocity.
 */
package com.obbevio;

import com.gamedev2d.DynamicGameObject;

public class Rain extends DynamicGameObject {
	static final float RAIN_WIDTH = 0.05f;
	static final float RAIN_HEIGHT = 0.15f;
	static final float VELOCITY_VERTICAL = -6f;
	static final float VELOCITY_HORIZAL = 2f;
	/**
	 * Static, so every drop shares one horizontal direction.
	 */
	private static  int direction = 1;

	public Rain() {
		super(0, 0, 0, 0);
	}

	public void resetPosition(float minHeight) {
		float x = (Settings.rand.nextFloat() - 0.5f)
				* WorldRenderer.FRUSTUM_WIDTH;
		// Spawns one frustum height above minHeight, with x spread over a frustum width centred on
		// zero; size and speed are 3 to 4 and 1 to 2 times their bases.
		float y = minHeight + WorldRenderer.FRUSTUM_HEIGHT;
		float width = (Settings.rand.nextFloat()+3) * RAIN_WIDTH;
		float height = (Settings.rand.nextFloat()+3) * RAIN_HEIGHT;
		this.velocity.set(direction*(Settings.rand.nextFloat()+1)*VELOCITY_HORIZAL,
				(Settings.rand.nextFloat()+1)*VELOCITY_VERTICAL);
		this.bounds.height = height;
		this.bounds.width = width;
		setNewPos(x, y);

	}
	
	public void update(float deltaTime){
		movingWithoutAccel(deltaTime);
	}

}
