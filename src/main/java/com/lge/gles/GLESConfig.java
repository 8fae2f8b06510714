/*
 * The kinds of projection, mesh and object that the GLES objects are set up with.
 */
package com.lge.gles;

public class GLESConfig {
	public enum ProjectionType {
		ORTHO
	}

	public enum MeshType {
		PLANE
	}

	public enum ObjectType {
		TRANPARENT
	}
}
