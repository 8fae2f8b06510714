/*
 * Wraps a natively held set of shader uniform values behind one Java object whose nativeHandle is
 * passed to every native call. Each typed public setter or binder forwards to a private native
 * method picked by Java overloading on value type and count. Arrays of wrapper objects are
 * flattened to int arrays of their nativeHandle values before crossing into native code. Reading
 * goes through three generic native getters that take a GET_ selector: getUniforms builds
 * ShaderVariable descriptors from them, and getUniformValue rebuilds a uniform's value as Java
 * arrays, Matrix objects or texture wrappers.
 */
package com.lge.xg;

public final class ShaderUniforms extends XGBase
{
    public final native void refresh();

    private static final native void refreshAll(XGBase node);

	/**
	 * The public static form only forwards to the private native refreshAll, so callers can
	 * refresh from a node without an instance.
	 */
	public static void refresh(XGBase node) {
		refreshAll(node);
	}

    private static final native int create();

    private final native void setUniformValue1f(final int uniform, final float u0);

    /**
     * Each setUniformValue overload selects its native method at compile time from the Java value
     * types and their count. For example, three floats go to setUniformValue3f and two ints go to
     * setUniformValue2i.
     */
    public void setUniformValue(final int uniform, final float u0)
    { setUniformValue1f(uniform, u0); }

    private final native void setUniformValue2f(final int uniform, final float u0, final float u1);

    public void setUniformValue(final int uniform, final float u0, final float u1)
    { setUniformValue2f(uniform, u0, u1); }

    private final native void setUniformValue3f(final int uniform, final float u0, final float u1, final float u2);

    public void setUniformValue(final int uniform, final float u0, final float u1, final float u2)
    { setUniformValue3f(uniform, u0, u1, u2); }

    private final native void setUniformValue4f(final int uniform, final float u0, final float u1, final float u2, final float u3);

    public void setUniformValue(final int uniform, final float u0, final float u1, final float u2, final float u3)
    { setUniformValue4f(uniform, u0, u1, u2, u3); }

    private final native void setUniformValue1b(final int uniform, final boolean u0);

    public void setUniformValue(final int uniform, final boolean u0)
    { setUniformValue1b(uniform, u0); }

    private final native void setUniformValue2b(final int uniform, final boolean u0, final boolean u1);

    public void setUniformValue(final int uniform, final boolean u0, final boolean u1)
    { setUniformValue2b(uniform, u0, u1); }

    private final native void setUniformValue3b(final int uniform, final boolean u0, final boolean u1, final boolean u2);

    public void setUniformValue(final int uniform, final boolean u0, final boolean u1, final boolean u2)
    { setUniformValue3b(uniform, u0, u1, u2); }

    private final native void setUniformValue4b(final int uniform, final boolean u0, final boolean u1, final boolean u2, final boolean u3);

    public void setUniformValue(final int uniform, final boolean u0, final boolean u1, final boolean u2, final boolean u3)
    { setUniformValue4b(uniform, u0, u1, u2, u3); }

    private final native void setUniformValue1i(final int uniform, final int u0);

    public void setUniformValue(final int uniform, final int u0)
    { setUniformValue1i(uniform, u0); }

    private final native void setUniformValue2i(final int uniform, final int u0, final int u1);

    public void setUniformValue(final int uniform, final int u0, final int u1)
    { setUniformValue2i(uniform, u0, u1); }

    private final native void setUniformValue3i(final int uniform, final int u0, final int u1, final int u2);

    public void setUniformValue(final int uniform, final int u0, final int u1, final int u2)
    { setUniformValue3i(uniform, u0, u1, u2); }

    private final native void setUniformValue4i(final int uniform, final int u0, final int u1, final int u2, final int u3);

    public void setUniformValue(final int uniform, final int u0, final int u1, final int u2, final int u3)
    { setUniformValue4i(uniform, u0, u1, u2, u3); }

    private final native void setUniformValueTransform(final int uniform, final Matrix matrix);

    public void setUniformValue(final int uniform, final Matrix matrix)
    { setUniformValueTransform(uniform, matrix); }

    private final native void setUniformValueTexture(final int uniform, final Texture texture);

    public void setUniformValue(final int uniform, final Texture texture)
    { setUniformValueTexture(uniform, texture); }

    private final native void setUniformValueArrayFloat(final int uniform, final float[] values);

    public void setUniformValueArray(final int uniform, final float[] values)
    { setUniformValueArrayFloat(uniform, values); }

    private final native void setUniformValueArrayBool(final int uniform, final int[] values);

    public void setUniformValueArray(final int uniform, final boolean[] values) {
        // A null input array stays null and is passed to native code unchanged.
        int[] intValues = null;

        // booleans are passed to native code as 0/1 integers
        if (values != null) {
            intValues = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                intValues[i] = values[i] ? 1 : 0;
            }
        }

        setUniformValueArrayBool(uniform, intValues); }

    private final native void setUniformValueArrayInt(final int uniform, final int[] values);

    public void setUniformValueArray(final int uniform, final int[] values)
    { setUniformValueArrayInt(uniform, values); }

    private final native void setUniformValueArrayTransform(final int uniform, final int[] matrices);

    /**
     * Each Matrix is replaced by its nativeHandle, in the same order. A null array is passed as
     * null, while a null element throws NullPointerException before native code is reached.
     */
    public void setUniformValueArray(final int uniform, final Matrix[] matrices) {
        int[] handles = null;

        if (matrices != null) {
            handles = new int[matrices.length];
            for (int i = 0; i < matrices.length; i++) {
                handles[i] = matrices[i].nativeHandle;
            }
        }

        setUniformValueArrayTransform(uniform, handles); }

    private final native void setUniformValueArrayTexture(final int uniform, final int[] textures);

    /**
     * Texture arrays are flattened to handles the same way as Matrix arrays.
     */
    public void setUniformValueArray(final int uniform, final Texture[] textures) {
        int[] handles = null;

        if (textures != null) {
            handles = new int[textures.length];
            for (int i = 0; i < textures.length; i++) {
                handles[i] = textures[i].nativeHandle;
            }
        }

        setUniformValueArrayTexture(uniform, handles); }

    private final static native void _bindUniformValueArray(final int handle, final int uniform, final int[] objects, final int users);

    /**
     * Unlike the other binders, this calls a static native method and passes this object's
     * nativeHandle first, with uniform and users after the flattened handle array.
     */
    public void bindUniformValueArray(final int uniform, final XGBase[] objects, final int users) {
        int[] handles = null;

        if (objects != null) {
            handles = new int[objects.length];
            for (int i = 0; i < objects.length; i++) {
                handles[i] = objects[i].nativeHandle;
            }
        }

        _bindUniformValueArray(this.nativeHandle, uniform, handles, users); }

    private final native void bindTransformArrayToNode(final int uniform, final int[] nodes, final SceneNode user);

    /**
     * Uses one users node with many source nodes, whose handles are flattened in order.
     */
    public void bindTransformArray(final int uniform, final SceneNode[] nodes, final SceneNode user) {
        int[] handles = null;

        if (nodes != null) {
            handles = new int[nodes.length];
            for (int i = 0; i < nodes.length; i++) {
                handles[i] = nodes[i].nativeHandle;
            }
        }

        bindTransformArrayToNode(uniform, handles, user); }

    private final native void bindTransformArrayToNodes(final int uniform, final SceneNode node, final int[] users);

    /**
     * Overload with one node and many user nodes; only the array side is flattened to handles.
     */
    public void bindTransformArray(final int uniform, final SceneNode node, final SceneNode[] users) {
        int[] handles = null;

        if (users != null) {
            handles = new int[users.length];
            for (int i = 0; i < users.length; i++) {
                handles[i] = users[i].nativeHandle;
            }
        }

        bindTransformArrayToNodes(uniform, node, handles); }

    private final native void addAnimationTrackMulti(final int uniform, final AnimationTrack track);

    /**
     * The two-argument form uses the separate native addAnimationTrackMulti, while the
     * three-argument form with a channel is itself native.
     */
    public void addAnimationTrack(final int uniform, final AnimationTrack track)
    { addAnimationTrackMulti(uniform, track); }

    public final native void addAnimationTrack(final int uniform, final AnimationTrack track, final int channel);

    public final native int addUniform(final String name, final int index, final int length);

    public final native int getAnimationTrackUniform(final int user);

    public final native int getUniformID(final String name);

    public final native void bindTransform(final int uniform, final SceneNode node, final SceneNode user);

    public final native void bindUniformValue(final int uniform, final XGBase value, final int index);

    /**
     * All three getters take a GET_ selector as their first argument and are private; getUniforms
     * and getUniformValue are the only callers shown.
     */
    private final native String getString(final int type, final int uniform);

    private final native int getInteger(final int type, final int uniform, final int index);

    private final native float getFloat(final int type, final int uniform, final int index);

    /**
     * Selector values passed to getString, getInteger and getFloat; they are package-private, so
     * outside code must use the typed readers.
     */
    static final int GET_UNIFORM_COUNT = 0x01;

    static final int GET_UNIFORM_NAME = 0x02;

    static final int GET_UNIFORM_TYPE = 0x03;

    static final int GET_UNIFORM_LENGTH = 0x04;

    static final int GET_UNIFORM_VALUE = 0x05;

    public ShaderVariable[] getUniforms()
    {
        // The count is read once and not read again, so the result is a snapshot at call time. If
        // the count is 0, the method returns an empty array.
        final int count = getInteger(GET_UNIFORM_COUNT, 0, 0);

        final ShaderVariable[] result = new ShaderVariable[count];

        for (int i = 0; i < count; i++) {
            // Name, type and length for index i come from three separate native queries that share
            // the same uniform index.
            result[i] = new ShaderVariable(
                getString(GET_UNIFORM_NAME, i),
                getInteger(GET_UNIFORM_TYPE, i, 0),
                getInteger(GET_UNIFORM_LENGTH, i, 0));
        }

        return result;
    }

    public Object getUniformValue(final int uniform)
    {
        final int count = getInteger(GET_UNIFORM_COUNT, 0, 0);
        // Only indices from 0 to count-1 are accepted; anything else throws before any type or
        // length is read.
        if (uniform < 0 || uniform >= count)
            throw new IllegalArgumentException();

        final int type = getInteger(GET_UNIFORM_TYPE, uniform, 0);
        final int arrayLength = getInteger(GET_UNIFORM_LENGTH, uniform, 0);

        switch (type) {
        case ShaderVariable.FLOAT: {
            final float[] result = new float[arrayLength];
            for (int i = 0; i < arrayLength; i++)
                result[i] = getFloat(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        case ShaderVariable.BOOL: {
            final boolean[] result = new boolean[arrayLength];
            for (int i = 0; i < arrayLength; i++)
                result[i] = getInteger(GET_UNIFORM_VALUE, uniform, i) != 0;
            return result;
        }

        case ShaderVariable.INT: {
            final int[] result = new int[arrayLength];
            for (int i = 0; i < arrayLength; i++)
                result[i] = getInteger(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        case ShaderVariable.VEC2: {
            // Vector types come back flattened, with components per element times array length.
            // For example, VEC3 with length 2 reads value indices 0 to 5 into a 6-float array.
            final float[] result = new float[2 * arrayLength];
            for (int i = 0; i < 2 * arrayLength; i++)
                result[i] = getFloat(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        case ShaderVariable.VEC3: {
            final float[] result = new float[3 * arrayLength];
            for (int i = 0; i < 3 * arrayLength; i++)
                result[i] = getFloat(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        case ShaderVariable.VEC4: {
            final float[] result = new float[4 * arrayLength];
            for (int i = 0; i < 4 * arrayLength; i++)
                result[i] = getFloat(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        // Boolean vectors are read as integers and mapped to true whenever the native value is
        // nonzero.
        case ShaderVariable.BVEC2: {
            final boolean[] result = new boolean[2 * arrayLength];
            for (int i = 0; i < 2 * arrayLength; i++)
                result[i] = getInteger(GET_UNIFORM_VALUE, uniform, i) != 0;
            return result;
        }

        case ShaderVariable.BVEC3: {
            final boolean[] result = new boolean[3 * arrayLength];
            for (int i = 0; i < 3 * arrayLength; i++)
                result[i] = getInteger(GET_UNIFORM_VALUE, uniform, i) != 0;
            return result;
        }

        case ShaderVariable.BVEC4: {
            final boolean[] result = new boolean[4 * arrayLength];
            for (int i = 0; i < 4 * arrayLength; i++)
                result[i] = getInteger(GET_UNIFORM_VALUE, uniform, i) != 0;
            return result;
        }

        case ShaderVariable.IVEC2: {
            final int[] result = new int[2 * arrayLength];
            for (int i = 0; i < 2 * arrayLength; i++)
                result[i] = getInteger(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        case ShaderVariable.IVEC3: {
            final int[] result = new int[3 * arrayLength];
            for (int i = 0; i < 3 * arrayLength; i++)
                result[i] = getInteger(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        case ShaderVariable.IVEC4: {
            final int[] result = new int[4 * arrayLength];
            for (int i = 0; i < 4 * arrayLength; i++)
                result[i] = getInteger(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        // MAT2 is returned as a flat float array of 4 values per element, not as Matrix objects.
        case ShaderVariable.MAT2: {
            final float[] result = new float[4 * arrayLength];
            for (int i = 0; i < 4 * arrayLength; i++)
                result[i] = getFloat(GET_UNIFORM_VALUE, uniform, i);
            return result;
        }

        case ShaderVariable.MAT3: {
            final Matrix[] result = new Matrix[arrayLength];
            // The 16-float buffer is shared by all elements of the array. Entry 15 is set to 1
            // once, and entries 3, 7, 11, 12, 13 and 14 are never written, so they stay 0.
            final float[] elements = new float[16];
            elements[15] = 1;

            for (int i = 0; i < arrayLength; i++)
            {
                result[i] = new Matrix();

                // each 3x3 matrix fills the first three columns of three rows of a 4x4 matrix
                for (int j = 0, k = 0; j < 3; j++)
                {
                    // Element i's nine values start at i*9. For i = 1, row j = 2 reads indices 15,
                    // 16 and 17 into elements[8], elements[9] and elements[10].
                    elements[j * 4 + 0] = getFloat(GET_UNIFORM_VALUE, uniform, k++ + i * 9);
                    elements[j * 4 + 1] = getFloat(GET_UNIFORM_VALUE, uniform, k++ + i * 9);
                    elements[j * 4 + 2] = getFloat(GET_UNIFORM_VALUE, uniform, k++ + i * 9);
                }

                result[i].set(elements);
            }

            // A single matrix is returned by itself rather than wrapped in an array. Callers must
            // therefore check the result with instanceof Matrix or Matrix[].
            if (result.length <= 1)
                return result[0];
            else
                return result;
        }

        case ShaderVariable.MAT4: {
            final Matrix[] result = new Matrix[arrayLength];

            for (int i = 0; i < arrayLength; i++)
            {
                result[i] = new Matrix();
                // Each MAT4 element gets a fresh buffer filled with 16 values starting at i*16.
                // For example, element 1 reads indices 16 to 31.
                final float[] elements = new float[16];

                for (int j = 0; j < 16; j++)
                    elements[j] = getFloat(GET_UNIFORM_VALUE, uniform, j + i * 16);

                result[i].set(elements);
            }

            if (result.length <= 1)
                return result[0];
            else
                return result;
        }

        case ShaderVariable.MAT3X4: {
            final Matrix[] result = new Matrix[arrayLength];
            final float[] elements = new float[16];
            elements[15] = 1;

            for (int i = 0; i < arrayLength; i++)
            {
                result[i] = new Matrix();

                // Twelve values per element fill elements[0] to elements[11]. Entries 12 to 14 stay
                // 0 and entry 15 stays 1, as set before the loop.
                for (int j = 0; j < 12; j++)
                    elements[j] = getFloat(GET_UNIFORM_VALUE, uniform, j + i * 12);

                result[i].set(elements);
            }

            if (result.length <= 1)
                return result[0];
            else
                return result;
        }

        case ShaderVariable.SAMPLER_2D: {
            final Texture2D[] result = new Texture2D[arrayLength];
            for (int i = 0; i < arrayLength; i++)
                result[i] = (Texture2D)XGBase.getNativeObject(getInteger(GET_UNIFORM_VALUE, uniform, i), O3D_TEXTURE2D);

            if (result.length <= 1)
                return result[0];
            else
                return result;
        }

        case ShaderVariable.SAMPLER_CUBE: {
            final TextureCube[] result = new TextureCube[arrayLength];
            // Same handle lookup as SAMPLER_2D, but with a different constant and a cast to
            // TextureCube.
            for (int i = 0; i < arrayLength; i++)
                result[i] = (TextureCube)XGBase.getNativeObject(getInteger(GET_UNIFORM_VALUE, uniform, i), O3D_TEXTURECUBE);

            if (result.length <= 1)
                return result[0];
            else
                return result;
        }

        default:
            break;
        }

        // Reached only for a type code that matches none of the cases above.
        throw new IllegalArgumentException();
    }

    private static final native int _getUniformBinding(final int handle, final int uniform, final int[] objects);

    public int getUniformBinding(final int uniform, final XGBase[] objects)
    {
        int[] handles = null;
        if (objects != null) {
            handles = new int[objects.length];
            // The index is incremented inside the element read, so each pass fills slot i and then
            // moves on to the next.
            for (int i = 0; i < handles.length;) {
                handles[i] = objects[i++].nativeHandle;
            }
        }

        return _getUniformBinding(nativeHandle, uniform, handles);
    }

    private final native int getTransformBinding0(final int uniform, final int[] nodes, final int[] users);

    /**
     * Both SceneNode arrays are flattened independently, and either one may be null.
     */
    public int getTransformBinding(final int uniform, final SceneNode[] nodes, final SceneNode[] users)
    {
        int[] nodeHandles = null;
        if (nodes != null) {
            nodeHandles = new int[nodes.length];
            for (int i = 0; i < nodeHandles.length;) {
                nodeHandles[i] = nodes[i++].nativeHandle;
            }
        }
        int[] userHandles = null;
        if (users != null) {
            userHandles = new int[users.length];
            for (int i = 0; i < userHandles.length;) {
                userHandles[i] = users[i++].nativeHandle;
            }
        }

        return getTransformBinding0(uniform, nodeHandles , userHandles);
    }

    /**
     * Consecutive codes from 0x180 to 0x191, distinct from the ShaderVariable type codes in 0x140
     * to 0x151.
     */
    public static final int ALPHA_FACTOR = 0x180;

    public static final int BONE_MATRICES = 0x181;

    public static final int CAMERA_FAR_DISTANCE = 0x182;

    public static final int CAMERA_FIELD_OF_VIEW = 0x183;

    public static final int CAMERA_NEAR_DISTANCE = 0x184;

    public static final int CAMERA_PROJECTION = 0x185;

    public static final int CAMERA_SPACE_DIRECTION = 0x186;

    public static final int CAMERA_SPACE_POSITION = 0x187;

    public static final int COMPOSITE_MATRIX = 0x188;

    public static final int LIGHT_COLOR = 0x189;

    public static final int MATRIX = 0x18A;

    public static final int MODEL_SPACE_DIRECTION = 0x18B;

    public static final int MODEL_SPACE_POSITION = 0x18C;

    public static final int ORIENTATION = 0x18D;

    public static final int SCALE = 0x18E;

    public static final int TRANSLATION = 0x18F;

    public static final int WORLD_SPACE_DIRECTION = 0x190;

    public static final int WORLD_SPACE_POSITION = 0x191;

    /**
     * Both of these constants are null, so passing either one is the same as passing null, and
     * native code cannot tell them apart.
     */
    public static final SceneNode CURRENT_CAMERA = null;

    public static final SceneNode CURRENT_MESH = null;

    public ShaderUniforms()
    {
        // Creates a new native object and registers this wrapper with addNativeObject.
        nativeHandle = create();
        addNativeObject(this);
    }

    /**
     * Package-private constructor that wraps a handle native code already owns and calls _retain
     * on it instead of creating a new object.
     */
    ShaderUniforms(final int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    @Override
    protected native void finalize();
}
