/*
 * Lazily created singleton holding one RGBA color as four ints, each 0 until a setter runs;
 * ColorAdjustDialog reads it to place its sliders.
 */
package com.zenrero.eyecare.data;

/**
 * 存储护眼色的RGBA数据
 */
public class SettingsStore {
	private static SettingsStore instance = null;
	private SettingsStore() {}
	private int red;
	private int blue;
	private int green;
	private int alpha;
	
	public static SettingsStore getInstance(){
		// Created on the first call; every later call gets that same object.
		if (null == instance) {
			instance = new SettingsStore();
		}
		return instance;
	}
	public void setRed(int red){
		this.red = red;
	}
	public int getRed(){
		return this.red;
	}
	public void setBlue(int blue){
		this.blue= blue;
	}
	public int getBlue(){
		return this.blue;
	}
	public void setGreen(int green){
		this.green = green;
	}
	public int getGreen(){
		return this.green;
	}
	public void setAlpha(int alpha){
		this.alpha = alpha; 
	}
	public int getAlpha(){
		return this.alpha;
	}
	
}
