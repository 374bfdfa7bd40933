package com.ObdeVex;

/**
 * Holds shader sources and GL handles only.
 */
public class ShaderProgram {
    public String fragmentSource;
    public int fragmentShaderHandle;
    public int programHandle;
    public String vertexSource;
    public int vertexShaderHandle;
}
