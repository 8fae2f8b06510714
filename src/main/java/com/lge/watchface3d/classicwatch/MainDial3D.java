/*
 * Drives a 3D analogue watch face loaded from a scene file, rendered in two passes through an
 * offscreen texture. The constructor finds the hand, shadow, dial, index and date meshes, gives
 * them shader exteriors that share two TSUniforms objects, and assigns layers. update(w, h) must
 * run before draw, because it creates the render texture and the filter mesh that draw uses and
 * sets the camera aspect. Each draw calls update(), which eases the hands in from zero and then
 * follows the clock, scrolls the date textures, and offsets hands and shadows by the orientation
 * set through updateRotation. resume restarts the ease-in.
 */
package com.lge.watchface3d.classicwatch;

import android.content.Context;

import com.lge.xg.Camera;
import com.lge.xg.CompositingMode;
import com.lge.xg.Exterior;
import com.lge.xg.Light;
import com.lge.xg.Matrix;
import com.lge.xg.Mesh;
import com.lge.xg.Renderer;
import com.lge.xg.Scene;
import com.lge.xg.ShaderExterior;
import com.lge.xg.Texture;
import com.lge.xg.Texture2D;
import com.lge.xg.TextureCube;

import java.util.Calendar;

public class MainDial3D {
	private static final String SCENE_NAME = "scenes/classic_dial_3D/Classic_Hi_03.xg";
	private static final String TEX_DIAL_MASK_ANIS = "scenes/classic_dial_3D/dial_mask_anis.png";

	/**
	 * Each layer value goes to setLayer on both exteriors of a mesh: the dial (-19) is lowest,
	 * then the index shadow, index, date and hand shadow, and then hour, minute and second (-12 to
	 * -10).
	 */
	private static final int LAYER_HOUR = -12;
	private static final int LAYER_MINUTE = -11;
	private static final int LAYER_SECOND = -10;
	private static final int LAYER_SHADOW = -13;
	private static final int LAYER_DIAL = -19;
	private static final int LAYER_INDEX_SHADOW = -18;
	private static final int LAYER_INDEX = -17;
	private static final int LAYER_DATE = -16;

	private static final String MESH_HOUR_ARM = "arm_hour";
	private static final String MESH_MINUTE_ARM = "arm_minute";
	private static final String MESH_SECOND_ARM = "arm_second";
	private static final String MESH_HOUR_ARM_SHADOW = "Hour_Arm_Shadow";
	private static final String MESH_MINUTE_ARM_SHADOW = "Minute_Arm_Shadow";
	private static final String MESH_SECOND_ARM_SHADOW = "Second_Arm_Shadow";
	private static final String MESH_DAY = "day";
	private static final String MESH_DATE = "date_1";
	private static final String MESH_DIAL = "HI_Dial";
	private static final String MESH_DIGITS = "index_digits";
	private static final String MESH_STROKES_SHADOW = "index_shadow";
	private static final String MESH_STROKES = "strokes";
	private static final String LIGHT_DIRECT = "FDirect001";

	/**
	 * Scales the intro radius in update: 0.7 * R0 ≈ 0.99 at the start and 0.2 * R0 ≈ 0.283 at the
	 * end.
	 */
	private static final float R0 = (float) Math.sqrt(2.0);

	private static final float PI = (float) Math.PI;
	private static final float PI4 = (float) (Math.PI / 4.0);
	private static final float AMP = 1.0f;
	/**
	 * Passed as the camera z to the dial's exterior; the other exteriors get
	 * CLOSE_CAMERA_DISTANCE.
	 */
	private static final float FAR_CAMERA_DISTANCE = 1800.0f;
	private static final float CLOSE_CAMERA_DISTANCE = 500.0f;

	private Texture2D mRTTexture = null;
	private ScreenMesh mRTMesh = null;
	private Scene mScene = null;
	private Mesh mSecondArm = null;
	private Mesh mMinuteArm = null;
	private Mesh mHourArm = null;

	private Mesh mSecondArm_Shadow = null;
	private Mesh mMinuteArm_Shadow = null;
	private Mesh mHourArm_Shadow = null;
	private Mesh mDay = null;
	private Mesh mDate = null;
	private Mesh mDial = null;
	private Light FDirect = null;

	private SpecularExterior mDialExterior = new SpecularExterior();
	private SpecularExterior mHourExterior = new SpecularExterior();
	private SpecularExterior mMinuteExterior = new SpecularExterior();
	private SpecularExterior mSecondExterior = new SpecularExterior();
	private SpecularExterior mStrokesExterior = new SpecularExterior();
	private SpecularExterior mDigitsExterior = new SpecularExterior();

	/**
	 * Written by updateRotation and read in update to build the texture-space rotations and the
	 * shadow offsets.
	 */
	private float[] mOrientation = new float[3];
	/**
	 * Scratch matrix reused by the constructor, animateDate and update, so those calls must not
	 * overlap.
	 */
	private Matrix mMatrix = new Matrix();
	private float[] mValues = new float[16];

	private Mesh mStrokes = null;
	private Mesh mStrokesShadow = null;
	private Mesh mMesh12_6 = null;
	private static final float[] CHROME_EXTERIOR_SCALEBIAS = { 0.0f, -0.4f,
			0.4f, 0.25f };
	private static final float[] SHADOWS_SCALEBIAS = { 0.0f, 0.0f, 0.0f, 1.0f };
	/**
	 * Indices 1 and 2 are rewritten every frame; their start values equal the end of the intro: at
	 * t = 1, 0.283 * cos(-PI/4) = 0.2 and 0.283 * sin(-PI/4) = -0.2.
	 */
	private float[] mAnisotropicExtScaleBias = { 0.0f, -0.2f, 0.2f, 0.5f };

	// Phase of the intro easing, advanced each frame from -PI/2 up to PI/2
	private float mDS = -(PI / 2.0f);
	private float mDuration = 1.3f;
	/**
	 * With 30 steps per second over 1.3 s the step is PI/39 ≈ 0.0806, so mDS crosses the PI span
	 * in 39 update calls.
	 */
	private float mIncrement = PI / (mDuration * 30.0f);

	private Calendar mCurrentTime = Calendar.getInstance();
	private Texture2D mDayOfWeekTexture = null;
	private Texture2D mDateTexture = null;
	/**
	 * The -1 sentinels differ from any real value, so the first update always pushes every texture
	 * transform and hand position.
	 */
	private int mCurrentDate = -1;
	private int mCurrentDay = -1;
	private int mCurrentSeconds = -1;
	private int mCurrentMinutes = -1;
	private int mCurrentHours = -1;

	/**
	 * mChromeTS is shared by five exteriors, so one set() per frame updates all of them.
	 */
	private TSUniforms mAnisotropicTS = new TSUniforms();
	private TSUniforms mChromeTS = new TSUniforms();

	/**
	 * The anisotropic exterior uses a fixed light at z = 15000 rather than the scene light.
	 */
	private void createAnisotropicElems(Context context, Mesh mesh,
			SpecularExterior exterior, String textureName) {

		Texture2D textureAnis = Utils.createTexture(context, textureName, false);
		textureAnis.setFiltering(Texture.FILTER_LINEAR, Texture.FILTER_LINEAR);
		exterior.anisotropic(context, textureAnis, mesh.getExterior(0)
				.getMaterial(), 0.5f);
		exterior.setLightPos(0, 0, 15000);
		mesh.setShaderExterior(0, exterior.getShaderExterior());
	}

	/**
	 * mValues must already hold the light transform, so this runs after the constructor reads
	 * FDirect.
	 */
	private void createDiffuseElems(Context context, Mesh mesh,
			SpecularExterior exterior) {

		exterior.diffuse(context, mesh.getExterior(0).getMaterial());
		exterior.setLightPos(mValues[3], mValues[7], mValues[11]);
		mesh.setShaderExterior(0, exterior.getShaderExterior());
	}

	private void createChromeElems(Context context, Mesh mesh,
			SpecularExterior exterior, TextureCube cubemap) {

		exterior.chrome(context, mesh.getExterior(0).getMaterial(), cubemap,
				0.8f);
		exterior.setLightPos(mValues[3], mValues[7], mValues[11]);
		mesh.setShaderExterior(0, exterior.getShaderExterior());
	}

	/**
	 * Applies the same settings to the fixed exterior and the shader exterior of slot 0, skipping
	 * whichever is null.
	 */
	private void setMeshLayer(Mesh mesh, int layer, CompositingMode cm) {
		Exterior exterior = mesh.getExterior(0);
		if (exterior != null) {
			exterior.setLayer(layer);
			exterior.setCompositingMode(cm);
			exterior.setDepthSort(true);
		}

		ShaderExterior shaderExterior = mesh.getShaderExterior(0);
		if (shaderExterior != null) {

			shaderExterior.setLayer(layer);
			shaderExterior.setCompositingMode(cm);
			shaderExterior.setDepthSort(true);
		}
	}

	/**
	 * Runs after the shader exteriors are assigned so that setMeshLayer reaches them as well;
	 * strokes are the only mesh given the second blending mode.
	 */
	private void setLayers() {
		CompositingMode cm = new CompositingMode();
		cm.setAlphaWrite(false);
		cm.setDepthTest(false);
		cm.setDepthWrite(false);
		cm.setBlendingMode(CompositingMode.BLEND_MODE_ALPHA);

		CompositingMode cmReplace = new CompositingMode();
		cmReplace.setAlphaWrite(false);
		cmReplace.setDepthTest(false);
		cmReplace.setDepthWrite(false);
		cmReplace.setBlendingMode(CompositingMode.BLEND_MODE_REPLACE);

		setMeshLayer(mDial, LAYER_DIAL, cm);
		setMeshLayer(mStrokes, LAYER_INDEX, cmReplace);
		setMeshLayer(mMesh12_6, LAYER_INDEX, cm);
		setMeshLayer(mDay, LAYER_DATE, cm);
		setMeshLayer(mDate, LAYER_DATE, cm);
		setMeshLayer(mHourArm, LAYER_HOUR, cm);
		setMeshLayer(mMinuteArm, LAYER_MINUTE, cm);
		setMeshLayer(mSecondArm, LAYER_SECOND, cm);
		setMeshLayer(mStrokesShadow, LAYER_INDEX_SHADOW, cm);
		setMeshLayer(mHourArm_Shadow, LAYER_SHADOW, cm);
		setMeshLayer(mMinuteArm_Shadow, LAYER_SHADOW, cm);
		setMeshLayer(mSecondArm_Shadow, LAYER_SHADOW, cm);
	}

	private void animateDate(Calendar currentTime) {
		// DAY_OF_WEEK runs 1 to 7 and DATE 1 to 31, so both become zero-based cell indices.
		int day = currentTime.get(Calendar.DAY_OF_WEEK) - 1;
		int date = currentTime.get(Calendar.DATE) - 1;
		// Scroll the texture strip to the current day / date cell
		if (mCurrentDay != day) {
			mMatrix.setIdentity();
			// Each day moves the strip 1/7; for example DAY_OF_WEEK 4 gives day 3 and an offset of
			// 3/7 ≈ 0.43.
			mMatrix.postTranslate(0.0f, (1.0f / 7f) * day, 0.0f);
			mDayOfWeekTexture.setTransform(mMatrix);
			mCurrentDay = day;
		}
		if (mCurrentDate != date) {
			mMatrix.setIdentity();
			mMatrix.postTranslate(0.0f, (1.0f / 31f) * date, 0.0f);
			mDateTexture.setTransform(mMatrix);
			mCurrentDate = date;
		}
	}

	private void createTarget(int width, int height) {
		// With BOX_BLUR both multipliers are 3 and filtering is 210; a 320x320 surface gives a
		// step of 960x960.
		ScreenMesh.Filter meshFilter = ScreenMesh.Filter.BOX_BLUR;

		int sMul = meshFilter == ScreenMesh.Filter.NONE ? 2 : 3;
		int tMul = meshFilter != ScreenMesh.Filter.NONE ? 3 : 2;
		int targetWidth = width * sMul;
		int targetHeight = height * tMul;
		int filtering = (meshFilter == ScreenMesh.Filter.NONE) ? Texture.FILTER_LINEAR : Texture.FILTER_NEAREST;
		mRTTexture = Utils.createRTTexture(320, 320);
		mRTTexture.setFiltering(filtering, filtering);

		mRTMesh = new ScreenMesh(meshFilter);

		CompositingMode cm = new CompositingMode();
		cm.setDepthTest(false);
		mRTMesh.getShaderExterior().setCompositingMode(cm);

		mRTMesh.updateTexture(mRTTexture);
		mRTMesh.updateStep(targetWidth, targetHeight);
	}

	/**
	 * The order matters: the light transform is read into mValues before the chrome and diffuse
	 * exteriors take their light position from it, and setLayers comes last.
	 */
	public MainDial3D(Context context) {
		mScene = Utils.loadScene(context, SCENE_NAME);

		mSecondArm = (Mesh) mScene.findByName(MESH_SECOND_ARM);
		mMinuteArm = (Mesh) mScene.findByName(MESH_MINUTE_ARM);
		mHourArm = (Mesh) mScene.findByName(MESH_HOUR_ARM);

		mSecondArm_Shadow = (Mesh) mScene.findByName(MESH_SECOND_ARM_SHADOW);
		mMinuteArm_Shadow = (Mesh) mScene.findByName(MESH_MINUTE_ARM_SHADOW);
		mHourArm_Shadow = (Mesh) mScene.findByName(MESH_HOUR_ARM_SHADOW);

		mDay = (Mesh) mScene.findByName(MESH_DAY);
		mDate = (Mesh) mScene.findByName(MESH_DATE);
		mDial = (Mesh) mScene.findByName(MESH_DIAL);
		mStrokes = (Mesh) mScene.findByName(MESH_STROKES);
		mStrokesShadow = (Mesh) mScene.findByName(MESH_STROKES_SHADOW);
		mMesh12_6 = (Mesh) mScene.findByName(MESH_DIGITS);
		FDirect = (Light) mScene.findByName(LIGHT_DIRECT);

		mDay.getExterior(0).getCompositingMode()
				.setBlendingMode(CompositingMode.BLEND_MODE_ALPHA);
		mDate.getExterior(0).getCompositingMode()
				.setBlendingMode(CompositingMode.BLEND_MODE_ALPHA);

		mDayOfWeekTexture = mDay.getExterior(0).getTexture(0);
		mDateTexture = mDate.getExterior(0).getTexture(0);

		// Entries 3, 7 and 11 of this 16-value copy become the light position of the chrome and
		// diffuse exteriors.
		FDirect.getTransformTo(mScene, mMatrix);
		mMatrix.get(mValues);

		mDialExterior.setTSUniforms(mAnisotropicTS);

		createAnisotropicElems(context, mDial, mDialExterior,
				TEX_DIAL_MASK_ANIS);

		String[] CUBEMAP_FACES = {
				"cubemap/cm_mount_posx_.png",
				"cubemap/cm_mount_negx_.png",
				"cubemap/cm_mount_posy_.png",
				"cubemap/cm_mount_negy_.png",
				"cubemap/cm_mount_posz_.png",
				"cubemap/cm_mount_negz_.png", };

		TextureCube cubeMap = Utils.createTextureCube(context, CUBEMAP_FACES);
		cubeMap.setFiltering(Texture.FILTER_LINEAR, Texture.FILTER_LINEAR);

		mStrokesExterior.setTSUniforms(mChromeTS);
		mDigitsExterior.setTSUniforms(mChromeTS);
		mHourExterior.setTSUniforms(mChromeTS);
		mMinuteExterior.setTSUniforms(mChromeTS);
		mSecondExterior.setTSUniforms(mChromeTS);

		createChromeElems(context, mMinuteArm, mMinuteExterior, cubeMap);
		createChromeElems(context, mHourArm, mHourExterior, cubeMap);
		createChromeElems(context, mMesh12_6, mDigitsExterior, cubeMap);
		createChromeElems(context, mStrokes, mStrokesExterior, cubeMap);
		createDiffuseElems(context, mSecondArm, mSecondExterior);

		mStrokesExterior.setCameraPos(0, 0, CLOSE_CAMERA_DISTANCE);
		mDigitsExterior.setCameraPos(0, 0, CLOSE_CAMERA_DISTANCE);
		mHourExterior.setCameraPos(0, 0, CLOSE_CAMERA_DISTANCE);
		mMinuteExterior.setCameraPos(0, 0, CLOSE_CAMERA_DISTANCE);
		mSecondExterior.setCameraPos(0, 0, CLOSE_CAMERA_DISTANCE);
		mDialExterior.setCameraPos(0, 0, FAR_CAMERA_DISTANCE);

		setLayers();
	}

	/**
	 * endScene sits in finally so each pass ends even if drawing throws; the exception is only
	 * printed, and the second pass still runs.
	 */
	public void draw(Renderer renderer, Object target) {
		update();
		// Render the scene into the intermediate texture first
		try {
			renderer.setTarget(mRTTexture);
			renderer.beginScene();
			renderer.draw(mScene);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			renderer.endScene();
		}

		// Then draw that texture to the real target through the filter mesh
		try {
			renderer.setTarget(target);
			renderer.beginScene();
			// Draws the rendered texture to the real target through the filter mesh with an
			// identity transform.
			renderer.draw(mRTMesh.getMesh(), Utils.IDENTITY);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			renderer.endScene();
		}
	}

	public void update(int w, int h) {
		createTarget(w, h);
		if (mScene != null) {
			Camera cam = mScene.getCurrentCamera();
			float[] proj = new float[4];
			cam.getProjection(proj);
			// Replaces only the aspect entry of the projection; a 320x320 surface gives 1.0 while
			// the other three values stay as loaded.
			proj[1] = (float) w / (float) h;
			cam.setPerspectiveProjectionMatrix(proj[0], proj[1], proj[2],
					proj[3]);
		}
	}

	public void update() {
		mCurrentTime.setTimeInMillis(System.currentTimeMillis());
		int seconds = mCurrentTime.get(Calendar.SECOND);
		int minutes = mCurrentTime.get(Calendar.MINUTE);
		int hours = mCurrentTime.get(Calendar.HOUR);
		int rawMilliseconds = mCurrentTime.get(Calendar.MILLISECOND);
		// Milliseconds are floored to steps of 200, so 437 becomes 400; the second hand at 30 s
		// and 400 ms gets 1000 + 800/60 = 1013 frames.
		int millisecondsInc = 200;
		int milliseconds = (rawMilliseconds / millisecondsInc)
				* millisecondsInc;

		mDS += mIncrement;
		if (mDS > (PI / 2.0f)) {
			mDS = (PI / 2.0f);
		}
		// Maps the phase onto 0..1: sin(-PI/2) gives t = 0, and once mDS is clamped at PI/2, t
		// stays 1 and the hands follow the clock.
		float t = ((float) Math.sin(mDS) + AMP) / (2.0f * AMP);

		// Animation frames: 2000 per full revolution of each hand
		int secondPos = (int) Utils
				.mix(0.0f,
						(((2000 * seconds) / 60) + (((2 * milliseconds) / 60))),
						t);
		// Integer division: 15 min and 30 s give 500 + 60000/3600 = 516.
		int minutePos = (int) Utils.mix(0.0f,
				(((2000 * minutes) / 60) + ((2000 * seconds) / 3600)), t);
		// HOUR runs 0 to 11; 3:30 gives 500 + 60000/720 = 583.
		int hourPos = (int) Utils.mix(0.0f,
				((2000 * hours) / 12) + ((1 * minutes * 2000) / 720), t);

		// The hand and its shadow are advanced only when the frame index changes, and always to
		// the same frame.
		if (mCurrentSeconds != secondPos) {
			mSecondArm.updateAnimation(secondPos);
			mSecondArm_Shadow.updateAnimation(secondPos);
			mCurrentSeconds = secondPos;
		}

		if (mCurrentMinutes != minutePos) {
			mMinuteArm.updateAnimation(minutePos);
			mMinuteArm_Shadow.updateAnimation(minutePos);
			mCurrentMinutes = minutePos;
		}
		if (mCurrentHours != hourPos) {
			mHourArm.updateAnimation(hourPos);
			mHourArm_Shadow.updateAnimation(hourPos);
			mCurrentHours = hourPos;
		}

		animateDate(mCurrentTime);

		// Together radius and angle move the anisotropic bias from a point about 0.99 from the
		// origin to the fixed end pair.
		float radius = Utils.mix(0.7f * R0, 0.2f * R0, t);
		float angle = Utils.mix(4.712389f, -PI4, t);

		mAnisotropicExtScaleBias[2] = (float) (radius * Math.cos(angle));
		mAnisotropicExtScaleBias[1] = (float) (radius * Math.sin(angle));

		// Each axis angle is (orientation + bias) * scale, where index 3 is the scale; the three
		// rotations are chained X, Y, Z and then stored in the shared uniforms.
		mMatrix.setIdentity();
		mMatrix.postRotateQuat(
				(mOrientation[0] + mAnisotropicExtScaleBias[0])
						* mAnisotropicExtScaleBias[3], 1, 0, 0);
		mMatrix.postRotateQuat(
				(mOrientation[1] + mAnisotropicExtScaleBias[1])
						* mAnisotropicExtScaleBias[3], 0, 1, 0);
		mMatrix.postRotateQuat(
				(mOrientation[2] + mAnisotropicExtScaleBias[2])
						* mAnisotropicExtScaleBias[3], 0, 0, 1);
		mAnisotropicTS.set(mMatrix);

		mMatrix.setIdentity();
		mMatrix.postRotateQuat(
				(mOrientation[0] + CHROME_EXTERIOR_SCALEBIAS[0])
						* CHROME_EXTERIOR_SCALEBIAS[3], 1, 0, 0);
		mMatrix.postRotateQuat(
				(mOrientation[1] + CHROME_EXTERIOR_SCALEBIAS[1])
						* CHROME_EXTERIOR_SCALEBIAS[3], 0, 1, 0);
		mMatrix.postRotateQuat(
				(mOrientation[2] + CHROME_EXTERIOR_SCALEBIAS[2])
						* CHROME_EXTERIOR_SCALEBIAS[3], 0, 0, 1);
		mChromeTS.set(mMatrix);

		// The bias is 0 and the scale 1, so the displacements equal mOrientation[1] and
		// mOrientation[2].
		float shadowsDispX = (mOrientation[1] + SHADOWS_SCALEBIAS[0])
				* SHADOWS_SCALEBIAS[3];
		float shadowsDispY = (mOrientation[2] + SHADOWS_SCALEBIAS[1])
				* SHADOWS_SCALEBIAS[3];
		// Shadows move with the displacement and the hands against it, so the gap grows with it:
		// at 0.1, the hour shadow moves +1.0 in x and the hour hand -0.5.
		mHourArm_Shadow.setTranslation(shadowsDispX * 10.0f, -shadowsDispY
				* 10.0f, 0.0f);
		mMinuteArm_Shadow.setTranslation(shadowsDispX * 12.5f, -shadowsDispY
				* 12.5f, 0.0f);
		mSecondArm_Shadow.setTranslation(shadowsDispX * 15.0f, -shadowsDispY
				* 15.0f, 0.0f);
		mStrokesShadow.setTranslation(shadowsDispX * 8.0f, -shadowsDispY * 8.0f,
				0.0f);

		mSecondArm.setTranslation(-shadowsDispX * 10.0f, shadowsDispY * 10.0f,
				0.0f);
		mHourArm
				.setTranslation(-shadowsDispX * 5.0f, shadowsDispY * 5.0f, 0.0f);
		mMinuteArm.setTranslation(-shadowsDispX * 7.5f, shadowsDispY * 7.5f,
				0.0f);
	}

	/**
	 * Only the y and z slots are written: ry goes to index 1 and rx to index 2, both negated.
	 */
	public void updateRotation(float rx, float ry, float rz) {
		mOrientation[1] = -ry * AMP;
		mOrientation[2] = -rx * AMP;
	}

	/**
	 * Resetting the phase makes the next update calls replay the hand intro from zero.
	 */
	public void resume() {
		mDS = -(PI / 2.0f);
	}
}
