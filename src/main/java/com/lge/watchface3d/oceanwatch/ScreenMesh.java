/*
 * Draws a texture over the whole viewport as a two-triangle quad, optionally passing it through a
 * 3x3 convolution blur. The constructor picks the fragment shader source and, for blurs, registers
 * the kernel uniforms. createMesh then builds the quad and compiles the fragment shader, and
 * createShaderProgram links it with the shared vertex shader into a ShaderExterior attached to the
 * mesh. Before drawing getMesh(), callers feed in the source texture through updateTexture and,
 * for blurs, the texel size through updateStep.
 */
package com.lge.watchface3d.oceanwatch;

import com.lge.xg.FragmentShader;
import com.lge.xg.IndexBuffer;
import com.lge.xg.Mesh;
import com.lge.xg.ShaderExterior;
import com.lge.xg.ShaderProgram;
import com.lge.xg.ShaderUniforms;
import com.lge.xg.ShaderVariable;
import com.lge.xg.Texture2D;
import com.lge.xg.VertexArray;
import com.lge.xg.VertexBuffer;
import com.lge.xg.VertexShader;

public class ScreenMesh {

  public enum Filter {
    NONE,
    BOX_BLUR,
    GAUSSIAN_BLUR;
  }

  /**
   * Passes aPosition.xy straight to clip space at depth 1 and takes aPosition.zw as the texture
   * coordinate with v flipped, so no camera or model transform touches the quad.
   */
  private static final String DEFAULT_VERTEX_SHADER_SOURCE = ""
      + "#pragma XGposition(aPosition)\n"
      + "varying vec2 vTexCoord;\n"
      + "void main() {\n"
      + "    xg_ffunction();\n"
      + "    gl_Position = vec4(aPosition.x, aPosition.y, 1.0, 1.0);\n"
      + "    vTexCoord = vec2(aPosition.z, 1.0 - aPosition.w);\n"
      + "}\n";
  /**
   * The plain sampling shader; createFS gives a filtered instance its own source instead.
   */
  private static final String DEFAULT_FRAGMENT_SHADER_SOURCE = ""
      + "precision highp float;\n"
      + "\n" + "varying vec2 vTexCoord;\n"
      + "uniform sampler2D uTexture;\n"
      + "\n" + "void main()\n"
      + "{\n"
      + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
      + "}";

  private static VertexShader msDefaultVS = new VertexShader(DEFAULT_VERTEX_SHADER_SOURCE);
  /**
   * Compiled in createMesh from the instance's source, so each new instance overwrites the shader
   * that getDefaultFS returns.
   */
  private static FragmentShader msDefaultFS = null;


  /**
   * Two triangles, 0-3-1 and 1-3-2, which share the diagonal from vertex 1 (top right) to vertex 3
   * (bottom left).
   */
  private static final int INDEX_BUFFER[] = { 0, 3, 1, 1, 3, 2 };
  /**
   * Four vertices of four floats each: clip x, y, then u, v. Vertex 0 at (-1,+1) carries (0,0),
   * which the vertex shader turns into (0,1), so the top left of the screen samples v = 1.
   */
  private static final float VERTEX_BUFFER[] = { -1.0f, +1.0f, +0.0f, +0.0f, // position.xy,
                                                 // texcoord.xy
                                                 +1.0f, +1.0f, +1.0f, +0.0f, +1.0f, -1.0f, +1.0f,
                                                 +1.0f, -1.0f, -1.0f, +0.0f, +1.0f, };

  /**
   * These handles stay -1 unless createFS registers them, and the blur setters and updateStep use
   * them only for filtered instances.
   */
  private int uniformWMatrix = -1;
  private int uniformSum = -1;
  private int uniformStepHoriz = -1;
  private int uniformStepVert = -1;

  private ShaderExterior mExt = null;
  private ShaderUniforms uniforms = new ShaderUniforms();
  private int uniformTexture = -1;
  private Filter mFilter = Filter.NONE;


  private Mesh mMesh = null;
  private String mFragmentSource = DEFAULT_FRAGMENT_SHADER_SOURCE;

  /**
   * Leaves mFilter at NONE, so updateStep does nothing and only uTexture is registered.
   */
  public ScreenMesh() {
    createMesh();
    createShaderProgram();
  }

  public ScreenMesh(Filter filter) {

    mFilter = filter;

    // createFS must run before createMesh, because createMesh compiles the instance's source.
    // It must also run before the blur setters, because they need the handles it returns.
    switch (filter) {
      case BOX_BLUR:
        createFS();
        setBoxBlur();
        break;

      case GAUSSIAN_BLUR:
        createFS();
        setGaussianBlur();
        break;

      default:
        break;
    }

    createMesh();
    createShaderProgram();
  }

  private void createFS() {

    // Samples the 3x3 neighbourhood one texel apart (StepHoriz, StepVert), weights each sample by
    // the matching uWMatrix entry and divides by Sum, so a kernel whose weights add up to Sum
    // keeps overall brightness unchanged.
    mFragmentSource = "precision highp float;\n" + "\n" + "varying vec2 vTexCoord;\n"
        + "uniform sampler2D uTexture;\n" + "uniform mat3 uWMatrix;\n" + "uniform float Sum;\n"
        + "uniform float StepHoriz;\n" + "uniform float StepVert;\n" + "\n" + "void main()\n"
        + "{\n" + "    vec2 ox = vec2(StepHoriz, 0.0);\n" + "    vec2 oy = vec2(0.0, StepVert);\n"
     +

        "    vec2 PP = vTexCoord - oy;\n" + "    vec4 C00 = texture2D(uTexture, PP - ox);\n"
        + "    vec4 C01 = texture2D(uTexture, PP);\n"
        + "    vec4 C02 = texture2D(uTexture, PP + ox);\n" +

        // current (center) row
        "    PP = vTexCoord;\n" + "    vec4 C10 = texture2D(uTexture, PP - ox);\n"
        + "    vec4 C11 = texture2D(uTexture, PP);\n"
        + "    vec4 C12 = texture2D(uTexture, PP + ox);\n" +

        // next row
        "    PP = vTexCoord + oy;\n" + "    vec4 C20 = texture2D(uTexture, PP - ox);\n"
        + "    vec4 C21 = texture2D(uTexture, PP);\n"
        + "    vec4 C22 = texture2D(uTexture, PP + ox);\n" +

        // convolution matrix
        "    vec4 Ci = C00 * uWMatrix[0][0];\n" + "    Ci += C01 * uWMatrix[0][1];\n"
        + "    Ci += C02 * uWMatrix[0][2];\n" +

        "    Ci += C10 * uWMatrix[1][0];\n" + "    Ci += C11 * uWMatrix[1][1];\n"
        + "    Ci += C12 * uWMatrix[1][2];\n" +

        "    Ci += C20 * uWMatrix[2][0];\n" + "    Ci += C21 * uWMatrix[2][1];\n"
        + "    Ci += C22 * uWMatrix[2][2];\n" +

        "    gl_FragColor = (Ci/Sum);\n" + "}";

    // Registered before uTexture, which createMesh adds later; the setters and updateStep pass
    // these returned handles back.
    uniformWMatrix = uniforms.addUniform("uWMatrix", ShaderVariable.MAT3, 0);
    uniformSum = uniforms.addUniform("Sum", ShaderVariable.FLOAT, 0);
    uniformStepHoriz = uniforms.addUniform("StepHoriz", ShaderVariable.FLOAT, 0);
    uniformStepVert = uniforms.addUniform("StepVert", ShaderVariable.FLOAT, 0);
  }

  /**
   * Equal weights make each output pixel the plain average of nine samples: one white texel among
   * eight black ones gives 1/9 ≈ 0.11.
   */
  private void setBoxBlur() {
    float W00 = 1.0f;
    float W01 = 1.0f;
    float W02 = 1.0f;

    float W10 = 1.0f;
    float W11 = 1.0f;
    float W12 = 1.0f;

    float W20 = 1.0f;
    float W21 = 1.0f;
    float W22 = 1.0f;

    float Sum = 9.0f;

    // Both kernels are symmetric, so whether the nine values fill uWMatrix by rows or by columns
    // does not change the result.
    uniforms.setUniformValueArray(uniformWMatrix, new float[] { W00, W01, W02, W10, W11, W12, W20,
        W21, W22 });
    uniforms.setUniformValue(uniformSum, Sum);
  }

  /**
   * Weights 1-2-1 by 1-2-1 add up to 16; a single white texel gives 4/16 = 0.25 at its own
   * position, 2/16 at its edge neighbours and 1/16 at its diagonal neighbours.
   */
  private void setGaussianBlur() {
    float W00 = 1.0f;
    float W01 = 2.0f;
    float W02 = 1.0f;

    float W10 = 2.0f;
    float W11 = 4.0f;
    float W12 = 2.0f;

    float W20 = 1.0f;
    float W21 = 2.0f;
    float W22 = 1.0f;

    float Sum = 16.0f;

    uniforms.setUniformValueArray(uniformWMatrix, new float[] { W00, W01, W02, W10, W11, W12, W20,
        W21, W22 });
    uniforms.setUniformValue(uniformSum, Sum);
  }

  protected void createMesh() {
    mMesh = new Mesh(1, 0);

    VertexBuffer vb = new VertexBuffer();


    // Holds getVertexCount() entries of 4 components each. getVertexCount() and getPolyCount()
    // must stay in step with VERTEX_BUFFER (4 vertices) and INDEX_BUFFER (2 triangles).
    VertexArray verts = new VertexArray(getVertexCount(), 4, 4);
    verts.set(0, getVertexCount(), VERTEX_BUFFER);
    vb.setPositionsArray(verts, 1.0f, new float[] { 0.0f, 0.0f, 0.0f });

    IndexBuffer ib = new IndexBuffer(IndexBuffer.PRIM_TYPE_TRIANGLES, getPolyCount(), INDEX_BUFFER);
    mMesh.setIndexBuffer(0, ib);

    mMesh.setVertexBuffer(vb);

    msDefaultFS = new FragmentShader(mFragmentSource);

    // uTexture has no value until updateTexture is called.
    uniformTexture = uniforms.addUniform("uTexture", ShaderVariable.SAMPLER_2D, 0);
  }

  /**
   * Needs mMesh and msDefaultFS from createMesh. The exterior gets the same uniforms instance that
   * updateStep and updateTexture keep writing to.
   */
  private void createShaderProgram() {
    ShaderProgram sp = new ShaderProgram(msDefaultVS, msDefaultFS);

    mExt = new ShaderExterior();
    mExt.setShaderProgram(sp);
    mExt.addShaderUniforms(uniforms);
    mMesh.setShaderExterior(0, mExt);
  }

  /**
   * Converts pixel size to a texture-space step: width 320 gives StepHoriz = 1/320 = 0.003125,
   * exactly one texel. It is skipped when the filter is NONE, since those handles were never
   * registered.
   */
  public void updateStep(int width, int height) {

    if (mFilter != Filter.NONE) {
      float StepHoriz = 1.0f / width;
      float StepVert = 1.0f / height;

      uniforms.setUniformValue(uniformStepHoriz, StepHoriz);
      uniforms.setUniformValue(uniformStepVert, StepVert);
    }
  }

  public void updateTexture(Texture2D texture) {
    uniforms.setUniformValue(uniformTexture, texture);
  }

  public Mesh getMesh() {
    return mMesh;
  }

  public int getPolyCount() {
    return 2;
  }

  public int getVertexCount() {
    return 4;
  }

  public static VertexShader getDefaultVS() {
    return msDefaultVS;
  }

  public static FragmentShader getDefaultFS() {
    return msDefaultFS;
  }

  public ShaderExterior getShaderExterior() {
    return mExt;
  }
}
