/*
 * Animates a firework as a square that grows at 5 units per second. On reaching the maximum size
 * it jumps to a random spot and restarts smaller.
 */
package com.obbevio;

import com.gamedev2d.GameObject;

public class FireWork  extends GameObject{

	public static final int NUM_FIREWORK=5;
	public static final float FIREWORK_MIN_WIDTH =0.3f;
	public static final float FIREWORK_MAX_WIDTH =4f;
	
	public float radius =FIREWORK_MAX_WIDTH;
	public static final float DELTA_DURATION =5f;
	private final World.WorldListener listener;
	
	public FireWork( World.WorldListener listener){
		super(0, 0, 0, 0);
		this.listener =listener;
	}
	/*
	 * Update position of firework.
	 */
	public void update(float deltaTime){
		radius+=deltaTime*DELTA_DURATION;
		if (radius>= FIREWORK_MAX_WIDTH){
			// Restarts at a random x across the view and within half a view height of
			// WORLD_HEIGHT. The new radius is 0.1 to about 1.33, so a radius of 1 regrows to 4 in
			// 0.6s.
			position.set(WorldRenderer.FRUSTUM_WIDTH*Settings.rand.nextFloat(),World.WORLD_HEIGHT - WorldRenderer.FRUSTUM_HEIGHT*(Settings.rand.nextFloat()-0.5f));
			radius = FIREWORK_MIN_WIDTH +(3.7f*Settings.rand.nextFloat());
			radius/=3f;
			listener.fireWork();
		}
		bounds.width=bounds.height=radius;
		bounds.lowerLeft.set(position).sub(bounds.width/2,bounds.height/2);
	}
}
