/*
 * Plain holder for shader sources and GL handles; it has no behavior.
 */
package com.ObdeVex;

public class ShaderProgram {
    public String fragmentShaderSource;
    public int fragmentShaderHandle;
    public int programHandle;
    public String vertexShaderSource;
    public int vertexShaderHandle;
}
