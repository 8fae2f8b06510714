/*
 * Wraps one native renderer behind a lazily created singleton, so every call forwards to native
 * functions keyed by the handle created in the private constructor. The Java side keeps only the
 * chosen target and a flag marking whether a scene is open. A frame runs setTarget, then one of
 * the beginScene overloads, which all end in beginScene(int), then draw or clear calls, then
 * endScene. beginScene(int) binds the target by its Java type, and endScene releases it. The
 * static getProperties methods share one builder that reads integer, float and string feature
 * tables into a Hashtable.
 */
package com.lge.xg;

import java.util.Hashtable;

/**
 * A <code>Renderer</code> is responsible for rendering scenes.
 * <p>
 * Call {@link #getInstance()} to obtain the single <code>Renderer</code> object, {@link #setTarget(Object)}
 * to set the rendering target, {@link #beginScene()} to start rendering and {@link #endScene()} to finish
 * rendering.
 * <p>
 * Supported rendering targets are {@link Bitmap}, {@link Texture2D}, {@link RenderTarget} and
 * {@link AndroidTarget}.
 */

public final class Renderer 
{
	/**
	 * Render hint bit 16.
	 * @see #getHints()
	 */
	public static final int RF_OVERWRITE		= 1 << 4;

	/**
	 * Render hint that, if set, enables dithering.
	 * @see #getHints()
	 */
	public static final int RF_DITHER			= 1 << 2;

	/**
	 * Render hint that, if set, enables true color output.
	 * @see #getHints()
	 */
	public static final int RF_TRUE_COLOR		= 1 << 3;

	/**
	 * Render hint that, if set, enables antialiasing.
	 * @see #getHints()
	 */
	public static final int RF_ANTIALIAS		= 1 << 1;

	/**
	 * Rendering flag that, if set, enables the depth buffer. It can be passed as the argument of
	 * {@link #beginScene(int)}.
	 * @see #isDepthBufferEnabled()
	 */
	public static final int RF_DEPTH			= 1 << 6;
	
	/**
	 * Render hint that, if set, enables the stencil buffer.
	 */
	public static final int RF_STENCIL			= 1 << 7;

	/**
	 * Render hint that, if set, disables overlays in the scene.
	 */
	public static final int RF_NO_OVERLAYS		= 1 << 5;
	
	/**
	 * Render hint combining {@link #RF_OVERWRITE} and {@link #RF_NO_OVERLAYS}.
	 * @see #getHints()
	 */
	public static final int RF_PURE3D 			= RF_OVERWRITE | RF_NO_OVERLAYS;

	/**
	 * Rendering flag bit 256.
	 */
	public static final int RF_VALIDATE			= 1 << 8;
	
	/**
	 * Structure that contains information needed to bind Android rendering targets.
	 * @see #setTarget(Object)
	 */
	public static class AndroidTarget
	{
		/**
		 * Specifies the width of the Android target.
		 */
		public int width;

		/**
		 * Specifies the height of the Android target.
		 */
		public int height;
		
		/**
		 * Holds the ID of the rendering context to bind.
		 */
		public int contextID;
	};
	
	/**
	 * Adds a {@link Light} to one of the light slots.
	 * @param light The light to add.
	 * @param transform The transformation of the light.
	 * @return The value returned by the native renderer.
	 */
	public int addLight(Light light, Matrix transform) 
	{
		// The light, its transform and the renderer handle go straight to native code, and the
		// returned int is passed back unchanged.
		return _addLight(nativeHandle, light, transform);
	}

	/**
	 * Sets the rendering target used by the next call to {@link #beginScene(int)}.
	 * @param target The rendering target.
	 * @throws IllegalStateException if a scene is currently in progress.
	 * @see #getTarget()
	 */
	public void setTarget(Object target) 
	{
		// The target cannot be swapped while a scene is open. The flag is set at the end of
		// beginScene(int) and cleared by endScene, so setTarget only works outside that window.
		if(isSceneInProgress)
		{
			throw new IllegalStateException();
		}
		
		// Storing the target binds nothing. The binding happens in the next beginScene(int), which
		// also rejects null or unsupported types at that point rather than here.
		currentTarget = target;
	}

	/**
	* Starts rendering a scene into the current target with the depth buffer enabled.
	* @see #beginScene(int)
	*/
	public void beginScene()
	{
		// Same as beginScene(RF_DEPTH): the hints are 0, and the depth bit is added, giving 0 | 64
		// = 64.
		beginScene(true, 0);
	}
	
	/**
	* Starts rendering a scene.
	* @see #RF_ANTIALIAS
	* @see #RF_DITHER
	* @see #RF_DEPTH
	* @param enableDepthBuffer Whether to add {@link #RF_DEPTH} to the rendering flags.
	* @param hints Additional rendering flags.
	*/
	public void beginScene(boolean enableDepthBuffer, int hints)
	{
		// The caller's hints form the mode as given. At most one extra bit is added, and no bit is
		// ever cleared, so passing false does not remove an RF_DEPTH already present in hints.
		int flags = hints;
		
		if(enableDepthBuffer)
		{
			// Example: hints = RF_ANTIALIAS (2) with the depth buffer on gives 2 | 64 = 66.
			flags |= RF_DEPTH;
		}

		// Every overload ends here, so the target check and the binding live in one place.
		beginScene(flags);
	}

	/**
	 * Starts rendering a scene, with the specified rendering mode.
	 * @param mode Zero or more of the <code>RF_</code> bitmasks OR'ed together.
	 * @throws NullPointerException if no target has been set.
	 * @throws IllegalArgumentException if the target is of an unsupported type.
	 */
	public void beginScene(int mode) 
	{
		// A missing target throws before any native binding, and isSceneInProgress stays false.
		if (currentTarget == null)
		{
			throw new NullPointerException();
		}
		else if (currentTarget instanceof AndroidTarget) // Android target!
		{
			// An AndroidTarget has no native handle, so its context ID and size are passed
			// instead.
			AndroidTarget tgt = (AndroidTarget)currentTarget;
			// The mode is passed as the native "misc" argument together with the target's width
			// and height.
			_bindAndroidTarget(nativeHandle, tgt.contextID, mode, tgt.width, tgt.height);
		}
		else if(currentTarget instanceof Bitmap)
		{
			// Bitmap and RenderTarget both bind through their own nativeHandle with the same
			// native call.
			_bindNativeTarget(nativeHandle, ((Bitmap)currentTarget).nativeHandle, mode);
		}
		else if(currentTarget instanceof RenderTarget)
		{
			_bindNativeTarget(nativeHandle, ((RenderTarget)currentTarget).nativeHandle, mode);
		}
		else if(currentTarget instanceof Texture2D)
		{
			// A Texture2D is not bound directly. The image returned by getImageBase is bound in
			// its place.
			ImageBase image = ((Texture2D)currentTarget).getImageBase();
			// Uses the image's nativeHandle, so the texture must return a non-null image base
			// here.
			_bindNativeTarget(nativeHandle, image.nativeHandle, mode);
		}
		else
			throw new IllegalArgumentException();
		// Reached only after one of the bind branches ran. Both the null and the unsupported-type
		// cases throw first, which leaves the flag unchanged.
		isSceneInProgress = true;
	}

	/**
	 * Gets the far value of the depth range.
	 * @return The far depth range value.
	 * @see #setDepthRange(float, float)
	 */
	public float getDepthRangeFar()
	{
		// The depth range lives only in native state, and setDepthRange writes it.
		return _getDepthRangeFar(nativeHandle);
	}

	/**
	 * Gets the near value of the depth range.
	 * @return The near depth range value.
	 * @see #setDepthRange(float, float)
	 */
	public float getDepthRangeNear()
	{
		return _getDepthRangeNear(nativeHandle);
	}

	/**
	 * Gets the current rendering flags without the {@link #RF_DEPTH} bit.
	 * @see #getRenderingFlags()
	 */
	public int getHints()
	{
		// The flags come from native state, not from the mode last passed to beginScene.
		int flags = getRenderingFlags();

		// The depth bit is not reported as a hint.
		flags &= ~RF_DEPTH;

		// Example: flags 66 (RF_ANTIALIAS | RF_DEPTH) gives 66 & ~64 = 2.
		return flags;
	}

	/**
	 * Gets the single instance of the renderer.
	 * @return The single instance of this class.
	 */
	public static final Renderer getInstance() 
	{
		// The first call builds the renderer, which also creates the native handle. Later calls
		// return the same object.
		if (s_instance == null)
			s_instance = new Renderer();
	
		return s_instance;
	}

	/**
	 * Gets the light living at the given index
	 * @return The <code>Light</code> instance.
	 * @see #setLight(int, Light, Matrix)
	 */
	public Light getLight(int index, Matrix result) 
	{
		// The native call fills result with the light's transform and returns a handle, which
		// XGBase.getNativeObject turns into the Java Light.
		return (Light)XGBase.getNativeObject(_getLight(nativeHandle, index, result), XGBase.O3D_LIGHT);
	}

	/**
	 * Gets the number of lights active in this renderer.
	 * @return The number of light slots currently active.
	 */
	public int getNumLights() 
	{
		// The count is read from native state, so it reflects addLight, setLight and resetLights
		// calls.
		return _getLightCount(nativeHandle);
	}

	/**
	 * Gets a list of key-value objects describing the properties of this rendering device.
	 * 
	 * @return The supported properties of this rendering device.
	 */
	public static Hashtable getProperties() 
	{
		// Shares the builder with getProperties(Object), passing no target and false.
		return _getProperties(null, false);
	}

	/**
	 * Returns the current rendering flags.
	 * 
	 * @return <code>int</code> indicating current flags.
	 * @see #beginScene(int)
	 */
	public int getRenderingFlags() 
	{
		// This native value is the source for both getHints and isDepthBufferEnabled.
		return _getRenderingFlags(nativeHandle);
	}

	/**
	 * Gets the current rendering target of this Renderer. It is set by {@link #setTarget(Object)}.
	 * @return The current rendering target.
	 * @see #setTarget(Object)
	 */
	public Object getTarget() 
	{
		// Returns whatever setTarget stored, even if it was never bound.
		return currentTarget;
	}

	/**
	 * Gets the current viewport height.
	 * @return The current viewport height.
	 * @see #setViewport(int, int, int, int)
	 */
	public int getViewportHeight() 
	{
		// The four viewport getters each read one field that setViewport wrote natively.
		return _getViewportHeight(nativeHandle);
	}

	/**
	 * Gets the current viewport width.
	 * @return The current viewport width.
	 * @see #setViewport(int, int, int, int)
	 */
	public int getViewportWidth() 
	{
		return _getViewportWidth(nativeHandle);
	}

	/**
	 * Gets the viewport's top left corner x coordinate.
	 * @return The x coordinate of the viewport.
	 */
	public int getViewportX() 
	{
		return _getViewportX(nativeHandle);
	}

	/**
	 * Gets the current viewport top left corner y coordinate.
	 * @return The y coordinate of the current viewport.
	 * @see #setViewport(int, int, int, int)
	 */
	public int getViewportY() 
	{
		return _getViewportY(nativeHandle);
	}

	/**
	 * Tells if the depth buffer is currently used.
	 * @return True if the buffer is used; false if not.
	 */
	public boolean isDepthBufferEnabled() 
	{
		int flags = getRenderingFlags();
		// Example: flags 66 gives 66 & 64 = 64, which is non-zero, so the result is true. Flags 2
		// gives 0, so the result is false.
		return (flags & RF_DEPTH) != 0;
	}

	/**
	 * Ends rendering a scene and releases the bound target.
	 */
	public void endScene() 
	{
		// The native binding is released first, then the flag is cleared, so setTarget is allowed
		// again afterwards.
		_releaseNativeTarget(nativeHandle);

		isSceneInProgress = false;
	}

	/**
	 * Renders a scene node.
	 * @param node The node to render.
	 * @param transform A transformation to apply to the node before rendering.
	 */
	public void draw(SceneNode node, Matrix transform) 
	{
		// The node and transform go to native code as they are, with no check that a scene is
		// open.
		_renderNode(nativeHandle, node, transform);
	}

	/**
	 * Renders using a specified <code>RenderPass</code> object.
	 * @param pass The <code>RenderPass</code> object to render.
	 * @see #draw(SceneNode, Matrix)
	 */
	public void draw(RenderPass pass) 
	{
		// Draws one render pass through the native renderer.
		_renderPass(nativeHandle, pass);
	}

	/**
	 * Renders triangles with a mode of -1; see {@link #draw(VertexBuffer, IndexBuffer, Exterior, Matrix, int)}.
	 * @param vertexBuffer The vertex buffer containing the data to be rendered.
	 * @param triangles The index buffer containing the order of the data to be rendered.
	 * @param appearance The appearance attached to the mesh.
	 * @param transform A transformation to apply before rendering.
	 */
	public void draw(VertexBuffer vertexBuffer, IndexBuffer triangles, Exterior appearance, Matrix transform) 
	{
		// Fills in -1 as the mode for the five-argument overload.
		draw(vertexBuffer, triangles, appearance, transform, -1);
	}

	/**
	 * Renders a scene graph.
	 * @param world The scene graph to render.
	 */
	public void draw(Scene world) 
	{
		// Draws the whole scene graph in one native call.
		_renderWorld(nativeHandle, world);
	}

	/**
	 * Renders the <code>VertexBuffer</code> and <code>IndexBuffer</code> contents.
	 * @param vertexBuffer The vertex buffer containing the data to be rendered.
	 * @param triangles The index buffer containing the order of the data to be rendered.
	 * @param appearance The appearance attached to the mesh.
	 * @param transform A transformation to apply before rendering.
	 * @param mode The rendering mode passed to the native renderer.
	 */
	public void draw(VertexBuffer vertexBuffer, IndexBuffer triangles, Exterior appearance, Matrix transform, int mode) 
	{
		// All five arguments pass unchanged, with the mode forwarded as given.
		_renderTriangles(nativeHandle, vertexBuffer, triangles, appearance, transform, mode);
	}

	/**
	 * Resets all lights.
	 */
	public void resetLights() 
	{
		// Clears the light slots in native state, so getNumLights reflects the change.
		_resetLights(nativeHandle);
	}

	/**
	* Resets the current rendering device.
	*/
	public void resetDevice()
	{
		_resetDevice(nativeHandle);
	}

	/**
	 * Sets the current camera.
	 * @param camera The <code>Camera</code> object to use.
	 * @param transform A transformation for the camera.
	 */
	public void setCamera(Camera camera, Matrix transform) 
	{
		// The camera and its transform are stored natively, and getCamera reads them back.
		_setCamera(nativeHandle, camera, transform);
	}

	/**
	 * Sets the near and far depth range values.
	 * @param near The near depth range.
	 * @param far The far depth range.
	 */
	public void setDepthRange(float near, float far) 
	{
		// Near and far are passed in that order to the native setter.
		_setDepthRange(nativeHandle, near, far);
	}

	/**
	 * Sets a light's variables.
	 * @param index The index of light to set.
	 * @param light The light to set.
	 * @param transform A transformation for the light.
	 */
	public void setLight(int index, Light light, Matrix transform) 
	{ 
		// Writes the light into the slot given by index.
		_setLight(nativeHandle, index, light, transform); 
	}

	/**
	 * Sets the rendering viewport.
	 * @param x The x coordinate of the viewport's upper left corner.
	 * @param y The y coordinate of the viewport's upper left corner.
	 * @param width The width of the viewport.
	 * @param height The height of the viewport.
	 */
	public void setViewport(int x, int y, int width, int height) 
	{
		// Origin and size go to native state as given.
		_setViewport(nativeHandle, x, y, width, height);
	}

	/**
	 * Re-creates the rendering context and invalidates the resources.
	 */
	public void invalidateResources()
	{
		// The context must be recreated before the resources are invalidated. Invalidation runs
		// with unbind set to false.
		_createContext(nativeHandle);
		_invalidateResources(nativeHandle, false);		
	}

	/**
	 * Gets the current camera.
	 * @return The resulting <code>Camera</code> object.
	 * @see #setCamera(Camera, Matrix)
	 */
	public Camera getCamera(Matrix result)
	{
		// The native call fills result with the camera transform and returns a handle, which is
		// mapped back to a Java Camera.
		return (Camera)XGBase.getNativeObject(_getCamera(nativeHandle, result), XGBase.O3D_CAMERA);
	}

	/**
	 * Gets the shader cache data.
	 * 
	 * @return A byte array holding the shader cache data.
	 */
	public byte[] getShaderCacheData()
	{
		// Two-pass read: a null buffer asks only for the size. A size of 0 yields an empty array.
		int dataSize = _getShaderCacheData(nativeHandle, null);
		byte[] ret = new byte[dataSize];
		// Second call fills the array sized by the first, so the cache must not change between the
		// two calls.
		_getShaderCacheData(nativeHandle, ret);
		return ret;
	}

	/**
	 * Sets the shader cache data, in the format returned by {@link #getShaderCacheData()}.
	 * 
	 * @param data The shader cache data.
	 */
	public void setShaderCacheData(byte[] data)
	{
		// The bytes are handed to native code in the same layout that getShaderCacheData returns.
		_setShaderCacheData(nativeHandle, data);
	}
	
	/**
	 * Checks whether the shader cache data has been updated.
	 * @return True if the shader cache data was updated; false otherwise.
	 */
	public boolean shaderCacheUpdated()
	{
		// The result comes from native state and tells whether the cache changed.
		return _shaderCacheUpdated(nativeHandle);
	}
	
	/**
	 * Returns a {@link Hashtable} of the supported properties of the rendering device.
	 * @param target The rendering target for which the properties are queried.
	 */
	public static Hashtable getProperties(Object target)
	{
		// Same builder as getProperties(), but passes the target and true.
		return _getProperties(target, true);
	}	

	/**
	 * Clears the current target using the given viewport cleaner.
	 */
	public void clear(ViewportCleaner bgd)
	{
		// The cleaner is handed to native code along with the renderer handle.
		_clear(nativeHandle, bgd);
	}
	
	/// Private stuff.

	private static int nativeHandle;

	/**
	 * The Java-side guard for setTarget. It is true from a successful beginScene(int) until
	 * endScene.
	 */
	private boolean isSceneInProgress = false;	

	/**
	 * Set only through setTarget and read by beginScene(int) and getTarget.
	 */
	private Object currentTarget;

	// This is a single shared instance
	private static Renderer s_instance = null;

	//
	// Construction and finalization.
	//
	private Renderer()
	{
		// Initialize the native lib
		XG.getInstance();
		
		// The native library is initialised through XG.getInstance before _create runs. The
		// returned handle is then the first argument of every native call.
		nativeHandle = _create();		
	}
	
	static Hashtable _getProperties(Object target, boolean createContext)
	{
    	// The native side fills fixed-size tables. Each index below maps to one property key.
    	int intFeatures[] = new int[29];
    	_getIntFeatures(intFeatures);
    	float floatFeatures[] = new float[2];
    	_getFloatFeatures(floatFeatures);
    	Hashtable<String, Object> hash = new Hashtable<String, Object>();
		// Integer flags become Boolean.TRUE when non-zero and Boolean.FALSE when zero.
		hash.put("supportAntialiasing",					(intFeatures[0] != 0) ? Boolean.TRUE : Boolean.FALSE); 
		hash.put("supportTrueColor",					(intFeatures[1] != 0) ? Boolean.TRUE : Boolean.FALSE); 
		hash.put("supportDithering",					(intFeatures[2] != 0) ? Boolean.TRUE : Boolean.FALSE); 
		hash.put("supportMipmapping",					(intFeatures[3] != 0) ? Boolean.TRUE : Boolean.FALSE); 
		hash.put("supportPerspectiveCorrection",		(intFeatures[4] != 0) ? Boolean.TRUE : Boolean.FALSE); 
		hash.put("supportLocalCameraLighting",			(intFeatures[5] != 0) ? Boolean.TRUE : Boolean.FALSE);
		// Numeric limits are boxed as Integer with their raw native values.
		hash.put("maxLights",							new Integer(intFeatures[6])); 
		hash.put("maxViewportWidth",					new Integer(intFeatures[7])); 
		hash.put("maxViewportHeight",					new Integer(intFeatures[8])); 
		hash.put("maxViewportDimension",				new Integer(intFeatures[9])); 
		hash.put("maxTextureDimension",					new Integer(intFeatures[10])); 
		hash.put("maxSpriteCropDimension",				new Integer(intFeatures[11])); 
		hash.put("maxTransformsPerVertex",				new Integer(intFeatures[12])); 
		hash.put("numTextureUnits",						new Integer(intFeatures[13]));
		hash.put("supportNativeTextureNPOT",			(intFeatures[14] != 0) ? Boolean.TRUE : Boolean.FALSE);
		hash.put("supportNativeMipmapNPOT",				(intFeatures[15] != 0) ? Boolean.TRUE : Boolean.FALSE);
		hash.put("supportNativeETC",					(intFeatures[16] != 0) ? Boolean.TRUE : Boolean.FALSE);
		hash.put("supportNativePalette",				(intFeatures[17] != 0) ? Boolean.TRUE : Boolean.FALSE);
		hash.put("maxTextureCubeDimension",				new Integer(intFeatures[18]));
		hash.put("maxVertexAttributes",					new Integer(intFeatures[19]));
		hash.put("maxVertexAttributesFixedFunction",	new Integer(intFeatures[20]));
		hash.put("maxVertexUniforms",					new Integer(intFeatures[21]));
		hash.put("maxVertexUniformsFixedFunction",		new Integer(intFeatures[22]));
		hash.put("maxFragmentUniforms",					new Integer(intFeatures[23]));
		hash.put("maxVaryings",							new Integer(intFeatures[24]));
		hash.put("numFragmentSamplers",					new Integer(intFeatures[25]));
		hash.put("numVertexSamplers",					new Integer(intFeatures[26]));
		hash.put("numCombinedSamplers",					new Integer(intFeatures[27]));
		hash.put("numStencilBufferBits",				new Integer(intFeatures[28]));
		// The float table supplies the two remaining limits, boxed as Float.
		hash.put("maxLineWidth",						new Float(floatFeatures[0]));
		hash.put("maxPointSize",						new Float(floatFeatures[1]));

    	// Dynamic sources string array
    	int count = _getStringArrayLength(0);
    	// An empty list adds no key at all, so callers must expect "dynamicSources" to be absent.
    	if (count != 0)
    	{
    		String[] dynamicSources = new String[count];
    		// Fills from the last index down. The ID puts the index in the high 16 bits and the
    		// list number 0 in the low bits, so for count 3 the IDs are (2<<16)|0 = 131072, then
    		// 65536, then 0.
    		while (count-- != 0)
    			dynamicSources[count] = _getString((count << 16) | 0);
    		hash.put("dynamicSources", dynamicSources);
    	}

    	// Extensions string array
    	count = _getStringArrayLength(1);
    	if (count != 0)
    	{
    		String[] GLExtensions = new String[count];
    		// Same packing for list 1: index 1 becomes (1<<16)|1 = 65537. As above, the key is
    		// added only when count is non-zero.
    		while (count-- != 0)
    			GLExtensions[count] = _getString((count << 16) | 1);
    		hash.put("GLExtensions", GLExtensions);
    	}

    	// Renderer
    	String temp = _getString(2);
    	if (temp != null)
        	hash.put("Renderer", temp);
    	
    	// Vendor
    	temp = _getString(3);
    	if (temp != null)
        	hash.put("Vendor", temp);

    	// ShadingLanguageVersion
    	temp = _getString(4);
    	if (temp != null)
        	hash.put("ShadingLanguageVersion", temp);
    	
    	// Keys that were skipped are simply absent from the returned table.
    	return hash;
	}

	static final String _getString(int feature)
	{
		// Two-pass read: a null buffer returns the byte count. A count of 0 makes the method
		// return null without a second call.
		int count = _getStringFeature(feature, null);
		String str = null;
		if (count != 0)
		{
			byte[] bytes = new byte[count];
			_getStringFeature(feature, bytes);
			try
			{
				// The bytes are decoded as UTF-8. If decoding throws, the exception is swallowed
				// and the method returns null.
				str = new String(bytes, "UTF-8");
			}
			catch (Exception ignored) {}
		}
		return str;
	}
	
	protected native void finalize();

	private static native void   _getIntFeatures(int[] dest);
	private static native void   _getFloatFeatures(float[] dest);
	
	/**
	 * Every instance-level native takes the renderer handle as its first argument.
	 */
	private static native int   _addLight(int renderer, Light light, Matrix transform);
	private static native void  _bindAndroidTarget(int renderer, int context, int misc, int width, int height);
	private static native void  _bindNativeTarget(int renderer, int target, int misc);
	private static native void  _clear(int renderer, ViewportCleaner bgd);
	private static native int   _create();
	private static native void  _createContext(int renderer);
	private static native int   _getCamera(int renderer, Matrix result);
	private static native float _getDepthRangeFar(int renderer);
	private static native float _getDepthRangeNear(int renderer);
	private static native int   _getRenderingFlags(int renderer);
	private static native int   _getLight(int renderer, int index, Matrix result);
	private static native int   _getLightCount(int renderer);
	private static native int   _getShaderCacheData(int renderer, byte[] dest);
	/**
	 * The ID selects the string list, 0 or 1, as used by _getProperties.
	 */
	private static native int   _getStringArrayLength(int id);
	/**
	 * Called with null to get the byte count and then with a buffer, as _getString does.
	 */
	private static native int   _getStringFeature(int id, byte[] dest);
	private static native int   _getViewportHeight(int renderer);
	private static native int   _getViewportWidth(int renderer);
	private static native int   _getViewportX(int renderer);
	private static native int   _getViewportY(int renderer);
	private static native void  _invalidateResources(int renderer, boolean unbind);
	private static native void  _releaseNativeTarget(int renderer);
	public static native void  _renderNode(int renderer, SceneNode node, Matrix transform);
	public static native void  _renderPass(int renderer, RenderPass pass);
	private static native void  _renderTriangles(int renderer, VertexBuffer vertexBuffer, IndexBuffer triangles, Exterior appearance, Matrix transform, int mode);
	private static native void  _renderWorld(int renderer, Scene world);
	private static native void  _resetDevice(int renderer);
	private static native void  _resetLights(int renderer);
	private static native void  _setCamera(int renderer, Camera camera, Matrix transform);
	private static native void  _setDepthRange(int renderer, float near, float far);
	private static native void  _setLight(int renderer, int index, Light light, Matrix transform);
	private static native void  _setShaderCacheData(int renderer, byte[] data);
	private static native void  _setViewport(int renderer, int x, int y, int w, int h);
	private static native boolean _shaderCacheUpdated(int renderer);
}
