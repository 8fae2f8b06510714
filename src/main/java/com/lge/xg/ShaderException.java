package com.lge.xg;

/**
 * This exception is thrown, when something, which is related to shaders,
 * is wrong.
 */
public final class ShaderException extends RuntimeException
{
    /**
     * Construct a shader exception with a string describing the exception.
     * @param str message explaining why the exception occured
     * @see Throwable
     */
    public ShaderException(String str) {
        super(str);
    }
}
