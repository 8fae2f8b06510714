/*
 * Java face of a native animation track that ties a KeyframeChain to an Animator and a target
 * property. The public constructors create the native track from the chain's handle and register
 * the wrapper with addNativeObject. The package constructor adopts an existing handle through
 * _retain. Getters map native handles back to wrapper objects through XGBase.getNativeObject, and
 * single-value sampling goes through one static buffer shared by every track.
 */
package com.lge.xg;

public final class AnimationTrack extends XGBase
{
    // CONSTRUCTOR
    public
    AnimationTrack(KeyframeChain chain, int property)
    {
        // chain.nativeHandle is read here, so a null chain throws NullPointerException before any
        // native call.
        nativeHandle = _create1(chain.nativeHandle, property);
        addNativeObject(this);
    }

    public
    AnimationTrack(KeyframeChain chain, int property, boolean normalize)
    {
        nativeHandle = _create2(chain.nativeHandle, property, normalize);
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public Animator
    getAnimator()
    {
        // The native controller handle is passed to XGBase.getNativeObject with a fixed constant,
        // and the result is cast to Animator.
        return (Animator)XGBase.getNativeObject(_getController(nativeHandle), XGBase.O3D_ANIMATIONCONTROLLER);
    }

    public KeyframeChain
    getKeyframeChain()
    {
        return (KeyframeChain)XGBase.getNativeObject(_getKeyframeSequence(nativeHandle), XGBase.O3D_KEYFRAMESEQUENCE);
    }

    public native int
    getTargetProperty();

    public native boolean
    isNormalizeEnabled();

    public native void
    sample(int i, int j, float components[]);

    // Samples a single component through the shared buffer
    public float
    sample(int i, int j)
    {
        // Writes into the one-element static _components array, which every AnimationTrack
        // instance shares, and reads back only its first slot.
        try {
            sample(i, j, _components);
        } catch(IllegalArgumentException e) {
            throw new IllegalStateException();
        }
        return _components[0];
    }    

    public native void
    setAnimator(Animator animator);

    public native void
    setKeyframeChain(KeyframeChain chain);

    // INNER
    public static final int TGT_ALPHA = 256;
    public static final int TGT_AMBIENT_COLOR = 257;
    public static final int TGT_ANIMATION_POSITION = 277;
    public static final int TGT_ANIMATION_SPEED = 278;
    public static final int TGT_ANIMATION_WEIGHT = 279;
    public static final int TGT_BOUNDING_BOX = 280;
    public static final int TGT_BOUNDING_SPHERE = 281;
    public static final int TGT_COLOR = 258;
    public static final int TGT_CROP = 259;
    public static final int TGT_DENSITY = 260;
    public static final int TGT_DEPTH = 283;
    public static final int TGT_DIFFUSE_COLOR = 261;
    public static final int TGT_EMISSIVE_COLOR = 262;
    public static final int TGT_FAR_DISTANCE = 263;
    public static final int TGT_FIELD_OF_VIEW = 264;
    public static final int TGT_INTENSITY = 265;
    public static final int TGT_MORPH_WEIGHTS = 266;
    public static final int TGT_NEAR_DISTANCE = 267;
    public static final int TGT_ORIENTATION = 268;
    public static final int TGT_PICKABILITY = 269;
    public static final int TGT_POINT_SIZE = 284;
    public static final int TGT_SCALE = 270;
    public static final int TGT_SHININESS = 271;
    public static final int TGT_SPECULAR_COLOR = 272;
    public static final int TGT_SPOT_ANGLE = 273;
    public static final int TGT_SPOT_EXPONENT = 274;
    public static final int TGT_STENCIL = 285;
    public static final int TGT_TRANSLATION = 275;
    public static final int TGT_VISIBILITY = 276;

    // INTERNALS
    AnimationTrack(int handle)
    {
        // Adopts an existing native handle and calls _retain on it; unlike the public
        // constructors, it does not call addNativeObject.
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create1(int chainHandle, int property);

    private static native int
    _create2(int chainHandle, int property, boolean normalize);

    private static native int
    _getController(int handle);

    private static native int
    _getKeyframeSequence(int handle);

    protected native void
    finalize();

    /**
     * Single shared scratch buffer for sample(int, int); its length of 1 is why only element 0 is
     * returned.
     */
    static float _components[] = new float[1];

}
