/*
 * Runs a racer along an open path of waypoints, with a speed that setSpeed changes within soft
 * limits. draw runs update, then draws a smoke puff behind the snail when it is faster than
 * bendVelocity, then draws the snail. update steers toward the current waypoint, picks a walking
 * frame by direction and sets finish on reaching the last point. died() derives the died flag from
 * a recent x-direction change at high speed. update reads that flag, so the caller must call
 * died() for a crash to take effect; while crashed, the sprite only spins.
 */
package com.torbelor.tapgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Snail extends Sprite{
	private TextureRegion[] regions = new TextureRegion[16]; 
	private Vector2 velocity = new Vector2();
	/**
	 * Units per second; it also widens the arrival box in isWaypointReached.
	 */
	private float speed = 30;
	private int waypoint;
	/**
	 * Exactly one of the pair is nonzero once set; (x 0, y 1) means moving up.
	 */
	private int yTextureDirection = 1;
	private int xTextureDirection = 0;
	/**
	 * Frame within the current direction's row, cycling 0-3.
	 */
	private int nTexture  = 0;
	private boolean changeDirection = false;
	private int oldXDirection = 0;
	private int oldYDirection = 0;
	/**
	 * Position at the last frame change; frames advance only after moving more than 10 units on
	 * either axis.
	 */
	private float oldX = 0;
	private float oldY = 0;
	/**
	 * Above this speed the smoke shows and an x-direction change counts as a crash; max and min
	 * only bound setSpeed.
	 */
	float bendVelocity = 130;
	float maxVelocity = 230;
	float minVelocity = 10;
	private boolean died = false;
	private boolean finish = false;
	private float smokeAngle = 0;
	Smoke smoke = new Smoke(new Sprite());
	
	
	private Array<Vector2> path;
	
	public Snail(Sprite region, Array<Vector2> path, Texture textureSnail) {
		super(region);
		
		// super(region) has copied the given sprite's size, so the smoke is half the snail's; a
		// 64x64 snail gives a 32x32 puff.
		smoke.setSize(getWidth()/2, getHeight()/2);
		
		this.path = path;
		regions[0] = new TextureRegion(textureSnail, 0, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		setRegion(regions[0]);
		
		regions[1] = new TextureRegion(textureSnail, textureSnail.getHeight()/4, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[2] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*2, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[3] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*3, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		
		regions[4] = new TextureRegion(textureSnail, 0, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[5] = new TextureRegion(textureSnail, textureSnail.getHeight()/4, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[6] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[7] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		
		regions[8] = new TextureRegion(textureSnail, 0, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[9] = new TextureRegion(textureSnail, textureSnail.getHeight()/4, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[10] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[11] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		
		regions[12] = new TextureRegion(textureSnail, 0, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[13] = new TextureRegion(textureSnail, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[14] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*2, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		regions[15] = new TextureRegion(textureSnail, textureSnail.getHeight()/4*3, textureSnail.getHeight()/4, textureSnail.getHeight()/4, textureSnail.getHeight()/4);
		
		
		setRegion(regions[12]);
	}

	@Override
	public void draw (Batch batch) {
		// Updating first places the smoke against this frame's position rather than the last.
		update(Gdx.graphics.getDeltaTime());
		
		if (speed > bendVelocity){
		// Exact float comparisons hold because smokeAngle is only ever given these four constants.
		if (smokeAngle == 270){
			smoke.setPosition(this.getX()+this.getWidth()/2-smoke.getWidth()/2, this.getY()+this.getHeight()+smoke.getHeight());
		}else if (smokeAngle == 90){
			smoke.setPosition(this.getX()+this.getWidth()/2+smoke.getWidth()/2, this.getY()-smoke.getHeight());
		}else if (smokeAngle == 0){
			smoke.setPosition(this.getX()-smoke.getWidth(), this.getY()-this.getHeight()/2+smoke.getHeight());
		}else if (smokeAngle == 180){
			smoke.setPosition(this.getX()+this.getWidth()+smoke.getWidth(), this.getY()+this.getWidth()/2);
		}
		smoke.setRotation(smokeAngle);
		smoke.draw(batch);
		}
		
		super.draw(batch);
	}
	
	public void update(float delta) {
		 // The died flag comes from died(), not from here. While it is set and the race is not
		 // finished, the snail stops moving and turns 30 degrees every frame.
		 if (died && !finish){
		if (!finish) this.setRotation(this.getRotation()+30);
		}else{
		float angle = (float)Math.atan2((path.get(waypoint).y-getY()), (path.get(waypoint).x-getX()));
		velocity.set((float)Math.cos(angle) * speed, (float)Math.sin(angle) * speed);
		// After finish the heading and frame choice still run, but the position stays frozen on
		// the last waypoint.
		if(!finish)setPosition((getX() + velocity.x * delta), (getY() + velocity.y * delta));
		
		directionTexture();
		

		if (isWaypointReached()) {
			setPosition(path.get(waypoint).x, path.get(waypoint).y);
			// Unlike a looping path, the last point sets finish and waypoint stays on its index.
			if (waypoint+1 >= path.size){
				finish = true;
			}
			else
				waypoint++;
		}
		 
		  }

	}

	public Array<Vector2> getPath() {
		return path;
	}

	public boolean isWaypointReached () {
		// The box grows with speed; at 230 units/s and 1/60 s it is about 3.83 units per axis.
		return Math.abs(path.get(waypoint).x - getX()) <= speed * Gdx.graphics.getDeltaTime() && Math.abs(path.get(waypoint).y - getY()) <= speed * Gdx.graphics.getDeltaTime();
	}
	
	public void directionTexture(){
		// The x/y ratio sorts motion into vertical (|ratio| < 1) or horizontal (|ratio| > 1). Pure
		// horizontal motion divides by zero into ±Infinity and lands in a horizontal branch. Pure
		// vertical (ratio 0), an exact diagonal (ratio ±1) and zero velocity (NaN) match no
		// branch, so the previous direction is kept.
		if (velocity.x/velocity.y < 1 && velocity.x/velocity.y > 0){
			if (velocity.y > 0){
				yTextureDirection = 1;
				xTextureDirection = 0;
			}
			if (velocity.y < 0){
				yTextureDirection = -1;
				xTextureDirection = 0;
			}
		}else if(velocity.x/velocity.y > -1 && velocity.x/velocity.y < 0){
			
			if (velocity.y > 0){
				yTextureDirection = 1;
				xTextureDirection = 0;
			}
			if (velocity.y < 0){
				yTextureDirection = -1;
				xTextureDirection = 0;
			}
		}else if (velocity.x/velocity.y > 1){
			if (velocity.x > 0){
				xTextureDirection = 1;
				yTextureDirection = 0;
			}
			if (velocity.x < 0){
				xTextureDirection = -1;
				yTextureDirection = 0;
			}
		}else if(velocity.x/velocity.y < -1){
			if (velocity.x > 0){
				xTextureDirection = 1;
				yTextureDirection = 0;
			}
			if (velocity.x < 0){
				xTextureDirection = -1;
				yTextureDirection = 0;
			}
		}
		
		
		// Only x is compared, so right to up counts as a change, but up to down keeps x at 0 and
		// does not.
		if (oldXDirection != xTextureDirection){
			changeDirection = true;
			oldXDirection = xTextureDirection;
		}else if(!finish){
			changeDirection = false;
		}
		
		changeRegion();
		
	}
	
	public void changeRegion(){
		// Tying frames to distance makes the animation scale with speed; at 30 units/s the frame
		// changes about three times a second.
		if (oldX - this.getX() > 10 || oldX - this.getX() < -10 ||
			oldY - this.getY() > 10 || oldY - this.getY() < -10){
			oldX = this.getX();
			oldY = this.getY();
			
			// Row map: up uses regions 4-7 with smoke at 90, down 0-3 at 270, right 8-11 at 0,
			// left 12-15 at 180.
			if(xTextureDirection == 0){
				if (yTextureDirection == 1){
					smokeAngle = 90;
					// Each branch shows base + nTexture, then steps nTexture on, wrapping 3 back
					// to 0.
					if (nTexture == 0){
						setRegion(regions[nTexture+4]);
						nTexture = 1;
					}else if (nTexture == 1){
						setRegion(regions[nTexture+4]);
						nTexture = 2;
					}else if(nTexture == 2){
						setRegion(regions[nTexture+4]);
						nTexture = 3;
					}else if (nTexture == 3){
						setRegion(regions[nTexture+4]);
						nTexture = 0;
					}
				}
				if (yTextureDirection == -1){
					smokeAngle = 270;
					if (nTexture == 0){
						setRegion(regions[nTexture]);
						nTexture = 1;
					}else if (nTexture == 1){
						setRegion(regions[nTexture]);
						nTexture = 2;
					}else if(nTexture == 2){
						setRegion(regions[nTexture]);
						nTexture = 3;
					}else if (nTexture == 3){
						setRegion(regions[nTexture]);
						nTexture = 0;
					}
				}
			}else if(yTextureDirection == 0){
				if (xTextureDirection == 1){
					smokeAngle = 0;
					if (nTexture == 0){
						setRegion(regions[nTexture+8]);
						nTexture = 1;
					}else if (nTexture == 1){
						setRegion(regions[nTexture+8]);
						nTexture = 2;
					}else if(nTexture == 2){
						setRegion(regions[nTexture+8]);
						nTexture = 3;
					}else if (nTexture == 3){
						setRegion(regions[nTexture+8]);
						nTexture = 0;
					}
				}else if (xTextureDirection == -1){
					smokeAngle = 180;
					if (nTexture == 0){
						setRegion(regions[nTexture+12]);
						nTexture = 1;
					}else if (nTexture == 1){
						setRegion(regions[nTexture+12]);
						nTexture = 2;
					}else if(nTexture == 2){
						setRegion(regions[nTexture+12]);
						nTexture = 3;
					}else if (nTexture == 3){
						setRegion(regions[nTexture+12]);
						nTexture = 0;
					}
				}
			}
		}
		
	}
	
	public boolean died(){
		
		// Worked out again on each call. While crashed, update skips directionTexture, so
		// changeDirection stays true and this keeps returning true until speed drops to 130 or
		// below.
		if (changeDirection && speed > bendVelocity){
			died = true;
		}else{
			died = false;
		} 
		
		return died;
	}
	
	
	public void setSpeed(float s){
		// The limit checks the speed before adding, so one step can pass it: 225 + 20 gives 245,
		// and later increases are zeroed. Likewise 12 - 5 gives 7, and later decreases are zeroed.
		if (speed > maxVelocity && s > 0){
			s = 0;			
		}else if(speed < minVelocity && s < 0){
			s = 0;
		}
		speed += s;
	}
	
	public boolean finish(){
		return finish;
	}
	
}
