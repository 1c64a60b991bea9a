/*
 * Drives a bird that carries a brick across the view and drops it near the player. When the bird
 * is outside the horizontal view it respawns at a random side edge, unless the level is too high.
 * Bird and brick then move together until the drop, after which gravity acts on the brick alone.
 */
package com.obbevio;

import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

public class Eagel {
	
	public static final float 	BRICK_WIDTH =0.6f;
	public static final float 	BRICK_HEIGHT =0.4f;
	
	public static final float 	EAGEL_WIDTH =1.5f;
	public static final float 	EAGEL_HEIGHT =1.2f;
	
	public static final int 	STATE_FLY =1;
	public static final int 	STATE_DROP_BRICK =2;
	
	public final DynamicGameObject bird = new DynamicGameObject(-3, 0, EAGEL_WIDTH,EAGEL_HEIGHT);
	public final DynamicGameObject brick = new DynamicGameObject(0, 0, BRICK_WIDTH,BRICK_HEIGHT);
	
	float 	vx;
	float 	vy;
	float 	stateTime =0;
	int state;
	public boolean isActived=false;
	private final World.WorldListener listener;
	
	public Eagel(World.WorldListener listener){
		this.listener = listener;
	}

	public void update(float deltaTime,Vector2 bobPosition,int level){
		stateTime+=deltaTime;
		// The bird starts at x=-3, so the first update respawns it whenever the level allows.
		if ( bird.position.x<-1.5f || bird.position.x> WorldRenderer.FRUSTUM_WIDTH+1.5f ){
			if (level>World.LEVEL_OF_EAGEL+Settings.level){
				return;
			}
			// Each speed component is 2 to 5 units/s, vertical always upward and horizontal toward
			// the far side; the bird enters a quarter view height above the player.
			vx=(Settings.rand.nextBoolean()?-1:1)*(3.0f*Settings.rand.nextFloat()+2.0f);
			vy=(3.0f*Settings.rand.nextFloat()+2.0f);
			if (vx >0 ){
				bird.position.set(-EAGEL_WIDTH/2, bobPosition.y+WorldRenderer.FRUSTUM_HEIGHT/4);
			}else{
				bird.position.set(WorldRenderer.FRUSTUM_WIDTH+EAGEL_WIDTH/2, bobPosition.y+WorldRenderer.FRUSTUM_HEIGHT/4);
			}
			bird.velocity.set(vx,vy);
			brick.velocity.set(vx,vy);
			brick.position.set(bird.position).add(0, -EAGEL_HEIGHT/2);
			state=STATE_FLY;
		}

		if (state==STATE_FLY){
			// Drops once the bird is over 3 units above the player and within 3 units
			// horizontally.
			if (bird.position.y>bobPosition.y+3 && Math.abs(bird.position.x-bobPosition.x)<3){
				state=STATE_DROP_BRICK;
				listener.stoneFall();
			}
		}else if (state==STATE_DROP_BRICK){
			// Gravity is added to the brick's velocity by hand because both objects move without
			// built-in acceleration.
			brick.velocity.add(World.gravity.x*deltaTime, World.gravity.y*deltaTime);
		}
		
		bird.movingWithoutAccel(deltaTime);
		brick.movingWithoutAccel(deltaTime);
	}
}
