/*
 * Gives every settings object an int kind tag. The constants give each concrete kind its own value
 * from 1 to 18, and each subclass constructor copies its constant into type.
 */
package com.lge.xg.ps;

public abstract class TypeStrategyRegistrator {
	protected static int BUBBLECONTROLLER 	 	= 1;
	protected static int COLORATTRIBUTE 		 	= 2;
	protected static int COLORMASKCONTROLLER 	 	= 3;
	protected static int COLORUNIFORM 			 	= 4;
	protected static int EMITTERCIRCLE 			 	= 5;
	protected static int EMITTERCOMPOSITE 		 	= 6;
	protected static int EMITTERPLANE 			 	= 7;
	protected static int EMITTERPOINT 			 	= 8;
	protected static int MOTIONCARTESIAN 		 	= 9;
	protected static int MOTIONSPHERICAL 		 	= 10;
	protected static int TEXTUREATTRIBUTE 		 	= 11;
	protected static int TEXTURECOMPOSE 		 	= 12;
	protected static int TEXTURESINGLE 			 	= 13;
	protected static int TEXTUREUNIFORM 		 	= 14;
	protected static int EMITTERMESH				= 15;
	protected static int EMISSIONLIFE				= 16;
	protected static int EMISSIONPERIOD				= 17;
	protected static int MOTIONCONTROLLER			= 18;
	
	
	/**
	 * Starts at -1, which matches no constant, so objects built by a constructor that sets no tag
	 * keep -1. Examples are the private no-argument constructors of ColorMaskController and
	 * EmitterCircle.
	 */
	protected int					type				= -1;
};
