/*
 * A 3D object: placement data plus its geometry, made of vertices, a face list, transformed
 * vertices and per-face information.
 */
package corel.chart.chart3d;

public class ObjectStruct
{
	// Object info
	int BaseType;
	int Row;
	int Col;
	int Height;
	dPoint3D Origin;
	int ObjID;

	// Geometry info
	int NumFaces;
	int NumVertices;
	int ListLength;
	dPoint3D[] Vertex;
    
	int[] Face;

	boolean IsTransformed;
	dPoint3D[] X_Vertex;
    
	FaceInfoStruct[] FaceInfo;

	boolean bInverted;
	boolean bShowAlways;
	
	/**
	 * Only Origin is allocated; the arrays stay null and IsTransformed keeps its default of false
	 * until geometry is filled in.
	 */
	public ObjectStruct()
	{
		Origin 		= new dPoint3D();
		bInverted 	= false;
		bShowAlways = false;
		Vertex 		= null;
		Face 		= null;
		X_Vertex 	= null;
		FaceInfo 	= null;
	}
}
