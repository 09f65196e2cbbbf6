/*
 * Builds, clips, places and draws simple 3D chart solids described by a vertex array and a flat
 * face index list. Define3DObject asks CreateObject for arrays sized from the ObjectTopo row of
 * the base type (faces, vertices, index-list length), sets corner coordinates relative to the
 * origin, and calls DefineFace once per face to pack vertex indices into Face with a FaceInfo
 * entry holding each face's offset and count. ClipObject edits the local vertices,
 * Transform3DObject caches origin-shifted, transformed copies in X_Vertex behind the IsTransformed
 * flag, and Display3DObject transforms, picks visible faces, fills their polygons and then draws
 * each face's line list. Delete3DObject drops the arrays.
 */
package corel.chart.chart3d;

import corel.chart.chart3d.utils.UtilStrings;
import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.LineInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

public class C3DObj implements UtilStrings {
    /**
     * ************************************************************
     * GLOBAL SYMBOLS
     * ************************************************************
     */
    final static int SAFE_PICT_SIZE = 245;
    /**
     * Length of the per-face Visible array in Display3DObject; the largest face count in
     * ObjectTopo is 14, for base type 6.
     */
    final static int MAX_FACES = 16;
    /**
     * Display3DObject draws a face only when its Visible entry is greater than zero, so this value
     * draws and INVISIBLE does not.
     */
    final static int VISIBLE = 1;
    final static int INVISIBLE = -1;
    //----------------------
    //BaseType#: Faces, Vertices, ListLength
    static final int[][] ObjectTopo =
            {{0, 0, 0},
                    {6, 8, 24},
                    {6, 8, 24},
                    {7, 10, 30},
                    {5, 5, 16},
                    {10, 16, 48},
                    {14, 12, 48},

                    {1, 3, 3},
                    {1, 3, 3},
                    {1, 3, 3},
                    {1, 3, 3},

                    {1, 4, 4},
                    {1, 4, 4},
                    {1, 4, 4},
                    {1, 4, 4},
                    {1, 4, 4},
                    {1, 4, 4},
                    {1, 4, 4},
                    {1, 4, 4},
                    {1, 4, 4},
                    {1, 4, 4},

                    {2, 4, 8},
                    {2, 4, 8},
                    {2, 4, 8},
                    {2, 4, 8}
            };


    /*****************************************************************
     * Adds one face to the object. The face is recorded in FaceInfo at
     * index Info, and NumVertices vertex indices are copied from
     * Vertices[] into Face[] starting at index Face.
     * Info and Face are advanced past the new face, NumVertices is reset.
     *
     * Return:			0
     *****************************************************************/
    public static int DefineFace(ObjectStruct Obj, MyInteger NumVertices, int[] Vertices, MyInteger Info, MyInteger Face) {
        int Index;
        FaceInfoStruct TopoInfo;

        Index = Info.getValue();
        int mFace = Face.getValue();
        int mNumVertices = NumVertices.getValue();


        // Post-increment takes slot Info and then moves past it; for the third box face Info is 2
        // and Face is 8, so FaceInfo[2] gets FaceIndex 8 and indices go to Face[8..11], leaving
        // Info 3 and Face 12.
        TopoInfo = Obj.FaceInfo[Index++];

        TopoInfo.FaceIndex = mFace;


        TopoInfo.FaceVertices = mNumVertices;
        TopoInfo.LineList = null;

        // No bound is checked here; the caller must keep Face offset plus vertex count within
        // Face.length (the ObjectTopo ListLength), or this throws ArrayIndexOutOfBoundsException.
        for (int nL = 0; nL < mNumVertices; nL++) {
            Obj.Face[nL + mFace] = Vertices[nL];
        }

        mFace += mNumVertices;
        // Resetting the count lets the caller refill the vertex list from index 0 for the next
        // face by reading NumVertices back.
        mNumVertices = 0;

        Info.setValue(Index);
        Face.setValue(mFace);
        NumVertices.setValue(mNumVertices);


        return (0);

    }


    /*****************************************************************
     * Allocates an object with face, vertex and face list arrays sized
     * for the given base type. Returns null if an allocation fails.
     *****************************************************************/
    public static ObjectStruct CreateObject(int MyProcType)
    {
        // MyProcType indexes ObjectTopo rows 0 to 24; a larger or negative value throws
        // ArrayIndexOutOfBoundsException, and row 0 yields zero-length arrays.
        int err = 0;
        ObjectStruct newobj;
        if ((newobj = new ObjectStruct()) != null) {
            /**************************************************************
             * Allocate Face Information
             **************************************************************/
            newobj.FaceInfo = new FaceInfoStruct[ObjectTopo[MyProcType][0]];
            // Each slot gets its own instance so later code can set fields on FaceInfo entries
            // directly without a null check.
            if (newobj.FaceInfo != null) {
                for (int nL = 0; nL < ObjectTopo[MyProcType][0]; nL++) {
                    newobj.FaceInfo[nL] = new FaceInfoStruct();
                }
            }

            err |= (newobj.FaceInfo != null) ? 0 : 1;

            /**************************************************************
             * Allocate Vertex Arrays
             **************************************************************/
            newobj.Vertex = new dPoint3D[ObjectTopo[MyProcType][1]];
            if (newobj.Vertex != null) {
                for (int nL = 0; nL < ObjectTopo[MyProcType][1]; nL++) {
                    newobj.Vertex[nL] = new dPoint3D();
                }
            }

            err |= (newobj.Vertex != null) ? 0 : 1;

            // X_Vertex is a second array of the same length, so the untransformed Vertex
            // coordinates survive transformation and can be retransformed.
            newobj.X_Vertex = new dPoint3D[ObjectTopo[MyProcType][1]];
            if (newobj.X_Vertex != null) {
                for (int nL = 0; nL < ObjectTopo[MyProcType][1]; nL++) {
                    newobj.X_Vertex[nL] = new dPoint3D();
                }
            }

            err |= (newobj.X_Vertex != null) ? 0 : 1;
            // Face is the flat index list for all faces; its length is the sum of the vertex
            // counts, e.g. 6 faces times 4 indices is 24 for base type 1.
            newobj.Face = new int[ObjectTopo[MyProcType][2]];

            err |= (newobj.Face != null) ? 0 : 1;

            // Any flagged allocation clears the partial object and yields null, which
            // Define3DObject passes on to its caller.
            if (err != 0) {
                newobj.X_Vertex = null;
                newobj.Vertex = null;
                newobj.FaceInfo = null;
                newobj = null;
                return (null);
            }
        }
        return (newobj);
    }


    /*****************************************************************
     * Creates an object of the given base type at Origin with the given
     * Size, and defines its vertices and faces.
     *
     * Return:			the new object, or null if it could not be created
     *****************************************************************/
    public static ObjectStruct Define3DObject(
            int mBaseType,    /* Base type */
            dPoint3D Origin,    /* Location of object */
            dPoint3D Size,    /* Size */
            int Row,            /* Row entity belongs to */
            int Col,            /* Column entity belongs to */
            int ObjID)        /* ID of object */
    {
        ObjectStruct obj = null;

        // Scratch list for one face's vertex indices; DefineFace resets the count after each face,
        // so only the first three or four slots are used here.
        int mVertexList[] = new int[32];
        int mIndex;
        MyInteger Info = new MyInteger(0);
        MyInteger Face = new MyInteger(0);
        MyInteger NumVertices = new MyInteger(0);


        if ((obj = CreateObject(mBaseType)) == null)
            return (null);

        obj.BaseType = mBaseType;
        obj.ObjID = ObjID;
        obj.Origin.Copy(Origin);
        // Cleared so the first Transform3DObject call computes X_Vertex instead of returning
        // early.
        obj.IsTransformed = false;
        /*************************************************************************
         * Initialize base object
         *************************************************************************/
        obj.bInverted = (Size.x < 0 || Size.y < 0 || Size.z < 0) ? true : false;
        obj.NumFaces = ObjectTopo[mBaseType][0];
        obj.NumVertices = ObjectTopo[mBaseType][1];
        obj.ListLength = ObjectTopo[mBaseType][2];

        // All vertices start at the object's local origin; the cases below set only the nonzero
        // coordinates, so a coordinate not assigned there stays 0.
        for (int nL = 0; nL < obj.NumVertices; nL++) {
            obj.Vertex[nL].x = 0;
            obj.Vertex[nL].y = 0;
            obj.Vertex[nL].z = 0;
            obj.X_Vertex[nL].x = 0;
            obj.X_Vertex[nL].y = 0;
            obj.X_Vertex[nL].z = 0;

        }

        obj.Row = Row;
        obj.Col = Col;
        // Height keeps the signed Size.y, so an inverted object stores a negative height.
        obj.Height = Size.y;
        obj.bShowAlways = false;

        // Only base types 1 and 6 get geometry; any other type keeps its allocated arrays with all
        // vertices at zero and no faces defined by DefineFace.
        switch (mBaseType) {
            case 1:
                // Box corners: 0 (0,0,0), 1 (x,0,0), 2 (x,y,0), 3 (0,y,0), 4 (0,0,z), 5 (x,0,z), 6
                // (x,y,z), 7 (0,y,z), using the Size components.
                obj.Vertex[1].x = Size.x;
                obj.Vertex[2].x = Size.x;
                obj.Vertex[5].x = Size.x;
                obj.Vertex[6].x = Size.x;
                obj.Vertex[2].y = Size.y;
                obj.Vertex[3].y = Size.y;
                obj.Vertex[6].y = Size.y;
                obj.Vertex[7].y = Size.y;
                obj.Vertex[4].z = Size.z;
                obj.Vertex[5].z = Size.z;
                obj.Vertex[6].z = Size.z;
                obj.Vertex[7].z = Size.z;

                // Faces in order: 0 lies at z=0, 1 at x=0, 2 at y=Size.y, 3 at z=Size.z, 4 at
                // x=Size.x and 5 at y=0; their Face offsets run 0, 4, 8 … 20, filling all 24
                // slots.
                NumVertices.setValue(0);
                Face.setValue(0);
                Info.setValue(0);
                mIndex = NumVertices.getValue();
                mVertexList[mIndex++] = 0;
                mVertexList[mIndex++] = 1;
                mVertexList[mIndex++] = 2;
                mVertexList[mIndex++] = 3;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 0;
                mVertexList[mIndex++] = 3;
                mVertexList[mIndex++] = 7;
                mVertexList[mIndex++] = 4;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 3;
                mVertexList[mIndex++] = 2;
                mVertexList[mIndex++] = 6;
                mVertexList[mIndex++] = 7;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 4;
                mVertexList[mIndex++] = 7;
                mVertexList[mIndex++] = 6;
                mVertexList[mIndex++] = 5;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 1;
                mVertexList[mIndex++] = 5;
                mVertexList[mIndex++] = 6;
                mVertexList[mIndex++] = 2;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 0;
                mVertexList[mIndex++] = 4;
                mVertexList[mIndex++] = 5;
                mVertexList[mIndex++] = 1;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                NumVertices.getValue();

                break;

            case 6: {
                // Twelve vertices sit at the midpoints of the twelve edges of the box from the
                // origin to Size: 0, 2, 8 and 10 at half width, 1, 3, 9 and 11 at half height, and
                // 4 to 7 at half depth.
                obj.Vertex[0].x = Size.x / 2;
                obj.Vertex[2].x = Size.x / 2;
                obj.Vertex[8].x = Size.x / 2;
                obj.Vertex[10].x = Size.x / 2;
                obj.Vertex[1].x = Size.x;
                obj.Vertex[4].x = Size.x;
                obj.Vertex[5].x = Size.x;
                obj.Vertex[9].x = Size.x;

                obj.Vertex[1].y = Size.y / 2;
                obj.Vertex[3].y = Size.y / 2;
                obj.Vertex[9].y = Size.y / 2;
                obj.Vertex[11].y = Size.y / 2;
                obj.Vertex[2].y = Size.y;
                obj.Vertex[5].y = Size.y;
                obj.Vertex[6].y = Size.y;
                obj.Vertex[10].y = Size.y;

                obj.Vertex[4].z = Size.z / 2;
                obj.Vertex[5].z = Size.z / 2;
                obj.Vertex[6].z = Size.z / 2;
                obj.Vertex[7].z = Size.z / 2;

                obj.Vertex[8].z = Size.z;
                obj.Vertex[9].z = Size.z;
                obj.Vertex[10].z = Size.z;
                obj.Vertex[11].z = Size.z;

                // Six quads, one per box side, come first (24 indices), followed by eight
                // triangles, one per box corner (24 more), matching the 14 faces and list length
                // 48 in ObjectTopo.
                NumVertices.setValue(0);
                Face.setValue(0);
                Info.setValue(0);
                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 0;
                mVertexList[mIndex++] = 1;
                mVertexList[mIndex++] = 2;
                mVertexList[mIndex++] = 3;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 1;
                mVertexList[mIndex++] = 4;
                mVertexList[mIndex++] = 9;
                mVertexList[mIndex++] = 5;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 8;
                mVertexList[mIndex++] = 11;
                mVertexList[mIndex++] = 10;
                mVertexList[mIndex++] = 9;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 7;
                mVertexList[mIndex++] = 3;
                mVertexList[mIndex++] = 6;
                mVertexList[mIndex++] = 11;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 2;
                mVertexList[mIndex++] = 5;
                mVertexList[mIndex++] = 10;
                mVertexList[mIndex++] = 6;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 0;
                mVertexList[mIndex++] = 7;
                mVertexList[mIndex++] = 8;
                mVertexList[mIndex++] = 4;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                // First triangle: face index 6, starting at Face offset 24 after the six quads.
                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 1;
                mVertexList[mIndex++] = 5;
                mVertexList[mIndex++] = 2;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);
                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 3;
                mVertexList[mIndex++] = 2;
                mVertexList[mIndex++] = 6;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 0;
                mVertexList[mIndex++] = 3;
                mVertexList[mIndex++] = 7;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 0;
                mVertexList[mIndex++] = 4;
                mVertexList[mIndex++] = 1;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 9;
                mVertexList[mIndex++] = 10;
                mVertexList[mIndex++] = 5;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 6;
                mVertexList[mIndex++] = 10;
                mVertexList[mIndex++] = 11;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 7;
                mVertexList[mIndex++] = 11;
                mVertexList[mIndex++] = 8;

                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);


                mIndex = NumVertices.getValue();

                mVertexList[mIndex++] = 4;
                mVertexList[mIndex++] = 8;
                mVertexList[mIndex++] = 9;
                NumVertices.setValue(mIndex);
                DefineFace(obj, NumVertices, mVertexList, Info, Face);

                NumVertices.getValue();
            }
            break;
        }

        // The result still holds X_Vertex entries at zero; drawing code must run Transform3DObject
        // before using them.
        return (obj);
    }


    /*******************************************************************************
     * Clips the object's vertices vertically between the chart base and the
     * top of the 3D area.
     *********************************************************************************/
    public static void ClipObject(
            ChartLook ChInfo,            // Global Chart instance structure
            ObjectStruct Obj)
    {
        int nL;
        int ClipBase;
        int ClipTop;
        int Amount;

        // Clipping runs in chart space: the object's world y is its local y plus Origin.y, kept
        // between 0 and the 3D area height minus the wall thickness.
        ClipTop = ChInfo.Size3D.y - ChInfo.Wall3D.y;
        ClipBase = 0;

        for (nL = 0; nL < Obj.NumVertices; nL++) {
            // With ClipTop 100, Origin.y 90 and a local y of 30, Amount is 20, so the local y
            // becomes 10 and the world y lands on 100.
            Amount = Obj.Vertex[nL].y + Obj.Origin.y - ClipTop;
            if (Amount > 0)    // Clip Top of Object
                Obj.Vertex[nL].y = Obj.Vertex[nL].y - Amount;

            // Recomputed after the top clip; with Origin.y -10 and a local y of 0, Amount is -10,
            // so the local y becomes 10 and the world y lands on 0.
            Amount = Obj.Vertex[nL].y + Obj.Origin.y - ClipBase;
            if (Amount < 0)    // Clip Bottom of Object
                Obj.Vertex[nL].y = Obj.Vertex[nL].y - Amount;
        }

    }


    /*******************************************************************************
     * Moves the object's vertices to its origin and transforms them into
     * X_Vertex. Does nothing if the object is already transformed.
     *********************************************************************************/
    public static void Transform3DObject(
            ChartLook ChInfo,    // Global Chart instance structure
            ObjectStruct Obj)
    {
        int nL;
        dPoint3D Vertex;
        dPoint3D X_Vertex;

        /**********************************************************************
         * Transform the object
         **********************************************************************/

        if (Obj.IsTransformed)
            return;

        // Each X_Vertex is rebuilt from the local vertex plus Origin and then passed to
        // C3DTool.Transform3DPoint, so later changes to Vertex or Origin show up only after
        // IsTransformed is cleared.
        for (nL = 0; nL < Obj.NumVertices; nL++) {
            Vertex = Obj.Vertex[nL];
            X_Vertex = Obj.X_Vertex[nL];

            X_Vertex.x = Vertex.x + Obj.Origin.x;
            X_Vertex.y = Vertex.y + Obj.Origin.y;
            X_Vertex.z = Vertex.z + Obj.Origin.z;

            // Compute the new vertex from object to 3D space.
            C3DTool.Transform3DPoint(ChInfo, X_Vertex);
        }

        /* Object has been transformed so set the flag */
        Obj.IsTransformed = true;

    }


    /*****************************************************************
     * Function: Delete3DObject
     *
     * Description:	Function deletes object created by Define3DObject();
     *
     * Return:			795 if Obj is null, otherwise 0
     *****************************************************************/
    public static int Delete3DObject(
            ObjectStruct Obj)
        /* The object to delete */

    {
        // A null object is reported with the nonzero code instead of being dereferenced.
        if (Obj == null)
            return (795);

        // Only the array references are dropped; NumFaces, NumVertices and the other counts keep
        // their values.
        Obj.X_Vertex = null;

        Obj.Vertex = null;

        Obj.FaceInfo = null;

        Obj.Face = null;

        return (0);
    }


    /*****************************************************************
     * Draws the visible faces of the object as polygons, then draws
     * the lines of the visible faces.
     *
     * Return:			result of the last line drawn, 0 otherwise
     *****************************************************************/
    public static int Display3DObject(
            Graphics g,
            ChartLook ChInfo,                // Global Chart instance structure
            DataLook dataLook,                // contains global data structure
            Hashtable drawnObjectList,            // collection of character objects drawn
            AccessPathChartLook mychinfo,              // mychinfo derived from normal chart instance
            ObjectStruct Obj,
            double ShadeModifier,
            String MyInstId)
    {
        int nL;
        int PointNo;
        // Screen points for one face are reused across faces; 32 slots cap how many vertices a
        // drawn face may have.
        Point[] Point = new Point[32];
        dPoint3D BuildVertex = new dPoint3D();
        dPoint3D TempPt;

        int err;
        int SortedFace = 0;

        AreaInstRec AreaEnt = new AreaInstRec();
        LineInstRec LineEnt = new LineInstRec();
        Point FaceEntSize = new Point(0, 0);
        dPoint3D tempPoint3D = new dPoint3D();
        dPoint3D DepthSize = new dPoint3D();
        dPoint3D WidthSize = new dPoint3D();
        dPoint3D Min = new dPoint3D();
        dPoint3D Max = new dPoint3D();

        int[] Visible = new int[MAX_FACES];
        dPoint3D[] FaceArea = new dPoint3D[32];
        dPoint3D NewVertex = new dPoint3D();

        String TmpString;
        TmpString = "Line";
        // Line objects are saved under the instance id plus " Line", e.g. "Bar3 Line" for instance
        // "Bar3", with the line index telling them apart.
        String LineId = new StringBuffer().append(MyInstId).append(" ").append(TmpString).toString();

        for (nL = 0; nL < 32; nL++)
            Point[nL] = new Point(0, 0);

        for (nL = 0; nL < 32; nL++)
            FaceArea[nL] = new dPoint3D();

        // The scratch arrays are built before this check, but a null object just yields 0 without
        // drawing.
        if (Obj == null)
            return (0);

        // Make it positions from base definition to the properly located position
        // X_Vertex, will save the position of vertices.
        Transform3DObject(ChInfo, Obj);

        // err carries the last drawing result; the line loop skips further faces once it is
        // nonzero.
        err = 0;

        // Set visibility of all the faces to the calculated values
        int nFaces = Obj.NumFaces;

        /* Check for objects */
        if (nFaces == 1 && ChInfo.ColorModel.nColorModel != 3 && Obj.bShowAlways) {
            // A single-face object marked show-always is drawn without a visibility test unless
            // color model 3 is active.
            Visible[0] = VISIBLE;
        } else if (ChInfo.IsSafeAngle && ChInfo.ColorModel.nColorModel != 3 && Obj.BaseType == 1 && !Obj.bInverted) {
            switch (Obj.BaseType) {
                case 1:
                    Visible[0] = VISIBLE;
                    Visible[1] = INVISIBLE;
                    Visible[2] = VISIBLE;
                    Visible[3] = INVISIBLE;
                    Visible[4] = VISIBLE;
                    Visible[5] = INVISIBLE;
                    break;
                default:
                    break;
            }
        } else {
            for (nL = 0; nL < nFaces; nL++) {

                // The signed result doubles as the "which" argument to Get3DAreaAttr below, so its
                // value, not just its sign, matters.
                Visible[nL] = Chart3DEng.IsFaceVisible(ChInfo, Obj, nL);

                if (Obj.bShowAlways) {
                    // Show-always turns a negative (hidden) result positive so the face is still
                    // drawn; a zero result stays zero and is skipped.
                    Visible[nL] = Math.abs(Visible[nL]);
                }
            }

        }

        // TextQuality lives on the shared ChInfo and may be switched to 3 below; it is restored on
        // every return path.
        int oldTextQuality = ChInfo.TextQuality;

        for (nL = 0; nL < nFaces; nL++) {
            if (Visible[nL] > 0) {
                FaceInfoStruct FaceInfo = Obj.FaceInfo[nL];

                // Runs for each visible face before its area is drawn; the line loop later reads
                // FaceInfo.LineList, which DefineFace leaves null.
                C3DTopo.TopoLines(ChInfo, Obj, nL);

                MyInteger SortedFace_T;
                // SortedFace is wrapped so Get3DAreaAttr can update it; the value is not reset per
                // face, so each face starts from the previous face's result.
                SortedFace_T = new MyInteger(SortedFace);

                C3DAlfs.Get3DAreaAttr(
                        ChInfo,            // Global Chart instance structure
                        dataLook,            // Contains global data information
                        mychinfo,            // contains global data information
                        Obj,            // object
                        Visible[nL],    // Which object
                        SortedFace_T,        // need to update sorted face
                        AreaEnt,            // Area attributes      to be returned
                        LineEnt,            // Line attributes      to be returned
                        nL,                // face number
                        ShadeModifier);        // shade modifier for instance type

                SortedFace = SortedFace_T.getValue();

                // Set MyTag if required
                boolean UseMytag = false;
                // The tag path needs both a positive useMaytag on the area fill and a positive
                // picture quality.
                if (AreaEnt.colorFill.useMaytag > 0 && ChInfo.PictQuality > 0)
                    UseMytag = true;

                // Once a face sets TextQuality to 3, later faces in this call skip this block and
                // keep the Min and Max of that earlier face.
                if ((UseMytag) && (ChInfo.TextQuality == 2))
                {
                    // Bounding box of the face's untransformed vertices
                    Min.z = Integer.MAX_VALUE;
                    Min.y = Integer.MAX_VALUE;
                    Min.x = Integer.MAX_VALUE;
                    Max.z = Integer.MIN_VALUE;
                    Max.y = Integer.MIN_VALUE;
                    Max.x = Integer.MIN_VALUE;

                    // The box uses the untransformed local vertices, so extents are in object
                    // units, not screen units.
                    for (PointNo = 0; PointNo < FaceInfo.FaceVertices; PointNo++) {
                        TempPt = BuildVertex;
                        TempPt.Copy(Obj.Vertex[Obj.Face[PointNo + FaceInfo.FaceIndex]]);

                        if (TempPt.x < Min.x)
                            Min.x = TempPt.x;
                        if (TempPt.x > Max.x)
                            Max.x = TempPt.x;

                        if (TempPt.y < Min.y)
                            Min.y = TempPt.y;
                        if (TempPt.y > Max.y)
                            Max.y = TempPt.y;

                        if (TempPt.z < Min.z)
                            Min.z = TempPt.z;
                        if (TempPt.z > Max.z)
                            Max.z = TempPt.z;
                    }

                    // Only a face with nonzero extent on all three axes raises TextQuality to 3; a
                    // flat face such as a box side keeps quality 2 and goes to the depth and width
                    // checks.
                    if (Min.x != Max.x && Min.y != Max.y && Min.z != Max.z) {
                        ChInfo.TextQuality = 3;
                    }
                }

                if (UseMytag == false) {
                    // Check for duplicate points: the NewVertex array is X_Vertex based, that is,
                    // object vertices unchanged in size but "moved" into place.
                    for (PointNo = 0; PointNo < FaceInfo.FaceVertices; PointNo++) {
                        // Transformed points are copied into FaceArea so the duplicate test and
                        // projection both work on one stable copy.
                        NewVertex.Copy(Obj.X_Vertex[Obj.Face[PointNo + FaceInfo.FaceIndex]]);
                        FaceArea[PointNo].Copy(NewVertex);
                    }
                    // The distinct-point test runs only when some riser thickness is zero, since
                    // only then can a face collapse.
                    if (ChInfo.nRiserThick[0] == 0 || ChInfo.nRiserThick[1] == 0 || ChInfo.nRiserThick[2] == 0) {
                        int nPtCnt = 0;
                        // A zero axis thickness can collapse a face; skip faces
                        // with fewer than three distinct points.
                        for (int nBtm = 0; nBtm < FaceInfo.FaceVertices; nBtm++) {
                            // Each point counts as new and is taken back if an earlier point
                            // matches it on all three coordinates; points A, B, A, B give counts
                            // 1, 2, 2, 2 and the face is skipped.
                            nPtCnt++;
                            for (int n1 = 0; n1 < nBtm; n1++) {
                                if (FaceArea[n1].x == FaceArea[nBtm].x && FaceArea[n1].y == FaceArea[nBtm].y && FaceArea[n1].z == FaceArea[nBtm].z) {
                                    nPtCnt--;
                                    break;
                                }
                            }
                            // Three distinct points are enough, so the scan stops early instead of
                            // checking the rest.
                            if (nPtCnt > 2)
                                break;
                        }
                        // Skipping here leaves Visible unchanged, so the face's lines are still
                        // drawn in the line loop.
                        if (nPtCnt < 3)
                            continue;
                    }
                    // BuildVertex receives each point so C3DTool.Project works on a scratch copy
                    // rather than on FaceArea.
                    for (PointNo = 0; PointNo < FaceInfo.FaceVertices; PointNo++) {
                        TempPt = BuildVertex;
                        TempPt.Copy(FaceArea[PointNo]);
                        C3DTool.Project(ChInfo, TempPt, Point[PointNo]);
                    }

                    int shade;
                    // Auto-shaded faces get a shade from AdjustAreaColor using the sorted face,
                    // row, column and face number; others use 100.
                    if (C3DASHD.IsObjAutoShaded(
                            ChInfo,    // Global Chart instance structure
                            AreaEnt.colorFill,    // Area Entity Instance Record
                            SortedFace, Obj.Row, Obj.Col)) {

                        shade = C3DASHD.AdjustAreaColor(
                                ChInfo, // Global Chart instance structure
                                SortedFace,
                                Obj.Row, Obj.Col, nL,
                                AreaEnt);
                    } else {
                        shade = 100;
                    }
                    // Build a small polygon for drawing/use
                    ObjectLib facePolygon;

                    // The polygon is saved in the drawn-object table under the instance id and
                    // face number before it is drawn, with the same shade passed to both calls.
                    facePolygon = ChInfo.CreatePolygon(AreaEnt, LineEnt, Point, FaceInfo.FaceVertices);
                    ChInfo.SaveDrawnObj(drawnObjectList, facePolygon, MyInstId, nL, shade);
                    // The point count passed is one more than the face's vertex count.
                    StdDraw.DrawPolygon(g, drawnObjectList, AreaEnt, LineEnt, null, FaceInfo.FaceVertices + 1, facePolygon.m_Polygon, SortedFace, Obj.Row, Obj.Col, null, 0, shade);
                    err = 0;

                } else {
                    FaceEntSize.x = SAFE_PICT_SIZE;
                    FaceEntSize.y = SAFE_PICT_SIZE;

                    // Now translate All entities to include the current origin translations
                    tempPoint3D = C3DTool.dAdddPoint3D(Obj.Origin, Min);
                    DepthSize.x = 0;
                    WidthSize.x = 0;
                    DepthSize.y = 0;
                    WidthSize.y = 0;
                    DepthSize.z = 0;
                    WidthSize.z = 0;
                    // At quality 3 the face's transformed points are projected into Point.
                    if (ChInfo.TextQuality == 3) {
                        for (PointNo = 0; PointNo < FaceInfo.FaceVertices; PointNo++) {
                            TempPt = BuildVertex;
                            TempPt.Copy(Obj.X_Vertex[Obj.Face[PointNo + FaceInfo.FaceIndex]]);
                            C3DTool.Project(ChInfo, TempPt, Point[PointNo]);
                        }
                    } else {
                        // Depth comes from the x extent, or from z when x is flat; with x and z
                        // both flat the object is deleted and the method returns 0, drawing no
                        // further faces or lines.
                        if (Max.x > Min.x)
                            DepthSize.x = Max.x - Min.x;
                        else if (Max.z > Min.z)
                            DepthSize.z = Max.z - Min.z;
                        else {
                            ChInfo.TextQuality = oldTextQuality;
                            Delete3DObject(Obj);
                            return (0);
                        }

                        // Width comes from the y extent, or from z when y is flat; with y and z
                        // both flat the same early deletion and return happen.
                        if (Max.y > Min.y)
                            WidthSize.y = Max.y - Min.y;
                        else if (Max.z > Min.z)
                            WidthSize.z = Max.z - Min.z;
                        else {
                            ChInfo.TextQuality = oldTextQuality;
                            Delete3DObject(Obj);
                            return (0);
                        }

                        // Both sizes use z only when x and y are both flat, e.g. x 0, y 0, z 5
                        // gives 5 and 5, so such a face also ends the call after deleting the
                        // object.
                        if (DepthSize.z == WidthSize.z && DepthSize.z != 0) {
                            ChInfo.TextQuality = oldTextQuality;
                            Delete3DObject(Obj);
                            return (0);
                        }
                    }

                    if (err != 0)
                        break;
                }
            }
        }

        // Process face lines
        for (nL = 0; nL < nFaces; nL++) {
            if (Visible[nL] > 0) {    // Only interested in visible faces
                FaceInfoStruct FaceInfo = Obj.FaceInfo[nL];
                Line2D[] Line;
                // A face's lines are drawn only while no earlier DrawLine call has returned a
                // nonzero result; within one face the loop does not check err.
                if ((Line = FaceInfo.LineList) != null && err == 0) {
                    int idx = 0;
                    // The line list ends with a point whose x is -9999
                    while (Line[idx].Point[0].x != -9999) {

                        // Wrapped so Get3DLineAttr can replace the id; the updated id is stored
                        // back into the line and passed to DrawLine.
                        MyInteger LineID = new MyInteger(Line[idx].LineID);

                        C3DAlfs.Get3DLineAttr(
                                ChInfo,    // Global Chart instance structure
                                mychinfo,    // For my chart accessPath->chartLook* instance infomation
                                Obj,    // Point to Object for which we need to build line instance record
                                LineID,    // ID of line to determine its attributes
                                LineEnt);    // Returned line instance record

                        Line[idx].LineID = LineID.getValue();
                        ObjectLib ln = ChInfo.CreateLine(LineEnt, Line[idx].Point[0].x, Line[idx].Point[0].y, Line[idx].Point[1].x, Line[idx].Point[1].y);
                        // The line is drawn from the corners of the box of the saved line object
                        // rather than from the raw endpoints.
                        ChInfo.SaveDrawnObj(drawnObjectList, ln, LineId, idx, 0);

                        err = StdDraw.DrawLine(g, drawnObjectList, LineEnt, ln.m_Box.xULC, ln.m_Box.yULC, ln.m_Box.xLRC, ln.m_Box.yLRC, Line[idx].LineID, Obj.Row, Obj.Col, null, 0);

                        idx++;
                    }
                }
                // Clearing the list after drawing means the next display of this face uses the
                // list built again by TopoLines.
                if (FaceInfo.LineList != null)
                    FaceInfo.LineList = null;
            }
        }
        // Undoes any switch to quality 3 made for tagged faces so later drawing on this ChInfo
        // sees the caller's setting.
        ChInfo.TextQuality = oldTextQuality;    // prudent
        // The result is the code from the last DrawLine call, or 0 when no line was drawn.
        return err;
    }


}
