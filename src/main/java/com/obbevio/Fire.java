/*
 * Moves a fire object through a five-state cycle driven by level and time. As a button it stays
 * fixed on screen. Exactly at the drop level it burns for 1s, then flies free and bounces off the
 * view's edges, calling touchWall on each bounce. Past the allowed level range it glides to the
 * view's lower-right corner for 1s. It then holds at the button spot for 1s and becomes a button
 * again.
 */
package com.obbevio;

import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

public class Fire extends DynamicGameObject {
	public static final int 	STATE_BUTTON =1;
	public static final int 	STATE_BURN =2;
	public static final int 	STATE_FLY =3;
	public static final int 	STATE_FLY_TO_BUTTON =4;
	public static final int 	STATE_BACK_TO_BUTTON =5;

	public static final float 	FIRE_WIDTH =2.36f;
	public static final float 	FIRE_HEIGHT =1.24f;
	
	public static final float 	BUTTON_WIDTH =1f;
	public static final float 	BUTTON_HEIGHT =1f;
	
	public static final float 	BURN_BUTTON_WIDTH =1.39f;
	public static final float 	BURN_BUTTON_HEIGHT =1.24f;
	
	public static final float 	FIRE_VELOCITY =10f;
	public static final float 	TIME_TO_BURN =1f;
	
	int 		state;
	float 		stateTime ;
	
	Vector2 orginalPos;

	private final World.WorldListener listener;
	public Fire(float x,float y,World.WorldListener listener){
		super(x, y, BUTTON_WIDTH, BUTTON_HEIGHT);
		orginalPos = new Vector2(x,y);
		state = STATE_BUTTON;
		// vy is chosen so the speed is always 10, and vy is never negative: vx=6 gives vy=8.
		float vx = Settings.rand.nextFloat()*FIRE_VELOCITY;
		float vy = (float) Math.sqrt(FIRE_VELOCITY*FIRE_VELOCITY-vx*vx);

		velocity.set(vx,vy);stateTime=0;
		this.listener = listener; 
	}
	public void update(Vector2 camPosition,float deltaTime, int level){
		switch(state){
			case STATE_BUTTON:
				stateTime+=deltaTime;
				// Offset is applied from the view's lower-left corner, keeping the button fixed on
				// screen.
				position.set(camPosition).add(orginalPos).add(-WorldRenderer.FRUSTUM_WIDTH/2,-WorldRenderer.FRUSTUM_HEIGHT/2);
				setBoundBaseOnPos();
				if (level ==World.LEVEL_BUTTON_DROP){
					state=STATE_BURN;
					stateTime=0;
				}
				break;
			case STATE_BURN:
				stateTime+=deltaTime;
				position.set(camPosition).add(orginalPos).add(-WorldRenderer.FRUSTUM_WIDTH/2,-WorldRenderer.FRUSTUM_HEIGHT/2);
				setBoundBaseOnPos();
				if (stateTime>=TIME_TO_BURN){
					state=STATE_FLY;
					stateTime=0;
				}
				break;
			case STATE_FLY:
				stateTime+=deltaTime;
				movingWithoutAccel(deltaTime);
				// The return skips this frame's edge checks once the fire leaves flight.
				if (level > World.LEVEL_BUTTON_DROP+Settings.level){
					state = STATE_FLY_TO_BUTTON;
					stateTime=0;
					return;
				}
				// Each edge check reflects one velocity component and clamps the centre half a
				// bound inside the view.
				if (position.x < bounds.width/2){
					velocity.x=-velocity.x;
					position.x = bounds.width/2;
					listener.touchWall();
				}
				if (position.x +bounds.width/2 >WorldRenderer.FRUSTUM_WIDTH){
					velocity.x=-velocity.x;
					position.x = WorldRenderer.FRUSTUM_WIDTH -bounds.width/2;
					listener.touchWall();
				}
				if (position.y < camPosition.y-WorldRenderer.FRUSTUM_HEIGHT/2+bounds.height/2){
					velocity.y=-velocity.y;
					position.y = camPosition.y-WorldRenderer.FRUSTUM_HEIGHT/2+bounds.height/2;
					listener.touchWall();
				}				
				if (position.y > camPosition.y+WorldRenderer.FRUSTUM_HEIGHT/2-bounds.height/2){
					velocity.y=-velocity.y;
					position.y = camPosition.y+WorldRenderer.FRUSTUM_HEIGHT/2-bounds.height/2;
					listener.touchWall();
				}
				break;
			case STATE_FLY_TO_BUTTON:
				// deltaT is the time left in the glide, always above 0 here because the state ends
				// once stateTime reaches 1. Velocity is rebuilt each frame as distance left over
				// time left: 2 units with 0.5s left gives 4 units/s.
				float deltaT = TIME_TO_BURN-stateTime;
				stateTime+=deltaTime;
				float vx = (WorldRenderer.FRUSTUM_WIDTH-bounds.width/2 -position.x)/deltaT;
				float vy = (camPosition.y-WorldRenderer.FRUSTUM_HEIGHT/2+bounds.height/2-position.y)/deltaT;
				// Capping the step at the time left keeps the last frame from passing the corner.
				float step = Math.min(deltaTime, deltaT);
				position.add(vx*step, vy*step);
				setBoundBaseOnPos();
				if (stateTime>=TIME_TO_BURN){
					state=STATE_BACK_TO_BUTTON;
					stateTime=0;
				}
				break;
			case STATE_BACK_TO_BUTTON:
				stateTime+=deltaTime;
				position.set(camPosition).add(orginalPos).add(-WorldRenderer.FRUSTUM_WIDTH/2,-WorldRenderer.FRUSTUM_HEIGHT/2);
				setBoundBaseOnPos();
				if (stateTime>=TIME_TO_BURN){
					state=STATE_BUTTON;
					stateTime=0;
				}
				break;
		}
	}
}
