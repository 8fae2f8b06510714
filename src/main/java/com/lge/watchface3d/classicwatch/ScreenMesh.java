/*
 * Draws a full-screen textured quad, optionally passing the texture through a 3x3 box or Gaussian
 * blur. The constructor picks the fragment shader source and, for a filter, registers and fills
 * the kernel uniforms. Then createMesh builds the quad, compiles the fragment shader and registers
 * uTexture, and createShaderProgram links both shaders into the mesh's exterior. Callers then
 * supply the texture through updateTexture and, for filtered meshes, the texel size through
 * updateStep. Both default shaders are static, so every instance shares them; the
 * fragment source is the instance's own.
 */
package com.lge.watchface3d.classicwatch;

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
	/**
	 * NONE samples the texture directly; the two blur values each select a 3x3 kernel applied at
	 * one-texel offsets.
	 */
	public enum Filter { NONE, BOX_BLUR, GAUSSIAN_BLUR }
	/**
	 * aPosition carries clip-space x,y in its first two components and texture u,v in z,w; v is
	 * flipped as 1 - w, so the top vertices, with v 0, sample at t 1.0.
	 */
	private static final String DEFAULT_VERTEX_SHADER_SOURCE = 
          "#pragma XGposition(aPosition)\n"
		+ "varying vec2 vTexCoord;\n"
		+ "void main() {\n"
		+ "    xg_ffunction();\n"
		+ "    gl_Position = vec4(aPosition.x, aPosition.y, 1.0, 1.0);\n"
		+ "    vTexCoord = vec2(aPosition.z, 1.0 - aPosition.w);\n"
		+ "}\n";
    /**
     * The plain sampling shader; createFS gives a filtered instance its own source instead.
     */
    private static final String DEFAULT_FRAGMENT_SHADER_SOURCE = 
          "precision highp float;\n"
        + "\n"
        + "varying vec2 vTexCoord;\n"
        + "uniform sampler2D uTexture;\n"
        + "\n"
        + "void main()\n"
        + "{\n"
        + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
        + "}";
	private static VertexShader msDefaultVS = new VertexShader(DEFAULT_VERTEX_SHADER_SOURCE);
	/**
	 * Compiled in createMesh from the instance's source; each new instance overwrites it.
	 */
	private static FragmentShader msDefaultFS = null;
	/**
	 * Two triangles, 0-3-1 and 1-3-2, over the four corners below, which together cover the whole
	 * quad.
	 */
	private static final int[] INDEX_BUFFER = {
        0, 3, 1,
        1, 3, 2
    };
	/**
	 * Four vertices of four floats each, matching the VertexArray layout in createMesh; positions
	 * span the full -1..1 clip range.
	 */
	private static final float[] VERTEX_BUFFER = {
		//  x      y    u    v
	    -1.0f,  1.0f, 0.0f, 0.0f,
	     1.0f,  1.0f, 1.0f, 0.0f,
	     1.0f, -1.0f, 1.0f, 1.0f,
	    -1.0f, -1.0f, 0.0f, 1.0f,
	};
	/**
	 * Uniform handles stay -1 until they are registered; the four filter handles are registered
	 * only by createFS.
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
	
	public ScreenMesh() {	
		createMesh();
        createShaderProgram();
	}
	/**
	 * The filter must be set up before createMesh, because createMesh compiles the fragment source
	 * that createFS swaps in. NONE has no case and keeps the plain sampling shader.
	 */
	public ScreenMesh(Filter filter) {
		mFilter = filter;
		switch (filter) {
		case BOX_BLUR:
			createFS();
			setBoxBlur();
			break;
		case GAUSSIAN_BLUR:
			createFS();
			setGaussianBlur();
			break;
		}		
		createMesh();
        createShaderProgram();
	}

    /**
     * Each of the nine taps is offset by whole multiples of StepHoriz and StepVert. With one-texel
     * steps it reads the 3x3 neighbourhood around the pixel and divides the weighted sum by Sum.
     */
    private void createFS() {
        mFragmentSource = 
              "precision highp float;\n"
            + "\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform mat3 uWMatrix;\n"
            + "uniform float Sum;\n"
            + "uniform float StepHoriz;\n"
            + "uniform float StepVert;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "    vec2 ox = vec2(StepHoriz, 0.0);\n"
            + "    vec2 oy = vec2(0.0, StepVert);\n"
            + "    vec2 PP = vTexCoord - oy;\n"
            + "    vec4 C00 = texture2D(uTexture, PP - ox);\n"
            + "    vec4 C01 = texture2D(uTexture, PP);\n"
            + "    vec4 C02 = texture2D(uTexture, PP + ox);\n"
            + "    PP = vTexCoord;\n"
            + "    vec4 C10 = texture2D(uTexture, PP - ox);\n"
            + "    vec4 C11 = texture2D(uTexture, PP);\n"
            + "    vec4 C12 = texture2D(uTexture, PP + ox);\n"
            + "    PP = vTexCoord + oy;\n"
            + "    vec4 C20 = texture2D(uTexture, PP - ox);\n"
            + "    vec4 C21 = texture2D(uTexture, PP);\n"
            + "    vec4 C22 = texture2D(uTexture, PP + ox);\n"
            + "    vec4 Ci = C00 * uWMatrix[0][0];\n"
            + "    Ci += C01 * uWMatrix[0][1];\n"
            + "    Ci += C02 * uWMatrix[0][2];\n"
            + "    Ci += C10 * uWMatrix[1][0];\n"
            + "    Ci += C11 * uWMatrix[1][1];\n"
            + "    Ci += C12 * uWMatrix[1][2];\n"
            + "    Ci += C20 * uWMatrix[2][0];\n"
            + "    Ci += C21 * uWMatrix[2][1];\n"
            + "    Ci += C22 * uWMatrix[2][2];\n"
            + "    gl_FragColor = (Ci/Sum);\n"
            + "}";
        
        // Registration must come before setBoxBlur or setGaussianBlur, which write through these
        // handles.
        this.uniformWMatrix = uniforms.addUniform("uWMatrix", ShaderVariable.MAT3, 0);
        this.uniformSum = uniforms.addUniform("Sum", ShaderVariable.FLOAT, 0);
        this.uniformStepHoriz = uniforms.addUniform("StepHoriz", ShaderVariable.FLOAT, 0);
        this.uniformStepVert = uniforms.addUniform("StepVert", ShaderVariable.FLOAT, 0);
    }
	private void setBoxBlur() {
		float W00 = 1f, W01 = 1f, W02 = 1f;
		float W10 = 1f, W11 = 1f, W12 = 1f;
		float W20 = 1f, W21 = 1f, W22 = 1f;
		float Sum = 9f;
		// The nine weights go in row by row; both kernels are symmetric, so the result is the same
		// whether GLSL reads them as rows or as columns.
		uniforms.setUniformValueArray(uniformWMatrix, new float[] {W00, W01, W02, W10, W11, W12, W20, W21, W22});
		uniforms.setUniformValue(uniformSum, Sum);
	}
	private void setGaussianBlur() {
		// Rows 1-2-1 scaled by 1-2-1 down the columns add up to 16, so dividing by Sum keeps
		// brightness: a flat colour comes out unchanged.
		float W00 = 1f, W01 = 2f, W02 = 1f;
		float W10 = 2f, W11 = 4f, W12 = 2f;
		float W20 = 1f, W21 = 2f, W22 = 1f;
		float Sum = 16f;
		uniforms.setUniformValueArray(uniformWMatrix, new float[] {W00, W01, W02, W10, W11, W12, W20, W21, W22});
		uniforms.setUniformValue(uniformSum, Sum);
	}
	protected void createMesh() {
		mMesh = new Mesh(1, 0);
		
		final VertexBuffer vb = new VertexBuffer();
		final VertexArray verts = new VertexArray(getVertexCount(), 4, 4);
		
        verts.set(0, getVertexCount(), VERTEX_BUFFER);
        vb.setPositionsArray(verts, 1f, new float[] {0f, 0f, 0f});
        
		final IndexBuffer ib = new IndexBuffer(IndexBuffer.PRIM_TYPE_TRIANGLES, getPolyCount(), INDEX_BUFFER);
		mMesh.setIndexBuffer(0, ib);
        mMesh.setVertexBuffer(vb);
        
        // Uses this instance's source, so any createFS call must come first.
        msDefaultFS = new FragmentShader(mFragmentSource);
        this.uniformTexture = uniforms.addUniform("uTexture", ShaderVariable.SAMPLER_2D, 0);

	}
    /**
     * Needs mMesh and msDefaultFS from createMesh, so it must run after it.
     */
    private void createShaderProgram() {
        final ShaderProgram sp = new ShaderProgram(msDefaultVS, msDefaultFS);
        mExt = new ShaderExterior();
        mExt.setShaderProgram(sp);
        mExt.addShaderUniforms(uniforms);
        mMesh.setShaderExterior(0, mExt);
    }
    /**
     * Turns the surface size into one-texel offsets; for example, 320 by 320 gives 0.003125 for
     * both steps. It is skipped for NONE, whose step uniforms were never registered. A zero size
     * gives Infinity, because the division is done in float.
     */
    public void updateStep(int width, int height) {
    	if (mFilter != Filter.NONE) {
    		float StepHoriz = (1f / (float) width);
    		float StepVert = (1f / (float) height);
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
		// Returns the fragment shader compiled by the most recent instance, or null before any
		// instance exists.
		return msDefaultFS;
	}
	public ShaderExterior getShaderExterior() {
		return mExt;
	}
}
