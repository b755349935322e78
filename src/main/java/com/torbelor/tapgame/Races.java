/*
 * Holds one race's map name, lap time and margin, set once in the constructor and only read back
 * afterwards through the getters.
 */
package com.torbelor.tapgame;

public class Races {
	private String map;
	private float timeLap;
	private float margin;

	public Races(String map, float timeLap, float margin){
		this.map = map;
		this.timeLap = timeLap;
		this.margin = margin;
	}

	public String getMap() {
		return map;
	}

	public float getTimeLap() {
		return timeLap;
	}
	
	public float getMargin() {
		return margin;
	}

	
}
