/*
 * Renders an analog-plus-digital ocean dial from a loaded 3D scene. The constructor looks up the
 * scene's meshes, arm bones and light by name, gives them specular shader exteriors and assigns
 * fixed draw layers. update(w, h) must run before draw, because it creates the off-screen texture
 * and screen mesh. Each draw calls update(), which reads the clock, advances an intro phase, and
 * drives the arm animations, the date strip, the shader uniforms and the parallax offsets. The
 * scene is then rendered into a 320x320 texture, and that texture is drawn to the real target
 * through a box-blur screen mesh. updateRotation writes tilt into mDispXYZ, which the uniforms and
 * the shadow offsets share, and resume restarts the intro from its midpoint.
 */
package com.lge.watchface3d.oceanwatch;

import android.content.Context;

import com.lge.xg.Camera;
import com.lge.xg.CompositingMode;
import com.lge.xg.Exterior;
import com.lge.xg.Light;
import com.lge.xg.Matrix;
import com.lge.xg.Mesh;
import com.lge.xg.Renderer;
import com.lge.xg.Scene;
import com.lge.xg.Set;
import com.lge.xg.ShaderExterior;
import com.lge.xg.Texture;
import com.lge.xg.Texture2D;

import java.util.Calendar;

public class MainDial3D {

  private static final String TEX_DIAL_MASK_ANIS = "scenes/ocean/dial_mask_anis.png";
  private static final boolean OVERRIDE_TARGET_DIMENSIONS = true;
  private static final float CLOSE_CAMERA_DISTANCE = 100.0f;
  private static final float FAR_CAMERA_DISTANCE = 1500.0f;
  private static final boolean USE_INTERMEDIATE_TEXTURE = true;
  private static final String SCENE_NAME = "scenes/ocean/Ocean_Lo.xg";

  private static final String MESH_HOUR_ARM        = "Hour_Arm";
  private static final String MESH_MINUTE_ARM      = "Minute_Arm";
  private static final String MESH_SECOND_ARM      = "Second_Arm";

  private static final String MESH_HOUR_ARM_SHADOW = "Hour_Arm_Shadow";
  private static final String MESH_MINUTE_ARM_SHADOW = "Minute_Arm_Shadow";
  private static final String MESH_SECOND_ARM_SHADOW = "Second_Arm_Shadow";

  // Animations and Bones
  private static final String SET_SECOND_ROOT = "root_second_Arm";
  private static final String SET_MINUTE_ROOT = "root_Minute_Arm";
  private static final String SET_HOUR_ROOT   = "root_Hour_Arm";

  private static final String MESH_DIAL        = "Dial";
  private static final String MESH_DATE        = "date_1";

  private static final String LIGHT_DIRECT     = "FDirect001";

  private static final float AMP               = 1.0f;
  private static final float PI4               = (float) (Math.PI / 4.0f);

  /**
   * Milliseconds are rounded down to a multiple of this, so the second arm moves in five steps per
   * second.
   */
  private static final int SECOND_ARM_PERIOD  = 200; // milliseconds

  // Chrome Anisotropic

  private static final float[] CHROME_EXTERIOR_SCALEBIAS = {0.0f, -0.4f, 0.4f, 0.25f};

  /**
   * With zero bias and unit scale, the shadow offsets in update() come down to AMP times the tilt
   * values in mDispXYZ.
   */
  private static final float[] SHADOWS_SCALEBIAS         = {0.0f, 0.0f, 0.0f, 1.0f};

  /**
   * Layers run from -1 (LCD back) and 0 (dial), through the index marks and date (1 to 4) and the
   * LCD segments (11), to the arm shadows, arm parts and pin (20 to 35). setMeshLayer turns depth
   * sorting off, so the scene's stacking rests on these numbers.
   */
  private static final int LAYER_DIAL = 0;

  private static final int LAYER_INDEX_SHADOWS = 1;
  private static final int LAYER_INDEX_CHROME  = 2;
  private static final int LAYER_INDEX_WHITE   = 3;

  private static final int LAYER_DIGITAL_BACK  = -1;
  private static final int LAYER_DIGITAL_FRONT = 11;

  private static final int LAYER_ARMS_SHADOWS    = 20;
  private static final int LAYER_HOUR_ARM_CHROME       = 30;
  private static final int LAYER_HOUR_ARM_WHITE        = 31;
  private static final int LAYER_MINUTE_ARM_CHROME     = 32;
  private static final int LAYER_MINUTE_ARM_WHITE      = 33;
  private static final int LAYER_SECOND_ARM            = 34;
  private static final int LAYER_PIN           = 35;

  private static final int LAYER_DATE          = 4;

  /**
   * At t=1 the highlight radius is R0*0.2, about 0.283. At angle -PI/4 that gives offsets -0.2 and
   * 0.2, the values the dial scale-bias array starts with.
   */
  private static final float R0 = (float) Math.sqrt(2.0f);

  private Texture2D mRTTexture = null;
  private ScreenMesh mRTMesh = null; // Screen mesh for render target texture

  private Scene mScene = null;
  private Mesh mSecondArm = null;

  private Mesh mMinuteArm = null;
  private Mesh mHourArm = null;

  private Mesh mMinuteArmWhite = null;
  private Mesh mHourArmWhite = null;

  private Mesh mSecondArmShadow = null;
  private Mesh mMinuteArmShadow = null;
  private Mesh mHourArmShadow   = null;

  private Mesh mMeshAM = null;
  private Mesh mMeshPM = null;

  private Set mMinuteRoot = null;
  private Set mHourRoot   = null;
  private Set mSecondRoot = null;

  private Mesh mDate   = null;
  private Mesh mDial   = null;

  private Light lightDirection = null;
  /**
   * Each SpecularExterior supplies the shader exterior of one mesh, and update() pushes fresh
   * uniforms into it every frame.
   */
  private SpecularExterior mExteriorDial = new SpecularExterior();

  private SpecularExterior mExteriorMinuteArm = new SpecularExterior();
  private SpecularExterior mExteriorHourArm   = new SpecularExterior();

  private SpecularExterior mExteriorIndexChrome   = new SpecularExterior();

  private SpecularExterior mExteriorSecondArm  = new SpecularExterior();

  private SpecularExterior mExteriorMinuteArmWhite = new SpecularExterior();
  private SpecularExterior mExteriorHourArmWhite   = new SpecularExterior();

  /**
   * Entry 0 is never written and stays 0. updateRotation fills entries 1 and 2, which every
   * setUniforms call and the shadow offsets read.
   */
  private float[] mDispXYZ = new float[3];
  /**
   * Scratch matrix shared by the constructor (light transform) and animateDate (date texture
   * transform).
   */
  private Matrix mMatrix = new Matrix();
  /**
   * Holds the light's transform to the scene. Entries 3, 7 and 11 become the light position for
   * the chrome and diffuse shaders.
   */
  private float[] mValues = new float[16];

  // Shadows
  private Mesh mStrokesShadow = null;

  // Dial
  /**
   * Entries 1 and 2 are rewritten by update() every frame. The same array feeds both the dial and
   * the white hour arm exteriors.
   */
  private float[] ANISOTROPIC_EXTERIOR_SCALEBIAS = {0.0f, -0.2f, 0.2f, 0.5f};

  Mesh mSegments = null;
  private Mesh mIndexChrome = null;

  DigitalClock mDigitalClock = null;

  // Intro animation phase, runs from -PI/2 up to PI/2
  private float mDS = -PI4 * 2.0f;
  private float mDuration = 1.3f;
  /**
   * The step is PI/(30*1.3), so the phase covers its whole PI range in 39 updates.
   */
  private float mIncrement = (float) Math.PI / (30.0f * mDuration);

  public MainDial3D(Context ctx) {
    // Static local appearance
    mScene = Utils.loadScene(ctx, SCENE_NAME);

    mSecondArm = (Mesh)mScene.findByName(MESH_SECOND_ARM);

    mMinuteArm     = (Mesh)mScene.findByName(MESH_MINUTE_ARM);
    mHourArm = (Mesh)mScene.findByName(MESH_HOUR_ARM);
    mMinuteArmWhite = (Mesh)mScene.findByName("Minute_Arm_Bright_White");
    mHourArmWhite = (Mesh)mScene.findByName("Hour_Arm_Bright_White");

    mMinuteRoot   = (Set)mScene.findByName(SET_MINUTE_ROOT);
    mHourRoot     = (Set)mScene.findByName(SET_HOUR_ROOT);
    mSecondRoot   = (Set)mScene.findByName(SET_SECOND_ROOT);

    mSecondArmShadow = (Mesh)mScene.findByName(MESH_SECOND_ARM_SHADOW);
    mMinuteArmShadow = (Mesh)mScene.findByName(MESH_MINUTE_ARM_SHADOW);
    mHourArmShadow   = (Mesh)mScene.findByName(MESH_HOUR_ARM_SHADOW);

    mMeshAM  = (Mesh)mScene.findByName("am");
    mMeshPM  = (Mesh)mScene.findByName("pm");

    Texture2D amTexture = mMeshAM.getExterior(0).getTexture(0);
    amTexture.setFiltering(Texture.FILTER_NEAREST, Texture.FILTER_NEAREST);

    mDate = (Mesh)mScene.findByName(MESH_DATE);

    mDial     = (Mesh)mScene.findByName(MESH_DIAL);

    mIndexChrome = (Mesh)mScene.findByName("Metal");

    mStrokesShadow = (Mesh)mScene.findByName("shadows");

    mSegments = (Mesh)mScene.findByName("LCD_Strokes");

    mDigitalClock = new DigitalClock(ctx, mSegments);

    lightDirection = (Light)mScene.findByName(LIGHT_DIRECT);

    // The light matrix must be read here, before the chrome and diffuse setup below, which take
    // the light position from mValues.
    lightDirection.getTransformTo(mScene, mMatrix);
    mMatrix.get(mValues);

    createAnisotropicElems(ctx, mDial, mExteriorDial, TEX_DIAL_MASK_ANIS);

    createChromeElems(ctx, mMinuteArm, mExteriorMinuteArm);
    createChromeElems(ctx, mHourArm, mExteriorHourArm);
    createChromeElems(ctx, mIndexChrome, mExteriorIndexChrome);

    createDiffuseElems(ctx, mSecondArm, mExteriorSecondArm);

    createDiffuseElems(ctx, mMinuteArmWhite, mExteriorMinuteArmWhite);
    createDiffuseElems(ctx, mHourArmWhite, mExteriorHourArmWhite);

    // This runs last because setMeshLayer also configures the shader exteriors installed by the
    // create*Elems calls just above.
    setObjectLayers();
  }

  /**
   * Gives a mesh's first exterior and first shader exterior the same layer and compositing mode,
   * skipping whichever is null.
   */
  private void setMeshLayer(String object_name, int layer, CompositingMode mode) {
    Mesh m = (Mesh)mScene.findByName(object_name);
    Exterior ext = m.getExterior(0);
    if (ext != null) {
      ext.setLayer(layer);
      ext.setCompositingMode(mode);
      ext.setDepthSort(false);
    }

    ShaderExterior sh_ext = m.getShaderExterior(0);
    if (sh_ext != null) {
      sh_ext.setLayer(layer);
      sh_ext.setCompositingMode(mode);
      sh_ext.setDepthSort(false);
    }
  }

  private void setObjectLayers() {
    // The two replace modes share one blending value and differ only in depth testing and writing.
    // Only the dial uses the depth-writing one.
    CompositingMode cmReplace = new CompositingMode();
    cmReplace.setBlendingMode(CompositingMode.BLEND_MODE_REPLACE);
    cmReplace.setDepthTest(false);
    cmReplace.setDepthWrite(false);
    cmReplace.setAlphaWrite(false);

    CompositingMode cmReplaceDepth = new CompositingMode();
    cmReplaceDepth.setBlendingMode(CompositingMode.BLEND_MODE_REPLACE);
    cmReplaceDepth.setDepthTest(true);
    cmReplaceDepth.setDepthWrite(true);
    cmReplaceDepth.setAlphaWrite(false);

    // cmAlpha uses a different blending value and no depth at all. It serves the shadows, date,
    // LCD segments and arm parts.
    CompositingMode cmAlpha = new CompositingMode();
    cmAlpha.setBlendingMode(CompositingMode.BLEND_MODE_ALPHA);
    cmAlpha.setDepthTest(false);
    cmAlpha.setDepthWrite(false);
    cmAlpha.setAlphaWrite(false);

    setMeshLayer(MESH_DIAL, LAYER_DIAL, cmReplaceDepth);
    setMeshLayer("White", LAYER_INDEX_WHITE, cmReplace);
    setMeshLayer("shadows", LAYER_INDEX_SHADOWS, cmAlpha);
    setMeshLayer("Bright_White", LAYER_INDEX_WHITE, cmReplace);
    setMeshLayer("Metal", LAYER_INDEX_CHROME, cmReplace);
    setMeshLayer(MESH_DATE, LAYER_DATE, cmAlpha);
    setMeshLayer("LCD", LAYER_DIGITAL_BACK, cmReplace);
    mDigitalClock.getExterior().setLayer(LAYER_DIGITAL_FRONT);
    mDigitalClock.getExterior().setCompositingMode(cmAlpha);

    setMeshLayer(MESH_MINUTE_ARM_SHADOW, LAYER_ARMS_SHADOWS, cmAlpha);
    setMeshLayer(MESH_HOUR_ARM_SHADOW, LAYER_ARMS_SHADOWS, cmAlpha);
    setMeshLayer(MESH_SECOND_ARM_SHADOW, LAYER_ARMS_SHADOWS, cmAlpha);

    setMeshLayer("Hour_Arm_Bright_White", LAYER_HOUR_ARM_WHITE, cmAlpha);
    setMeshLayer(MESH_HOUR_ARM, LAYER_HOUR_ARM_CHROME, cmAlpha);

    setMeshLayer("Minute_Arm_Bright_White", LAYER_MINUTE_ARM_WHITE, cmAlpha);
    setMeshLayer(MESH_MINUTE_ARM, LAYER_MINUTE_ARM_CHROME, cmAlpha);

    setMeshLayer(MESH_SECOND_ARM, LAYER_SECOND_ARM, cmAlpha);
    setMeshLayer("pin", LAYER_PIN, cmReplace);
  }

  /**
   * Builds an anisotropic shader from the mesh's existing material and the mask texture, with a
   * fixed light far out on +Z, then replaces the mesh's shader exterior.
   */
  private void createAnisotropicElems(Context ctx, Mesh mesh, SpecularExterior specularExt, String textureName) {
    Texture2D textureAnis = Utils.createTexture(ctx, textureName, false);
    textureAnis.setFiltering(Texture.FILTER_LINEAR, Texture.FILTER_LINEAR);
    specularExt.anisotropic(ctx, textureAnis, mesh.getExterior(0).getMaterial(), 0.5f);

    specularExt.setLightPos(0.0f, 0.0f, 15000.0f);
    mesh.setShaderExterior(0, specularExt.getShaderExterior());
  }

  /**
   * The diffuse and chrome variants take the scene light position from mValues, so the constructor
   * must have filled it first.
   */
  private void createDiffuseElems(Context ctx, Mesh mesh, SpecularExterior specularExt) {
    specularExt.diffuse(ctx, mesh.getExterior(0).getMaterial());
    specularExt.setLightPos(mValues[3], mValues[7], mValues[11]);
    mesh.setShaderExterior(0, specularExt.getShaderExterior());
  }

  private void createChromeElems(Context ctx, Mesh mesh, SpecularExterior specularExt) {
    specularExt.chrome(ctx, mesh.getExterior(0).getMaterial(), 0.8f);
    specularExt.setLightPos(mValues[3], mValues[7], mValues[11]);
    mesh.setShaderExterior(0, specularExt.getShaderExterior());
  }

  private void animateDate(Calendar currentTime) {
    // Day of month minus one gives a row index from 0 to 30 into the date texture.
    int date = currentTime.get(Calendar.DATE) - 1; // 0..30
    int ampm = currentTime.get(Calendar.AM_PM); // AM_PM = 9

    Exterior ext = mDate.getExterior(0);
    Texture2D tex = ext.getTexture(0);

    mMatrix.setIdentity();
    // The texture moves one 31st per day. On the 15th, index 14 gives an offset of 14/31, about
    // 0.452.
    float date_increment = 1.0f / 31.0f;
    mMatrix.postTranslate(0.0f, date*date_increment, 0.0f);
    tex.setTransform(mMatrix);

    // Exactly one of the AM and PM meshes is rendered.
    mMeshAM.setRendering(ampm == Calendar.AM);
    mMeshPM.setRendering(ampm == Calendar.PM);
  }

  private void createTarget(int w, int h) {
    // Compute post filter input resolution
    ScreenMesh.Filter filter = ScreenMesh.Filter.BOX_BLUR;
    // With BOX_BLUR fixed, rw and rh are three times the surface size, so a 320x320 surface gives
    // 960.
    final int rw = w * (filter == ScreenMesh.Filter.NONE ? 2 : 3);
    final int rh = h * (filter == ScreenMesh.Filter.NONE ? 2 : 3);

    // Setup intermediate texture
    final int intermediateIsotropicTexture = (filter == ScreenMesh.Filter.NONE ?
        Texture.FILTER_LINEAR : Texture.FILTER_NEAREST);
    // The texture is always 320x320 because the override is on, while updateStep below still gets
    // rw and rh.
    final int wBitmapSize = (OVERRIDE_TARGET_DIMENSIONS ? 320 : rw);
    final int hBitmapSize = (OVERRIDE_TARGET_DIMENSIONS ? 320 : rh);

    if (USE_INTERMEDIATE_TEXTURE) {
      mRTTexture = Utils.createRTTexture(wBitmapSize, hBitmapSize);
      mRTTexture.setFiltering(intermediateIsotropicTexture,
          intermediateIsotropicTexture);

      // Add post processing filter
      mRTMesh = new ScreenMesh(filter);

      // Draw the screen mesh without depth testing
      CompositingMode mode = new CompositingMode();
      mode.setDepthTest(false);
      mRTMesh.getShaderExterior().setCompositingMode(mode);

      // Apply intermediate texture to screen mesh
      mRTMesh.updateTexture(mRTTexture);
      mRTMesh.updateStep(rw, rh);
    }
  }

  /**
   * Needs update(w, h) to have run, since mRTTexture and mRTMesh are created there. Each endScene
   * sits in finally, so the scene begun for that target is closed even when drawing throws.
   */
  public void draw(Renderer renderer, Object target) {
    update();

    // Render to intermediate texture
    if (USE_INTERMEDIATE_TEXTURE) {
      try {
          renderer.setTarget(mRTTexture);
          renderer.beginScene();
          renderer.draw(mScene);
      } catch (Exception e) {
          e.printStackTrace();
      } finally {
          renderer.endScene();
      }

      // Combine intermediate texture to target
      try {
          renderer.setTarget(target);
          renderer.beginScene();
          renderer.draw(mRTMesh.getMesh(), Utils.IDENTITY);
      } catch (Exception e) {
          e.printStackTrace();
      } finally {
          renderer.endScene();
      }
    }
  }

  /**
   * The render target is rebuilt on every call. Only projection entry 1 is changed, set to w/h, so
   * a 320x290 surface gives about 1.103.
   */
  public void update(int w, int h) {
      createTarget(w, h);

      if (mScene != null) {
          // Recompute camera projection matrix
          Camera cam = mScene.getCurrentCamera();
          float[] projection = new float[4];
          cam.getProjection(projection);
          projection[1] = (float)w / (float)h;
          cam.setPerspectiveProjectionMatrix(projection[0], projection[1], projection[2], projection[3]);
      }
  }

  public void update() {
    Calendar currentTime = Calendar.getInstance();

    final int sec   = currentTime.get(Calendar.SECOND);
    final int min   = currentTime.get(Calendar.MINUTE);
    final int hrs   = currentTime.get(Calendar.HOUR);
    // For example, 745 ms becomes 600.
    final int msec  = (currentTime.get(Calendar.MILLISECOND) / SECOND_ARM_PERIOD) * SECOND_ARM_PERIOD;

    mDigitalClock.update(hrs, min, sec);

    // The phase is clamped at PI/2, where t = (1 + sin)/2 reaches 1 and stays there. From the
    // starting -PI/2, t begins at 0.
    mDS += mIncrement;
    if (mDS > PI4 * 2.0f) {
      mDS = PI4 * 2.0f;
    }

    final float t = (1.0f + (float)Math.sin(mDS)) / 2.0f;

    // Positions use 2000 animation units per turn, in integer arithmetic. At 3:30:36.600 the
    // second, minute and hour positions are 1200+20=1220, 1000+20=1020 and 500+83=583. Each is
    // passed through Utils.mix from 0 with t before driving the bones.
    final int   second_pos        = (int) Utils.mix(0.0f, sec * 2000 / 60 + msec  * 2    / 60, t);
    final int   minute_pos        = (int) Utils.mix(0.0f, min * 2000 / 60 + sec * 2000 / 3600, t);
    final int   hour_pos          = (int) Utils.mix(0.0f, hrs * 2000 / 12 + min * 2000 / 720 , t);

    mSecondRoot.updateAnimation(second_pos);
    mMinuteRoot.updateAnimation(minute_pos);
    mHourRoot.updateAnimation(hour_pos);

    // The shadow meshes get the same positions as the arm bones, so they turn with the arms.
    mSecondArmShadow.updateAnimation(second_pos);
    mMinuteArmShadow.updateAnimation(minute_pos);
    mHourArmShadow.updateAnimation(hour_pos);

    animateDate(currentTime);

    // As t goes from 0 to 1, the radius moves from 0.7*R0 to 0.2*R0 and the angle from 3PI/2 to
    // -PI/4. Entries 2 and 1 take the cosine and sine parts of that point.
    final float circleRadius = Utils.mix(R0 * 0.7f, R0 * 0.2f, t);
    final float circleAngle  = Utils.mix((float)(-Math.PI/2.0  +  2.0 * Math.PI), -PI4, t);
    ANISOTROPIC_EXTERIOR_SCALEBIAS[2] = (float) (circleRadius * Math.cos(circleAngle));
    ANISOTROPIC_EXTERIOR_SCALEBIAS[1] = (float) (circleRadius * Math.sin(circleAngle));

    mExteriorDial.setUniforms(mDispXYZ, FAR_CAMERA_DISTANCE, ANISOTROPIC_EXTERIOR_SCALEBIAS);
    mExteriorSecondArm.setUniforms(mDispXYZ, FAR_CAMERA_DISTANCE, CHROME_EXTERIOR_SCALEBIAS);

    // The minute arm, hour arm and index chrome use the close camera distance; the other exteriors
    // use the far one.
    mExteriorMinuteArm.setUniforms(mDispXYZ, CLOSE_CAMERA_DISTANCE, CHROME_EXTERIOR_SCALEBIAS);
    mExteriorHourArm.setUniforms(mDispXYZ, CLOSE_CAMERA_DISTANCE, CHROME_EXTERIOR_SCALEBIAS);

    mExteriorIndexChrome.setUniforms(mDispXYZ, CLOSE_CAMERA_DISTANCE, CHROME_EXTERIOR_SCALEBIAS);

    mExteriorMinuteArmWhite.setUniforms(mDispXYZ, FAR_CAMERA_DISTANCE, CHROME_EXTERIOR_SCALEBIAS);
    mExteriorHourArmWhite.setUniforms(mDispXYZ, FAR_CAMERA_DISTANCE, ANISOTROPIC_EXTERIOR_SCALEBIAS);

    // Because SHADOWS_SCALEBIAS is {0,0,0,1}, these equal mDispXYZ[1] and mDispXYZ[2].
    final float shadowsDisplacementX = AMP * (mDispXYZ[1] + SHADOWS_SCALEBIAS[0]) * SHADOWS_SCALEBIAS[3];
    final float shadowsDisplacementY = AMP * (mDispXYZ[2] + SHADOWS_SCALEBIAS[1]) * SHADOWS_SCALEBIAS[3];

    // Shadows shift with the tilt by 7 to 20 units per unit, and the arm roots shift the other way
    // by 5 to 10. For example, updateRotation(0.1, 0.2, z) moves the hour shadow to (-2, 1) and
    // the second root to (2, -1).
    mHourArmShadow.setTranslation  ( 10.0f * shadowsDisplacementX, -10.0f * shadowsDisplacementY, 0.0f);
    mMinuteArmShadow.setTranslation( 15.0f * shadowsDisplacementX, -15.0f * shadowsDisplacementY, 0.0f);
    mSecondArmShadow.setTranslation( 20.0f * shadowsDisplacementX, -20.0f * shadowsDisplacementY, 0.0f);
    mStrokesShadow.setTranslation  ( 7.0f * shadowsDisplacementX,  -7.0f * shadowsDisplacementY, 0.0f);

    mSecondRoot.setTranslation( -10.0f * shadowsDisplacementX, 10.0f * shadowsDisplacementY, 0.0f);
    mHourRoot.setTranslation(   -5.0f * shadowsDisplacementX, 5.0f * shadowsDisplacementY, 0.0f);
    mMinuteRoot.setTranslation( -7.5f * shadowsDisplacementX, 7.5f * shadowsDisplacementY, 0.0f);
  }

  public void updateRotation(float x, float y, float z) {
    // z is ignored. y goes to entry 1 and x to entry 2, both negated, and they take effect on the
    // next update().
    mDispXYZ[1] = -y * AMP;
    mDispXYZ[2] = -x * AMP;
  }

  public void resume() {
    // Starting at 0 makes t begin at 0.5, so the intro takes about 20 updates instead of 39.
    mDS = 0.0f;
  }
}
