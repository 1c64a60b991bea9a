/*
 * Runs a screen-pinned dragon through a state cycle: hidden, sliding in from a side edge, spraying
 * money or fire, sliding back out, then hidden again. Each call to update advances stateTime and
 * acts on the current state. While visible, the dragon's world position is rebuilt every frame
 * from the camera position plus an offset that it moves itself, so it stays fixed on screen as the
 * camera scrolls. A fire spray launches the separate fire object and calls the listener once. The
 * fire then falls under reduced gravity until it drops below the view.
 */
package com.obbevio;

import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

public class Dragon extends DynamicGameObject {
	
	public static final int 	STATE_HIDE =0;
	public static final int 	STATE_APPREAING = 1;
	public static final int 	STATE_SPRAYING_MONEY = 2;
	public static final int 	STATE_SPRAYING_FIRE = 3;
	public static final int 	STATE_DISAPEARING = 4;
	
	public static final int 	ACTION_SPRAY_MONEY = 1;
	public static final int 	ACTION_SPRAY_FIRE = 2;
	
	public static final float 	DRAGON_WIDTH =4.0f;
	public static final float 	DRAGON_HEIGHT =3.0f;
	public static final float 	DRAGON_VELOCITY =4f;
	public static final float 	MAX_DEGREE =2.0f;
	
	public static final float	FRAME_DURATION =0.3f;
	
	public static final float 	FIRE_WIDTH =1.6f;
	public static final float 	FIRE_HEIGHT =0.8f;
	public static final float 	FIRE_VELOCITY =6f;
			
	public static final float 	TIME_APPREAING=0.75f;
	public static final float 	TIME_SPRAY_MONEY=5f;

	
	public float 		stateTime ;
	
	public float 		degree=0;
	public float 		direction=1;

	/**
	 * Accelerated by a third of world gravity (set in the constructor), and only moved while
	 * isFire is true.
	 */
	public final DynamicGameObject fire = new DynamicGameObject(0, 0, FIRE_WIDTH, FIRE_HEIGHT);
	public int 			state;
	private int 		action;
	/**
	 * Offset from the view's lower-left corner; update adds it to that corner each visible frame
	 * to get position.
	 */
	private Vector2 orginalPos;

	public boolean isLeft;
	public boolean isFire;
	private final World.WorldListener listener;
	
	public Dragon(World.WorldListener listener){
		super(0, 0, DRAGON_WIDTH, DRAGON_HEIGHT);

		fire.accel.set(World.gravity.x/3, World.gravity.y/3); 
		state =STATE_HIDE;
		orginalPos = new Vector2();
		isFire=false;
		this.listener = listener;
	}

/*
 * Wake up
 */
	public void setPosition(float y,boolean isLeft,int action){
		// Starts 2 units outside the chosen edge, moving inward: at 4 units/s over 0.75s it
		// travels 3 units, ending at x=1 from the left or FRUSTUM_WIDTH-1 from the right.
		if (isLeft){
			position.set(-2, y);
			orginalPos.set(-2,y);
			velocity.set(DRAGON_VELOCITY, 0);
		}else{
			position.set(WorldRenderer.FRUSTUM_WIDTH+2, y);
			orginalPos.set(WorldRenderer.FRUSTUM_WIDTH+2,y);
			velocity.set(-DRAGON_VELOCITY, 0);			
		}
		state =STATE_APPREAING;
		stateTime=0;
		this.action= action;
		this.isLeft = isLeft;
		setBoundBaseOnPos();
	}

	public void update (Vector2 camPosition,float deltaTime, int level){
		stateTime+=deltaTime;
		switch(state){
			case STATE_HIDE:
				// Wakes only inside this level range and only once any earlier fire has left the
				// view, at a random height in the upper half of the view and always with a fire
				// action.
				if (level >=World.LEVEL_DRAGON && level <=World.LEVEL_DRAGON+Settings.level ){
					if (!isFire)
					setPosition(WorldRenderer.FRUSTUM_HEIGHT*(0.5f+Settings.rand.nextFloat()/2),Settings.rand.nextBoolean(),ACTION_SPRAY_FIRE);
				}
				break;
			case STATE_APPREAING:
				orginalPos.add(velocity.x*deltaTime, velocity.y*deltaTime);
				// camPosition shifted by half the frustum is the view's lower-left corner.
				position.set(camPosition).add(-WorldRenderer.FRUSTUM_WIDTH/2,-WorldRenderer.FRUSTUM_HEIGHT/2).add(orginalPos);				
				setBoundBaseOnPos();
				if (stateTime>=TIME_APPREAING){
					
					if (action==ACTION_SPRAY_MONEY){
						
						state=STATE_SPRAYING_MONEY;
						stateTime=0;
					}else
					if (action==ACTION_SPRAY_FIRE){
						state=STATE_SPRAYING_FIRE;
						stateTime=0;
					}
				}
				break;
			case STATE_SPRAYING_MONEY:
				position.set(camPosition).add(-WorldRenderer.FRUSTUM_WIDTH/2,-WorldRenderer.FRUSTUM_HEIGHT/2).add(orginalPos);				
				setBoundBaseOnPos();
				// After 5s of money the horizontal velocity is reversed so the dragon retreats
				// toward the edge it came from.
				if (stateTime>=TIME_SPRAY_MONEY){
					stateTime=0;
					state=STATE_DISAPEARING;
					velocity.x=-velocity.x;
				}
				// degree swings back and forth: from 0 it grows by 0.3 per update to 2.1, passes
				// MAX_DEGREE and starts falling.
				degree+=(direction*FRAME_DURATION);
				if (Math.abs(degree)>MAX_DEGREE){
					direction=-direction;
				}
				break;
			case STATE_SPRAYING_FIRE:
				// Lasts a single update: the fire is launched and the state moves straight to
				// disappearing.
				position.set(camPosition).add(-WorldRenderer.FRUSTUM_WIDTH/2,-WorldRenderer.FRUSTUM_HEIGHT/2).add(orginalPos);				
				setBoundBaseOnPos();
				isFire=true;
				state=STATE_DISAPEARING;
				velocity.x=-velocity.x;
				fire.position.set(position).add(0, -0.4f);
				// Fire leaves 0.4 below the dragon toward the view's interior, at 6 to 12 units/s.
				fire.velocity.set((isLeft?1:-1)*FIRE_VELOCITY*(1+Settings.rand.nextFloat()),0);
				listener.sprayFire();
				break;
			case STATE_DISAPEARING:
				orginalPos.add(velocity.x*deltaTime, velocity.y*deltaTime);
				position.set(camPosition).add(-WorldRenderer.FRUSTUM_WIDTH/2,-WorldRenderer.FRUSTUM_HEIGHT/2).add(orginalPos);				
				setBoundBaseOnPos();
				// Reusing the appear time makes the retreat cover the same 3 units, back to the
				// off-screen start.
				if (stateTime>=TIME_APPREAING){
					state =STATE_HIDE;
					stateTime=0;
				}
				break;
		}
		if (isFire){
			// Fire is released 0.4 below the view's bottom edge, which lets the hidden dragon wake
			// again.
			if (fire.position.y < camPosition.y-WorldRenderer.FRUSTUM_HEIGHT/2-0.4f){
				isFire=false;
			}
			fire.movingWithAccel(deltaTime);
		}
	}
}
