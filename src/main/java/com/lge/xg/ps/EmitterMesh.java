/*
 * Pairs a mesh with a transformation matrix as an emitter tagged EMITTERMESH, storing both by
 * reference.
 */
package com.lge.xg.ps;

import com.lge.xg.Matrix;
import com.lge.xg.Mesh;

public class EmitterMesh extends Emitter {
    private Mesh m_mesh;
    private Matrix m_matrix;
    public EmitterMesh(Mesh mesh, Matrix mat){
        m_mesh = mesh;
        m_matrix = mat;
        type = EMITTERMESH;
    }
    

}
