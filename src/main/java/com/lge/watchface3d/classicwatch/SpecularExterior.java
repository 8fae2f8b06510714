/*
 * Configures a shader exterior for three looks: chrome with a cube map reflection, anisotropic
 * with a mask texture, and plain diffuse. Each look uses a common vertex shader and its own
 * fragment shader asset. Every setup calls createExterior first, then registers and fills its
 * uniforms, including the material's diffuse colour, and calls setupUniforms last.
 */
package com.lge.watchface3d.classicwatch;

import android.content.Context;

import com.lge.xg.Material;
import com.lge.xg.ShaderVariable;
import com.lge.xg.Texture2D;
import com.lge.xg.TextureCube;

public class SpecularExterior extends BaseExterior {
    private static final String UNIFORM_COEFREFLECTION = "uCoefReflection";
    private static final String COLOR_DIFFUSE = "uColorDiffuse";
    
    /**
     * Splits an ARGB int into out as r, g, b, a in 0..1; for example, 0x80FF0000 gives 1, 0, 0 and
     * about 0.502. The unsigned shift keeps alpha positive, since the masked value is a negative
     * int. out needs at least four slots.
     */
    private float[] unpackColor(int c, float[] out) {
        out[3] = ((c&0xff000000)>>>24);
        out[3] /= 255.0f;
        out[0] = ((c&0x00ff0000)>>16);
        out[0] /= 255.0f;
        out[1] = ((c&0x0000ff00)>>8);
        out[1] /= 255.0f;
        out[2] = ((c&0x000000ff)>>0);
        out[2] /= 255.0f;
        return out;
    }

    /**
     * createExterior comes first and setupUniforms last, with the uniforms registered in between;
     * anisotropic and diffuse keep the same order.
     */
    public void chrome(Context ctx, Material mat, TextureCube map, float coefReflection) {
        createExterior(ctx, COMMON_VS, "shader/cubemap.fs");
        
        final int diffuseColor = mat.getColor(Material.MAT_COLOR_DIFFUSE);
        final int uniformColorDiffuse = mUniforms.addUniform(COLOR_DIFFUSE, ShaderVariable.VEC4, 0);
        mUniforms.setUniformValueArray(uniformColorDiffuse, unpackColor(diffuseColor, mValues));
        
        final int uniformCoefReflection = mUniforms.addUniform(UNIFORM_COEFREFLECTION, ShaderVariable.FLOAT, 0);
        mUniforms.setUniformValue(uniformCoefReflection, coefReflection);
        
        final int uniformCubeMap = mUniforms.addUniform("uCubeMap", ShaderVariable.SAMPLER_CUBE, 0);
        mUniforms.setUniformValue(uniformCubeMap, map);
        
        setupUniforms();
    }
    public void anisotropic(Context ctx, Texture2D textureAnisMask, Material mat, float coefReflection) {
        createExterior(ctx, COMMON_VS, "shader/anis.fs");
        
        final int diffuseColor = mat.getColor(Material.MAT_COLOR_DIFFUSE);
        final int uniformColorDiffuse = mUniforms.addUniform(COLOR_DIFFUSE, ShaderVariable.VEC4, 0);
        mUniforms.setUniformValueArray(uniformColorDiffuse, unpackColor(diffuseColor, mValues));
        
        final int uniformAnisMask = mUniforms.addUniform("uAnisMask", ShaderVariable.SAMPLER_2D, 0);
        mUniforms.setUniformValue(uniformAnisMask, textureAnisMask);
        
        final int uniformCoefReflection = mUniforms.addUniform(UNIFORM_COEFREFLECTION, ShaderVariable.FLOAT, 0);
        mUniforms.setUniformValue(uniformCoefReflection, coefReflection);
        
        setupUniforms();
    }
    public void diffuse(Context ctx, Material mat) {
        createExterior(ctx, COMMON_VS, "shader/diffuse.fs");
        
        final int diffuseColor = mat.getColor(Material.MAT_COLOR_DIFFUSE);
        final int uniformColorDiffuse = mUniforms.addUniform(COLOR_DIFFUSE, ShaderVariable.VEC4, 0);
        mUniforms.setUniformValueArray(uniformColorDiffuse, unpackColor(diffuseColor, mValues));
        
        setupUniforms();
    }
}
