/*
 * Immutable descriptor of one shader uniform, holding its name, a type code from the constants
 * below, and an array length. ShaderUniforms.getUniforms builds these from native queries, and
 * getUniformValue switches on the same type codes to decide how many components to read.
 */
package com.lge.xg;

public final class ShaderVariable
{
    /**
     * Type codes run consecutively from 0x140 to 0x151.
     */
    public static final int FLOAT = 0x140;

    public static final int BOOL = 0x141;

    public static final int INT = 0x142;

    public static final int VEC2 = 0x143;

    public static final int VEC3 = 0x144;

    public static final int VEC4 = 0x145;

    public static final int BVEC2 = 0x146;

    public static final int BVEC3 = 0x147;

    public static final int BVEC4 = 0x148;

    public static final int IVEC2 = 0x149;

    public static final int IVEC3 = 0x14A;

    public static final int IVEC4 = 0x14B;

    public static final int MAT2 = 0x14C;

    public static final int MAT3 = 0x14D;

    public static final int MAT4 = 0x14E;

    public static final int MAT3X4 = 0x14F;

    public static final int SAMPLER_2D = 0x150;

    public static final int SAMPLER_CUBE = 0x151;

    private final String name;

    private final int type;

    private final int length;

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }

    public int getLength()
    {
        return length;
    }

    /**
     * Protected and never checked, so instances come only from this package, and the values are
     * stored exactly as given.
     */
    protected ShaderVariable(final String name, final int type, final int length)
    {
        this.name = name;
        this.type = type;
        this.length = length;
    }
}
