/*
 * Holds per-face stencil test settings in a native object that a Stencil wrapper creates and
 * registers when it is constructed. The setters and getters pass their int codes straight to
 * native methods, and getStencil fills a caller-supplied array.
 */
package com.lge.xg;

public final class Stencil extends XGBase
{
    private final static native int create();

    public final native void setStencilFunc(final int face, final int offset, final int id, final int operator);

    public final native void setStencilOps(final int face, final int offset, final int id, final int operator);

    public final native void setStencilWriteMask(final int face, final int offset);

    public final native int getStencilWriteMask(final int face);

    public final native void getStencil(final int face, final int[] output);

    /**
     * Both face values are single distinct bits, well above the operation codes.
     */
    public final static int FACE_FRONT = 0x20000;

    public final static int FACE_BACK = 0x40000;

    /**
     * Operation codes run from 0x40 to 0x47, with STENCIL_OP_ZERO declared last but holding the
     * lowest value.
     */
    public final static int STENCIL_OP_KEEP = 0x41;

    public final static int STENCIL_OP_REPLACE = 0x42;

    public final static int STENCIL_OP_INCR = 0x43;

    public final static int STENCIL_OP_DECR = 0x44;

    public final static int STENCIL_OP_INVERT = 0x45;

    public final static int STENCIL_OP_INCR_WRAP = 0x46;

    public final static int STENCIL_OP_DECR_WRAP = 0x47;

    public final static int STENCIL_OP_ZERO = 0x40;

    public Stencil()
    {
        nativeHandle = create();
        addNativeObject(this);
    }

    @Override
    protected native void finalize();
}
