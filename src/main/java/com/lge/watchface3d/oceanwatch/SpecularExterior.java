/*
 * Sets up one of three surface looks on the inherited exterior: chrome (diffuse colour plus a
 * six-face environment cube map scaled by a reflection coefficient), anisotropic (diffuse colour,
 * a mask texture and a reflection coefficient) and plain diffuse. Each method first creates the
 * exterior from the common vertex shader and its own fragment shader, then adds uniforms to
 * mUniforms. It calls setupUniforms last, after every uniform has been added and given a value.
 */
package com.lge.watchface3d.oceanwatch;

import android.content.Context;

import com.lge.xg.Material;
import com.lge.xg.ShaderVariable;
import com.lge.xg.Texture;
import com.lge.xg.Texture2D;
import com.lge.xg.TextureCube;

public class SpecularExterior extends BaseExterior {

  private static final String COLOR_DIFFUSE = "uColorDiffuse";
  private static final String UNIFORM_COEFREFLECTION = "uCoefReflection";

  public void chrome(Context ctx, Material mat, float coefReflection) {
    createExterior(ctx, COMMON_VS, "shader/cubemap.fs");

    // diffuse
    {
      // The material colour is a packed int; unpackColor turns it into red, green, blue and alpha
      // floats, written into the inherited mValues array.
      int diffuseColor = mat.getColor(Material.MAT_COLOR_DIFFUSE);
      int uniformColorDiffuse =
          mUniforms.addUniform(COLOR_DIFFUSE, ShaderVariable.VEC4, 0);
      mUniforms.setUniformValueArray(uniformColorDiffuse, Utils.unpackColor(diffuseColor, mValues));
    }

    // cube map
    {
      // Face order must match the order in which createTextureCube assigns the cube sides.
      String[] CUBEMAP_FACES = { "cubemap/cm_mount_posx_.png", "cubemap/cm_mount_negx_.png",
          "cubemap/cm_mount_posy_.png", "cubemap/cm_mount_negy_.png",
          "cubemap/cm_mount_posz_.png", "cubemap/cm_mount_negz_.png" };
      int uniformCoefReflection =
          mUniforms.addUniform(UNIFORM_COEFREFLECTION, ShaderVariable.FLOAT, 0);
      mUniforms.setUniformValue(uniformCoefReflection, coefReflection);
      int uniformCubeMap =
          mUniforms.addUniform("uCubeMap", ShaderVariable.SAMPLER_CUBE, 0);
      // The six images are loaded again on every call, and the cube's size comes from the first
      // face.
      TextureCube textureCube = Utils.createTextureCube(ctx, CUBEMAP_FACES);
      textureCube.setFiltering(Texture.FILTER_LINEAR, Texture.FILTER_LINEAR);
      mUniforms.setUniformValue(uniformCubeMap, textureCube);
    }

    setupUniforms();
  }

  public void anisotropic(Context ctx, Texture2D textureAnisMask, Material mat,
      float coefReflection) {
    createExterior(ctx, COMMON_VS, "shader/anis.fs");

    // diffuse
    {
      int diffuseColor = mat.getColor(Material.MAT_COLOR_DIFFUSE);
      int uniformColorDiffuse =
          mUniforms.addUniform(COLOR_DIFFUSE, ShaderVariable.VEC4, 0);
      mUniforms.setUniformValueArray(uniformColorDiffuse, Utils.unpackColor(diffuseColor, mValues));
    }

    {
      int uniformAnisMask =
          mUniforms.addUniform("uAnisMask", ShaderVariable.SAMPLER_2D, 0);
      mUniforms.setUniformValue(uniformAnisMask, textureAnisMask);
    }

    {
      int uniformCoefReflection =
          mUniforms.addUniform(UNIFORM_COEFREFLECTION, ShaderVariable.FLOAT, 0);
      mUniforms.setUniformValue(uniformCoefReflection, coefReflection);
    }

    setupUniforms();
  }

  /**
   * The smallest setup, with only the diffuse colour uniform before setupUniforms.
   */
  public void diffuse(Context ctx, Material mat) {
    createExterior(ctx, COMMON_VS, "shader/diffuse.fs");

    int diffuseColor = mat.getColor(Material.MAT_COLOR_DIFFUSE);
    int uniformColorDiffuse =
        mUniforms.addUniform(COLOR_DIFFUSE, ShaderVariable.VEC4, 0);
    mUniforms.setUniformValueArray(uniformColorDiffuse, Utils.unpackColor(diffuseColor, mValues));

    setupUniforms();
  }

}
