/*
 * Lets the tween engine animate an actor's position. Type 1 covers x and y together, type 2 covers
 * x only and type 3 covers y only. getValues returns how many slots it wrote, and setValues writes
 * back only the axes that type covers.
 */
package com.pelvilia.fourinaline;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ButtonAccessor implements TweenAccessor<Actor> {

	@Override
	public int getValues(Actor actor, int tweenType, float[] returnValues) {
		int value = 1;
		switch(tweenType){
		case 1:
			returnValues[0] = actor.getX();
			returnValues[1] = actor.getY();
			value = 2;
			break;
		case 2: 
			returnValues[0] = actor.getX();
			break;
		case 3: returnValues[0] = actor.getY();
			break;
		// For an unknown type nothing is written and -1 is returned; the assert fails only when
		// assertions are enabled.
		default: assert false; value = -1; 
			break;
		}
		return value;
	}

	@Override
	public void setValues(Actor actor, int tweenType, float[] newValues) {
		switch(tweenType){
		case 1:
			actor.setPosition(newValues[0], newValues[1]);
			break;
		case 2: 
			// The y value is read back unchanged, so an x-only tween never disturbs vertical
			// position.
			actor.setPosition(newValues[0], actor.getY());
			break;
		case 3: actor.setPosition(actor.getX(),newValues[0]);
			break;
		default: assert false;
			break;
		}
	}

}
