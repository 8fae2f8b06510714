/*
 * Java front for a particle system implemented in native code. The constructor gets an int handle
 * from create(), and all configuring, stepping and rendering go through native methods. initialize
 * takes a ParticleSystemInfo, and the update overloads replace the motion, emitter or controller
 * settings or advance by a time step. getMesh turns the native mesh handle into a Mesh object
 * through reflection.
 */
package com.lge.xg.ps;

import com.lge.xg.Mesh;
import com.lge.xg.XGBase;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ParticleSystem {
	private int nativeHandle;
	
	public ParticleSystem(){
		// This is the only place the handle is assigned.
		nativeHandle = create();
	}

	@Override
	protected  native void finalize();

	public native void update(float dt);
	public native void update(MotionStrategy ms);
	public native void update(Emitter em);
	public native void update(ArrayList<Controller> cl);
	public native void initialize(ParticleSystemInfo info);
	
	public native void setAlpha(float fAlpha);
	public native void setTime(float time);
	public native void setLayer(int layer);
	public native void setNextTile();
	public native void setNextTexture();
	public native void setUniformPointSpriteSizeScale(float size);
	public native void setScope(int scope);
	public native void setRendering(boolean bRender);
	
	public native void resize(int width, int height);
	
	public native void updateEmissionStrategy(float fUniform, float fAttributeMin, float fAttributeMax);
	public native void updateSize(float fSizeS, float fSizeE);
	public native void updateDiedParticles(int nSize);
	public native void updateAllParticles(int size);
	public native void updateAllParticles();
		
	public native float[] getLocation();
	
	public native void copyArrays();		//copy data for alternative buffer
	public native void restoreArrays();	//restore from alternative buffer
	
	public native int getMeshPS();
	public Mesh getMesh(){
		Mesh mesh = null;
		try {
			// getNativeObject is looked up by name with two int parameters and made accessible, so
			// it can be called even if it is not public.
			Method method =  XGBase.class.getDeclaredMethod("getNativeObject", int.class, int.class);
			method.setAccessible(true);
			// A null receiver works only if the method is static; it gets the mesh handle and 0,
			// and its result is cast to Mesh.
			mesh = (Mesh) method.invoke(null, getMeshPS(), 0);			
		} catch (Exception e) {
			// Any reflection or cast failure is printed and the method returns null, so callers
			// must check for null.
			e.printStackTrace();
		}
		return mesh;
	}
	
	private static native int create();
	
};
