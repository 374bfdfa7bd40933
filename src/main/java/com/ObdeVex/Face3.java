/*
 * Carries no data; Mesh uses only the number of faces.
 */
package com.ObdeVex;

public class Face3 {
}
