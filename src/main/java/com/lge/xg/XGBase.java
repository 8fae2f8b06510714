/*
 * Base for Java wrappers around native engine objects, each identified by an int handle. A
 * process-wide table maps each handle to a weak reference to its wrapper, so repeated lookups of
 * one native object return the same Java instance while it is still reachable. getNativeObject is
 * the single path from a raw handle to a wrapper: it checks the table first, then builds a new
 * wrapper of the subclass chosen by a type code and records it. The animation, user-data, find and
 * reference methods all pass nativeHandle to natives and turn any handles they get back into
 * wrappers through that path, while release and releaseAll drop native references and table
 * entries together.
 */
package com.lge.xg;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Subclasses take their identity from nativeHandle, so a wrapper whose handle is 0 has been
 * released or was never bound.
 */
public abstract class XGBase {

	/** getO3DType() 함수용 상수: XGBase 클래스 */
	static final int O3D_XGBASE 			= 0x010000;
	/** getO3DType() 함수용 상수: Animator 클래스 */
	static final int O3D_ANIMATIONCONTROLLER	= 0x010001;
	/** getO3DType() 함수용 상수: AnimationTrack 클래스 */
	static final int O3D_ANIMATIONTRACK		= 0x010002;
	/** getO3DType() 함수용 상수: ViewportCleaner 클래스 */
	static final int O3D_BACKGROUND				= 0x010004;
	/** getO3DType() 함수용 상수: Blender 클래스 */
	static final int O3D_BLENDER				= 0x010005;
	/** getO3DType() 함수용 상수: CompositingMode 클래스 */
	static final int O3D_COMPOSITINGMODE		= 0x010007;
	/** getO3DType() 함수용 상수: Fog 클래스 */
	static final int O3D_FOG					= 0x010008;
	/** getO3DType() 함수용 상수: KeyframeChain 클래스 */
	static final int O3D_KEYFRAMESEQUENCE		= 0x01000C;
	/** getO3DType() 함수용 상수: Material 클래스 */
	static final int O3D_MATERIAL				= 0x01000E;
	/** getO3DType() 함수용 상수: PointSpriteMode 클래스 */
	static final int O3D_POINTSPRITEMODE		= 0x010010;
	/**
	 * Codes in one family share the upper half, e.g. Mesh 0x0F0000, MorphingMesh 0x0F000F and
	 * SkinnedMesh 0x0F0018; values with a zero lower half are what getO3DTypeMaskForClass returns
	 * for the shared base classes.
	 */
	static final int O3D_POLYGONMODE			= 0x010011;
	static final int O3D_RENDERPASS				= 0x010012;
	static final int O3D_RENDERTARGET			= 0x010013;
	static final int O3D_SHADERUNIFORMS			= 0x010015;
	/** getO3DType() 함수용 상수: ShaderProgram 클래스 */
	static final int O3D_SHADERPROGRAM			= 0x010016;
	/** getO3DType() 함수용 상수: ShaderVariable 클래스 */
	static final int O3D_SHADERVARIABLE			= 0x010017;
	static final int O3D_TEXTURECOMBINER		= 0x010022;

	static final int O3D_VERTEXARRAY			= 0x01001E;
	static final int O3D_VERTEXBUFFER			= 0x01001F;

	/** getO3DType() 함수용 상수: Transformable 클래스 */
	static final int O3D_TRANSFORMABLE			= 0x030000;

	static final int O3D_NODE 	= 0x070000;
	static final int O3D_CAMERA 		= 0x070006;

	static final int O3D_BILLBOARD 		= 0x070019;
	/** getO3DType() 함수용 상수: Light 클래스 */
	static final int O3D_LIGHT 		= 0x07000D;
	static final int O3D_STENCIL 		= 0x07001A;

	static final int O3D_MESH 			= 0x0F0000;
	static final int O3D_MORPHINGMESH 	= 0x0F000F;
	static final int O3D_SKINNEDMESH 	= 0x0F0018;

	static final int O3D_SET 			= 0x170000;
	static final int O3D_SCENE 			= 0x170021;

	static final int O3D_INDEXBUFFER 	= 0x210000;
	static final int O3D_TRIANGLESTRIPARRAY		= 0x21001D;

	static final int O3D_EXTERIORBASE 	= 0x410000;
	static final int O3D_EXTERIOR 		= 0x410003;
	static final int O3D_SHADEREXTERIOR 	= 0x410014;

	static final int O3D_TEXTURE        = 0x830000;
	/** 
	 * getO3DType() 함수용 상수: Texture2D 클래스
	 */
	static final int O3D_TEXTURE2D     	= 0x83001B;
	/** 
	 * getO3DType() 함수용 상수: TextureCube 클래스
	 */
	static final int O3D_TEXTURECUBE	= 0x83001C;

	static final int O3D_IMAGEBASE 			= 0x01010000;
	static final int O3D_BITMAP 				= 0x0101000A;
	static final int O3D_IMAGECUBE 				= 0x0101000B;
	static final int O3D_VIDEOIMAGE 		= 0x01010024;


	static final int O3D_TEXT               = 0x04070000;
	/**
	 * getO3DType() 함수용 상수: RasterFont 클래스
	 */
	static final int O3D_FONT		= 0x010023;

	static final int O3D_SHADER				= 0x02010000;
	static final int O3D_FRAGMENTSHADER		= 0x02010009; 
	static final int O3D_VERTEXSHADER			= 0x02010020; 

	// 네이티브 핸들을 키로 하여 자바 객체의 약참조를 기록한다
	private static Hashtable lstNativeObjects = new Hashtable<>();
	/**
	 * One reusable key for gets and removes, saving an allocation per lookup; it is only changed
	 * inside synchronized(lstNativeObjects), so two threads never overwrite it mid-lookup.
	 */
	private static final Int nativeObjectLookup = new Int();

	/**
	 * Counts calls to cleanupNativesCache since the last sweep; it returns to 0 each time it
	 * reaches 1000.
	 */
	private static int accessCount = 0;


	/**
	 * Touches the XG singleton while this class initializes, ahead of the class-lookup block below
	 * and before any native method here can run.
	 */
	static
	{
		XG.getInstance();	
	}

	/**
	 * nativeHandle: C쪽의 object와 바인딩된 JNI의 handle을 나타낸다.
	 */
	int nativeHandle;
	
	/**
	 * Filled by name in the static block below; getO3DTypeMaskForClass compares a caller's Class
	 * against them by equality.
	 */
	static Class XGBase_class;
	static Class Transformable_class;
	static Class Node_class;
	static Class Mesh_class;
	static Class Set_class;
	static Class Font_class;
	static Class IndexBuffer_class;
	static Class ExteriorBase_class;
	static Class Texture_class;
	static Class ImageBase_class;
	static Class AnimationController_class;
	static Class AnimationTrack_class;
	static Class Exterior_class;
	static Class Background_class;
	static Class Camera_class;
	static Class Text_class;
	static Class CompositingMode_class;
	static Class Fog_class;
	static Class Bitmap_class;
	static Class KeyframeSequence_class;
	static Class Light_class;
	static Class Material_class;
	static Class MorphingMesh_class;
	static Class PolygonMode_class;
	static Class SkinnedMesh_class;
	static Class Billboard_class;
	static Class Texture2D_class;
	static Class TriangleStripArray_class;
	static Class VertexArray_class;
	static Class VertexBuffer_class;
	static Class Scene_class;
	static Class PointSpriteMode_class ;
	static Class TextureCombiner_class ;
	static Class RenderPass_class ;
	static Class RenderTarget_class ;
	static Class VideoImage_class ;
	static Class Blender_class ;
	static Class ImageCube_class ;
	static Class FragmentShader_class ;
	static Class Shader_class ;
	static Class ShaderExterior_class ;
	static Class ShaderProgram_class ;
	static Class ShaderUniforms_class ;
	static Class ShaderVariable_class ;
	static Class Stencil_class ;
	static Class TextureCube_class ;
	static Class VertexShader_class;

	static {
		// All lookups share one try, so if one throws, the fields after it stay null;
		// cls.equals(null) is false, so those classes then fall through to
		// IllegalArgumentException in getO3DTypeMaskForClass.
		try {
			XGBase_class 			= Class.forName("com.lge.xg.XGBase");
			Transformable_class 	= Class.forName("com.lge.xg.Transformable");
			Node_class 				= Class.forName("com.lge.xg.SceneNode");
			Mesh_class 				= Class.forName("com.lge.xg.Mesh");
			Set_class 				= Class.forName("com.lge.xg.Set");
			Font_class 				= Class.forName("com.lge.xg.RasterFont");
			IndexBuffer_class 		= Class.forName("com.lge.xg.IndexBuffer");
			ExteriorBase_class 		= Class.forName("com.lge.xg.ExteriorBase");
			Texture_class 			= Class.forName("com.lge.xg.Texture");
			ImageBase_class 		= Class.forName("com.lge.xg.ImageBase");
			AnimationController_class 	= Class.forName("com.lge.xg.Animator");
			AnimationTrack_class 	= Class.forName("com.lge.xg.AnimationTrack");
			Exterior_class 			= Class.forName("com.lge.xg.Exterior");
			Background_class 		= Class.forName("com.lge.xg.ViewportCleaner");
			Camera_class 			= Class.forName("com.lge.xg.Camera");
			Text_class 		= Class.forName("com.lge.xg.RasterText");
			CompositingMode_class 		= Class.forName("com.lge.xg.CompositingMode");
			Fog_class 		= Class.forName("com.lge.xg.Fog");
			Bitmap_class 		= Class.forName("com.lge.xg.Bitmap");
			KeyframeSequence_class 		= Class.forName("com.lge.xg.KeyframeChain");
			Light_class		 		= Class.forName("com.lge.xg.Light");
			Material_class 		= Class.forName("com.lge.xg.Material");
			MorphingMesh_class 		= Class.forName("com.lge.xg.MorphingMesh");
			PolygonMode_class 		= Class.forName("com.lge.xg.PolygonSettings");
			SkinnedMesh_class 		= Class.forName("com.lge.xg.SkinnedMesh");
			Billboard_class 		= Class.forName("com.lge.xg.Billboard");
			Texture2D_class 		= Class.forName("com.lge.xg.Texture2D");
			TriangleStripArray_class 		= Class.forName("com.lge.xg.TriangleStripArray");
			VertexArray_class 		= Class.forName("com.lge.xg.VertexArray");
			VertexBuffer_class 		= Class.forName("com.lge.xg.VertexBuffer");
			Scene_class 		= Class.forName("com.lge.xg.Scene");
			PointSpriteMode_class 		= Class.forName("com.lge.xg.PointSpriteMode");
			TextureCombiner_class 		= Class.forName("com.lge.xg.TextureCombiner");
			RenderPass_class 		= Class.forName("com.lge.xg.RenderPass");
			RenderTarget_class 		= Class.forName("com.lge.xg.RenderTarget");
			VideoImage_class 		= Class.forName("com.lge.xg.VideoImage");
			Blender_class 		= Class.forName("com.lge.xg.Blender");
			ImageCube_class 		= Class.forName("com.lge.xg.ImageCube");
			FragmentShader_class 		= Class.forName("com.lge.xg.FragmentShader");
			Shader_class 		= Class.forName("com.lge.xg.Shader");
			ShaderExterior_class 		= Class.forName("com.lge.xg.ShaderExterior");
			ShaderProgram_class 		= Class.forName("com.lge.xg.ShaderProgram");
			ShaderUniforms_class 		= Class.forName("com.lge.xg.ShaderUniforms");
			ShaderVariable_class 		= Class.forName("com.lge.xg.ShaderVariable");
			Stencil_class 		= Class.forName("com.lge.xg.Stencil");
			TextureCube_class 		= Class.forName("com.lge.xg.TextureCube");
			VertexShader_class 		= Class.forName("com.lge.xg.VertexShader");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

/**
 * 이 객체에 애니메이션 트랙을 추가한다.
 * @param track AnimationTrack 객체
 */
	public void addAnimationTrack(AnimationTrack track) { addAnimationTrack(track,0); }

/**
 * 여기에 애니메이션 트랙을 추가한다.
 * @param track AnimationTrack 객체
 * @param channel 타겟 애니메이션 트랙 채널 값
 */
	public native void addAnimationTrack(AnimationTrack track,int channel);
/**
 * 애니메이션 트랙의 채널 값을 얻는다.
 * @param index 애니메이션 트랙의 인덱스 값
 * @return 애니메이션 트랙의 채널 값
 */
	public native int getAnimationTrackChannel(int index);
/**
 * 이 객체에 애니메이션 트랙을 가져온다.
 * @param index 애니메이션 트랙의 인덱스 값
 * @return AnimationTrack 객체
 */
	public AnimationTrack getAnimationTrack(int index) {
		// Passing the type code skips the native type query; a 0 handle from the native side
		// yields null.
		return (AnimationTrack)getNativeObject(_getAnimationTrack(nativeHandle,index),O3D_ANIMATIONTRACK);
	}
	private static native int _getAnimationTrack(int nativeHandle,int index);

/**
 * 이 객체에 애니메이션 트랙의 개수를 얻는다.
 * @return 애니메이션 트랙의 개수
 */
	public native int getNumAnimationTracks();

/**
 * 현재 애니메이션 구동 가능 여부를 판단한다.
 * @return true: 애니메이션 구동 가능, false: 애니메이션 비활성 상태
 */
	public native boolean isAnimationEnabled();

/**
 * 애니메이션 구동 가능 여부를 설정한다.
 * @param enable true: 애니메이션 구동 활성, false: 애니메이션 구동 비활성
 */
	public native void setAnimation(boolean enable);

/**
 * 애니메이션 트랙을 제거한다.
 * @param track AnimationTrack 객체
 */
	public native void removeAnimationTrack(AnimationTrack track);

/**
 * 애니메이션의 모든 구성요소의 상태 및 애니메이션을 update 한다.
 * @param time 이전 호출 이후의 경과 시간
 * @return 잔여 애니메이션 양
 */
	public final native int updateAnimation(int time);

/**
 * 주어진 구간에 해당하는 애니메이션 이벤트를 찾는다.
 * 배열 중 비어 있는 칸에는 새 AnimationEvent 객체를 채운다.
 * @return 찾은 이벤트 개수
 */
	public int findAnimationEvents(int type,int from,int to,AnimationEvent[] events) {
		// Existing events are handed to the native side by handle so it can use them, and only
		// slots that were null get new wrappers afterward; passing null just asks for the count.
		int n,count;
		if (events==null) {
			count = _findAnimationEvents(nativeHandle,type,from,to,null);
		} else {
			// A null slot is sent as handle 0, which marks it as free for the native side to fill.
			int[] handles = new int[events.length];
			for (n=0; n<events.length; n++)
				handles[n] = events[n]==null ? 0 : events[n].nativeHandle;
			count = _findAnimationEvents(nativeHandle,type,from,to,handles);
			// count can exceed the array, e.g. 3 slots and count 5 gives limit 3 while the method
			// still returns 5.
			int limit = count<=events.length ? count : events.length;
			for (n=0; n<limit; n++)
				if (events[n]==null)
					events[n] = new AnimationEvent(handles[n]);
		}
		return count;
	}
	private static native int _findAnimationEvents(int handle,int type,int from,int to,int handles[]);

/**
 * 유저 객체(임의의 객체)를 등록한다. XGBase 객체는 등록할 수 없다.
 * @param uobj 유저 객체
 */
	public void setUserObject(Object uobj) {
		// XGBase instances are refused before the native call, so user objects never hold engine
		// wrappers.
		if (uobj instanceof XGBase) throw new IllegalArgumentException();
		_setUserObject(uobj);
	}
/**
 * 유저가 등록한 객체를 얻는다.
 * @return 유저가 등록한 객체
 */
	public native Object getUserObject();

/**
 * O3D에서 사용하는 유저에 적합한 값을 설정을 한다. 기본적으로 0값으로 설정된다. 
 * @param uid O3D에서 사용하는 값의 설정
 */
	public native void setUserID(int uid);

/**
 * O3D에서 사용하는 유저에 적합한 값을 얻는다.
 * @return O3D에서 사용하는 유저에 적합한 값
 */
	public native int getUserID();

	/**
	 * Sweeps only on every 1000th call: calls 1 to 999 just count, the 1000th resets the counter
	 * and removes every entry whose wrapper has been garbage collected.
	 */
	private static void cleanupNativesCache() {
		if (++accessCount >= 1000) {
			accessCount = 0;
			synchronized (lstNativeObjects) {
				Enumeration cursor = lstNativeObjects.keys();
				while (cursor.hasMoreElements()) {
					Int key = (Int)cursor.nextElement();
					if (((WeakReference)lstNativeObjects.get(key)).get()==null)
						lstNativeObjects.remove(key);
				}
			}
		}
	}

	/**
	 * Stores the wrapper under its current nativeHandle, replacing any earlier entry for that
	 * handle, so the handle must be set before this call; null is ignored.
	 */
	static void addNativeObject(XGBase wrapper) {
		if (wrapper==null) return;
		cleanupNativesCache();
		lstNativeObjects.put(new Int(wrapper.nativeHandle), new WeakReference(wrapper));
	}

	/**
	 * Handle 0 gives null; type 0 means the caller does not know the class and the native side is
	 * asked for it.
	 */
	static Object getNativeObject(int nativeHandle, int type) {
		if (nativeHandle==0) return null;
		cleanupNativesCache();
		Object obj=null;
		synchronized (lstNativeObjects) {
			if (type==0)
				type = _getO3DType(nativeHandle);
			// The shared key is only valid while the lock is held; moving this outside the block
			// would let another thread change it between set and get.
			nativeObjectLookup.set(nativeHandle);
			WeakReference ref = (WeakReference)lstNativeObjects.get(nativeObjectLookup);
			if (ref!=null) {
				obj = ref.get();
				// A live cached wrapper wins over the type code, so one native object never gets
				// two wrappers at once.
				if (obj!=null) return obj;
			}
			// Codes without a case, such as O3D_NODE, O3D_STENCIL or O3D_SHADERVARIABLE, leave obj
			// null, and nothing is cached for them.
			switch (type)
			{
			case O3D_MESH 			: obj = new Mesh(nativeHandle); break;
			case O3D_CAMERA 		: obj = new Camera(nativeHandle); break;
			case O3D_TEXT 	: obj = new RasterText(nativeHandle); break;	
			case O3D_LIGHT 		: obj = new Light(nativeHandle); break;
			case O3D_FONT 				: obj = new RasterFont(nativeHandle); break;

			case O3D_SET 			: obj = new Set(nativeHandle); break;
			case O3D_INDEXBUFFER 	: obj = new IndexBuffer(nativeHandle); break;
			case O3D_EXTERIOR 		: obj = new Exterior(nativeHandle); break;

			case O3D_VERTEXARRAY 		: obj = new VertexArray(nativeHandle); break;
			case O3D_VERTEXBUFFER 		: obj = new VertexBuffer(nativeHandle); break;
			case O3D_TEXTURE2D 		: obj = new Texture2D(nativeHandle); break;
			case O3D_TEXTURECUBE 		: obj = new TextureCube(nativeHandle); break;
			case O3D_VIDEOIMAGE 		: obj = new VideoImage(nativeHandle); break;
			case O3D_BITMAP 			: obj = new Bitmap(nativeHandle); break;
			case O3D_IMAGECUBE 			: obj = new ImageCube(nativeHandle); break;

			case O3D_SCENE 			: obj = new Scene(nativeHandle); break;
			case O3D_ANIMATIONCONTROLLER		: obj = new Animator(nativeHandle); break;
			case O3D_ANIMATIONTRACK		: obj = new AnimationTrack(nativeHandle); break;
			case O3D_KEYFRAMESEQUENCE 	: obj = new KeyframeChain(nativeHandle); break;
			case O3D_MORPHINGMESH 	: obj = new MorphingMesh(nativeHandle); break;
			case O3D_SKINNEDMESH 	: obj = new SkinnedMesh(nativeHandle); break;
			case O3D_TRIANGLESTRIPARRAY : obj = new TriangleStripArray(nativeHandle); break;

			case O3D_POLYGONMODE 	    : obj = new PolygonSettings(nativeHandle); break;
			case O3D_RENDERPASS     	: obj = new RenderPass(nativeHandle); break;
			case O3D_RENDERTARGET    	: obj = new RenderTarget(nativeHandle); break;
			case O3D_SHADERPROGRAM  	: obj = new ShaderProgram(nativeHandle); break;
			case O3D_SHADERUNIFORMS  	: obj = new ShaderUniforms(nativeHandle); break;
			case O3D_BACKGROUND 		: obj = new ViewportCleaner(nativeHandle); break;
			case O3D_COMPOSITINGMODE  	: obj = new CompositingMode(nativeHandle); break;
			case O3D_TEXTURECOMBINER  	: obj = new TextureCombiner(nativeHandle); break;
			case O3D_POINTSPRITEMODE 	: obj = new PointSpriteMode(nativeHandle); break;
			case O3D_FOG 				: obj = new Fog(nativeHandle); break;
			case O3D_BILLBOARD 			: obj = new Billboard(nativeHandle); break;
			case O3D_SHADEREXTERIOR 	: obj = new ShaderExterior(nativeHandle); break;
			case O3D_MATERIAL 			: obj = new Material(nativeHandle); break;
			case O3D_FRAGMENTSHADER 			: obj = new FragmentShader(nativeHandle); break;
			case O3D_VERTEXSHADER 			: obj = new VertexShader(nativeHandle); break;
			}

			// A fresh Int key is stored because the shared lookup key is changed on every later
			// lookup and would corrupt the table entry.
			if (obj!=null)
				lstNativeObjects.put(new Int(nativeHandle), new WeakReference(obj));
		}
		return obj;
	}

/**
 * 클래스와 매칭되는 XG타입을 리턴한다.
 * @param cls 클래스
 */
	static int getO3DTypeMaskForClass(Class cls) {
		int ret;
		if (cls==null) 
			throw new IllegalArgumentException();
		if (cls.equals(XGBase_class))
			ret = O3D_XGBASE;
		else if (cls.equals(Transformable_class))
			ret = O3D_TRANSFORMABLE;
		else if (cls.equals(Node_class))
			ret = O3D_NODE;
		else if (cls.equals(Mesh_class))
			ret = O3D_MESH;
		else if (cls.equals(Set_class))
			ret = O3D_SET;
		else if (cls.equals(IndexBuffer_class))
			ret = O3D_INDEXBUFFER;
		else if (cls.equals(ExteriorBase_class))
			ret = O3D_EXTERIORBASE;
		else if (cls.equals(Texture_class))
			ret = O3D_TEXTURE;
		else if (cls.equals(ImageBase_class))
			ret = O3D_IMAGEBASE;
		else if (cls.equals(AnimationController_class))
			ret = O3D_ANIMATIONCONTROLLER;
		else if (cls.equals(AnimationTrack_class))
			ret = O3D_ANIMATIONTRACK;
		else if (cls.equals(Exterior_class))
			ret = O3D_EXTERIOR;
		else if (cls.equals(Background_class))
			ret = O3D_BACKGROUND;
		else if (cls.equals(Camera_class))
			ret = O3D_CAMERA;
		else if (cls.equals(Text_class))
			ret = O3D_TEXT;
		else if (cls.equals(Font_class))
			ret = O3D_FONT;
		else if (cls.equals(CompositingMode_class))
			ret = O3D_COMPOSITINGMODE;
		else if (cls.equals(Fog_class))
			ret = O3D_FOG;
		else if (cls.equals(Bitmap_class))
			ret = O3D_BITMAP;
		else if (cls.equals(ImageCube_class))
			ret = O3D_IMAGECUBE;
		else if (cls.equals(KeyframeSequence_class))
			ret = O3D_KEYFRAMESEQUENCE;
		else if (cls.equals(Light_class))
			ret = O3D_LIGHT;
		else if (cls.equals(Material_class))
			ret = O3D_MATERIAL;
		else if (cls.equals(MorphingMesh_class))
			ret = O3D_MORPHINGMESH;
		else if (cls.equals(PolygonMode_class))
			ret = O3D_POLYGONMODE;
		else if (cls.equals(SkinnedMesh_class))
			ret = O3D_SKINNEDMESH;
		else if (cls.equals(Billboard_class))
			ret = O3D_BILLBOARD;
		else if (cls.equals(Texture2D_class))
			ret = O3D_TEXTURE2D;
		else if (cls.equals(TextureCube_class))
			ret = O3D_TEXTURECUBE;
		else if (cls.equals(TriangleStripArray_class))
			ret = O3D_TRIANGLESTRIPARRAY;
		else if (cls.equals(VertexArray_class))
			ret = O3D_VERTEXARRAY;
		else if (cls.equals(VertexBuffer_class))
			ret = O3D_VERTEXBUFFER;

		else if (cls.equals(Scene_class))
			ret = O3D_SCENE;

		else if (cls.equals(PointSpriteMode_class))
			ret = O3D_POINTSPRITEMODE;
		else if (cls.equals(TextureCombiner_class))
			ret = O3D_TEXTURECOMBINER;
		else if (cls.equals(VideoImage_class))
			ret = O3D_VIDEOIMAGE;
		else
			throw new IllegalArgumentException();
		return ret;
	}

	/**
	 * 원본과 동일한 복사본을 만든다.
	 * @return 복사본
	 */
	public final XGBase duplicate() {
		// The copy's handle is wrapped through the cache with its type looked up natively, then
		// one native reference on it is released; copy is used without a null check, so a 0 handle
		// from _duplicate throws NullPointerException here.
		XGBase copy = (XGBase)getNativeObject(_duplicate(this.nativeHandle), 0);
		_release(copy.nativeHandle);
		return copy;
	}

/**
 * 이 객체내에 유니크한 아이디 값을 가진 서브 객체를 얻는다.
 * @param UID 유니크한 아이디
 * @return 유니크한 아이디를 가진 객체
 */
	public XGBase find(int UID) {
		// Type 0 lets the native side report the class; no match (handle 0) returns null.
		return (XGBase)getNativeObject(_find(nativeHandle,UID),0);
	}
	private static native int _find(int handle,int UID);

/**
 * 이 객체내의 주어진 이름을 가진 서브 객체를 얻는다.
 * @param name 찾고자 하는 이름
 * @return 객체
 */
	public XGBase findByName(String name) {
		// A null name is rejected here so it never reaches the native call.
		if (name==null) throw new NullPointerException();
		return (XGBase)getNativeObject(_findByName(nativeHandle,name),0);
	}
	private static native int _findByName(int handle,String name);

	/**
	 * Maps the class to a type code first, so an unsupported class throws before any native call;
	 * the result holds one wrapper per match.
	 */
	public XGBase[] findAll(Class o3dClass) {
		int type = getO3DTypeMaskForClass(o3dClass);
		int handles[] = new int[100];
		int n,count = _findAll(nativeHandle,type,handles);
		// The first call uses a 100-slot buffer and returns the full match count; if that exceeds
		// the buffer, e.g. 150, the search runs again into an array of exactly 150.
		if (count>100) _findAll(nativeHandle,type,handles=new int[count]);
		XGBase found[] = new XGBase[count];
		// Fills from the last index down to 0; order does not change which wrappers are produced.
		for (n=count; n-->0;)
			found[n] = (XGBase)getNativeObject(handles[n],0);
		return found;
	}
	private static native int _findAll(int handle,int type,int handles[]);

/**
 * 이 객체가 참조하는 다른 객체 목록을 얻는다.
 * @return 객체 목록
 */
	public XGBase[] getReferences() {
		// Sizes the result from a count-only call, then fills it through the overload below, which
		// queries the count again.
		XGBase[] refs = new XGBase[_getReferences(nativeHandle,null)];
		getReferences(refs);
		return refs;
	}

/**
 * 이 객체가 참조하는 다른 객체 개수를 얻는다.
 * @param refs 참조 객체를 채울 배열
 * @return 이 객체가 참조하는 다른 객체 개수
 */
	public int getReferences(XGBase[] refs) {
		// A null handle array asks only for the count; a second call fills the handles.
		int n,count = _getReferences(nativeHandle,null);
		if (refs==null) return count;
		int[] handles = new int[count];
		_getReferences(nativeHandle,handles);
		// Fills at most the smaller size, e.g. refs of length 2 and count 4 fills indexes 0 and 1,
		// and the method still returns 4.
		for (n=Math.min(refs.length,count);n-->0;)
			refs[n] = (XGBase)getNativeObject(handles[n],0);
		return count;
	}
	private static native int _getReferences(int handle,int handles[]);

/**
 * 참조를 증가한다.
 * @param handle XGBase 핸들
 */
	protected static native void _retain(int handle);

/**
 * 참조를 하나 삭제한다.
 * @param handle XGBase 핸들
 */
	protected static native void _release(int handle);

/**
 * 이 객체의 네이티브 참조를 해제하고 캐시에서 제거한다.
 */
	public void release() {
		// Holding the table lock keeps getNativeObject from finding or re-wrapping this handle
		// between the native release and the table removal; zeroing the handle marks the wrapper
		// as released.
		synchronized (lstNativeObjects) {
			_release(nativeHandle);
			nativeObjectLookup.set(nativeHandle);	
			lstNativeObjects.remove(nativeObjectLookup);
			nativeHandle = 0;
		}
	}

/**
 * 생성된 모든 객체의 참조값을 삭제한다.
 */
	public static void releaseAll() {
		// Only wrappers still reachable get a native release and a zeroed handle; the table is
		// then emptied, including entries whose wrapper was already collected.
		synchronized (lstNativeObjects) {
			Enumeration cursor = lstNativeObjects.keys();
			while (cursor.hasMoreElements()) {
				Int key = (Int)cursor.nextElement();
				XGBase wrapper = (XGBase)((WeakReference)lstNativeObjects.get(key)).get();
				if (wrapper!=null) {
					_release(wrapper.nativeHandle);
					wrapper.nativeHandle = 0;
				}
			}
			lstNativeObjects.clear();
		}
	}

	private static native int _duplicate(int handle);
	private native void _setUserObject(Object uobj);
	/**
	 * Returns the type code that getNativeObject uses when its caller passes type 0.
	 */
	public static native int _getO3DType(int handle);

	/**
	 * Package-private, so only classes in this package can subclass; nativeHandle starts at 0
	 * until a subclass binds it.
	 */
	XGBase() {}
}
