package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

//////////////////////////////////////////////////////////////////////////////////////////
//
//      CLASS - ChartType_Diamond
//
//      Purpose: Draws a diamond shaped object
//
//////////////////////////////////////////////////////////////////////////////////////////
public class ChartType_Diamond extends ChartTypeObj
{
//////////////////////////////////////////////////////////////////////////////////
//      Public Methods
//////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////
//      Init
//
//      Initialize our working data
//////////////////////////////////////////////////////////////////////////////////
public void
Init ( Graphics m_Graphics, ChartLook m_ChartLookObj, DataLook m_DataLookObj, Hashtable m_ObjectList )
{
        this.m_Graphics         = m_Graphics;
        this.m_ChartLookObj     = m_ChartLookObj;
        this.m_DataLookObj      = m_DataLookObj;
        this.m_ObjectList       = m_ObjectList;
}

//////////////////////////////////////////////////////////////////////////////////
//      CreateDrawObj
//
//                      Create a 3D shape to represent the data point.
//                      The height may be negative.
//
//////////////////////////////////////////////////////////////////////////////////
public int
CreateDrawObj ( AccessPathChartLook ap, int nRow, int nCol, String SeriesName )
{
        dPoint3D        Origin = new dPoint3D();                // Origin of the current object
        dPoint3D        ObjSize = new dPoint3D();               // Size of the current object.
        MyDouble        ObjHeight = new MyDouble( 0 );  // Height value of the object
        ObjectStruct    Object;                                 // The 3D object we're building

        // A non-zero result from GetCellValue skips this cell. It returns 0, so the caller sees no
        // error and nothing is drawn.
        if ( GetCellValue( ap, ObjHeight, nRow, nCol ) != 0 )
        {
                return ( 0 );
        }

        double          ObjHeightValue = ObjHeight.getValue();

        //////////////////////////////////////////////////////////////////////////////////////////
        //      All objects are the same size. The unit size is a property of the
        //      chart coordinates. Each row of the chart is one row of data. Each Column is
        //      one column of data. How we get the data is handled in the GetCellValue
        //      call above.
        //////////////////////////////////////////////////////////////////////////////////////////
        ObjSize.Copy( m_ChartLookObj.Frame.Riser );
        // Rows run along x. The riser is centred inside its cell by splitting the spare width
        // evenly. For example, Cell.x 40, Riser.x 30 and nRow 2 give 80 + 5 = 85.
        Origin.x =      m_ChartLookObj.Frame.Cell.x * nRow + ( ( m_ChartLookObj.Frame.Cell.x - m_ChartLookObj.Frame.Riser.x ) / 2 );
        // The base sits at the data value measured from the axis minimum, not from zero. For
        // example, value 10, fMin -5 and Scale.y 2 give 30. The cast truncates toward zero.
        Origin.y = (int) ( ( ObjHeightValue - m_ChartLookObj.Y1Axis.fMin ) *
                                      m_ChartLookObj.Frame.Scale.y );
        // Columns run along z, centred the same way as x. For example, Cell.z 40, Riser.z 20 and
        // nCol 1 give 40 + 10 = 50.
        Origin.z =      m_ChartLookObj.Frame.Cell.z * nCol + ( ( m_ChartLookObj.Frame.Cell.z - m_ChartLookObj.Frame.Riser.z ) / 2 );

        // Code 8 reports that the object could not be built. Otherwise the caller gets whatever
        // Display3DObject returns.
        if ( ( Object = DefineObject ( Origin, ObjSize, nRow, nCol ) ) == null )
        {
                // Allocation failed
                return ( 8 );
        }
        else
        {
                //  All done, display the object
                return ( C3DObj.Display3DObject ( m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList, ap, Object, ObjHeightValue, SeriesName ) );
        }
}

//////////////////////////////////////////////////////////////////////////////////
//      Private Methods
//////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////
//      DefineObject
//
//                      Create a 3D shape to represent the data point.
//////////////////////////////////////////////////////////////////////////////////
private ObjectStruct
DefineObject ( dPoint3D Origin, dPoint3D ObjSize, int nRow, int nCol )
{
        // ListOffset only seeds the two offset holders below, which DefineFace receives and may
        // update between faces.
        int             ListLocation, ListOffset;

        ObjectStruct    NewObj = null;

        ListLocation = ListOffset = 0;

        MyInteger ListLocationInt = new MyInteger ( ListLocation );
        MyInteger ListOffsetInt = new MyInteger ( ListOffset );
        MyInteger ListOffsetByte = new MyInteger ( ListOffset );

        // Each face adds at most four entries here before DefineFace is called. ListLocation is
        // always reloaded from ListLocationInt after each call, so its value after DefineFace
        // decides where the next face's entries start.
        int[] DefineList = new int[32];

        //  Create a data object to hold the object
        if ( ( NewObj = CreateObject() ) == null ) return ( null );

        NewObj.ObjID                    = 544;
        NewObj.Origin.Copy ( Origin );

        NewObj.IsTransformed    = false;

        //  If the x or y sizes are negative, the object will be "inverted"
        //  and that will make any normal check for if a face is "front-facing" fail.
        //  By setting the inverted flag, these odd objects are always drawn.
        NewObj.bInverted        = ObjSize.x < 0 || ObjSize.y < 0 || ObjSize.z < 0;


        // Every vertex starts at zero. Any coordinate not set below stays 0, and the layout
        // depends on that.
        for ( int i = 0; i < NewObj.NumVertices; ++i )
        {
                NewObj.Vertex[i].x = 0;
                NewObj.Vertex[i].y = 0;
                NewObj.Vertex[i].z = 0;

                NewObj.X_Vertex[i].x = 0;
                NewObj.X_Vertex[i].y = 0;
                NewObj.X_Vertex[i].z = 0;
        }

        //  Show which Row and Column this object is on. Note that this is the "logical"
        //  location of the object and has nothing to do whatsoever with the location of
        //  the object on the screen.
        NewObj.Row              = nRow;
        NewObj.Col              = nCol;

        //  Height above/below zero
        NewObj.Height   = ObjSize.y;

        //  Does this object ALWAYS need to be drawn (for cursoring and selecting)
        NewObj.bShowAlways = false;

        // Now set the vertices to the proper relative size of the object, using
        // half and full sizes along each axis.
        NewObj.Vertex[ 0].x = ObjSize.x / 2;
        NewObj.Vertex[ 2].x = ObjSize.x / 2;
        NewObj.Vertex[ 8].x = ObjSize.x / 2;
        NewObj.Vertex[10].x = ObjSize.x / 2;

        NewObj.Vertex[ 1].x = ObjSize.x ;
        NewObj.Vertex[ 4].x = ObjSize.x ;
        NewObj.Vertex[ 5].x = ObjSize.x ;
        NewObj.Vertex[ 9].x = ObjSize.x ;

        NewObj.Vertex[ 1].y = ObjSize.y / 2;
        NewObj.Vertex[ 3].y = ObjSize.y / 2;
        NewObj.Vertex[ 9].y = ObjSize.y / 2;
        NewObj.Vertex[11].y = ObjSize.y / 2;

        NewObj.Vertex[ 2].y = ObjSize.y ;
        NewObj.Vertex[ 5].y = ObjSize.y ;
        NewObj.Vertex[ 6].y = ObjSize.y ;
        NewObj.Vertex[10].y = ObjSize.y ;

        NewObj.Vertex[ 4].z = ObjSize.z / 2;
        NewObj.Vertex[ 5].z = ObjSize.z / 2;
        NewObj.Vertex[ 6].z = ObjSize.z / 2;
        NewObj.Vertex[ 7].z = ObjSize.z / 2;

        NewObj.Vertex[ 8].z = ObjSize.z ;
        NewObj.Vertex[ 9].z = ObjSize.z ;
        NewObj.Vertex[10].z = ObjSize.z ;
        NewObj.Vertex[11].z = ObjSize.z ;

        // Now define the list for the face. This is going to be the back side of the
        // top of the diamond
        DefineList[ListLocation++] = 0;
        DefineList[ListLocation++] = 1;
        DefineList[ListLocation++] = 2;
        DefineList[ListLocation++] = 3;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        // The right side of the top
        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 1;
        DefineList[ListLocation++] = 4;
        DefineList[ListLocation++] = 9;
        DefineList[ListLocation++] = 5;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        // The bottom of the diamond
        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 8;
        DefineList[ListLocation++] = 11;
        DefineList[ListLocation++] = 10;
        DefineList[ListLocation++] = 9;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        // The left side of the diamond
        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 7;
        DefineList[ListLocation++] = 3;
        DefineList[ListLocation++] = 6;
        DefineList[ListLocation++] = 11;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        // The front of the diamond
        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 2;
        DefineList[ListLocation++] = 5;
        DefineList[ListLocation++] = 10;
        DefineList[ListLocation++] = 6;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        // The back of the diamond
        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 0;
        DefineList[ListLocation++] = 7;
        DefineList[ListLocation++] = 8;
        DefineList[ListLocation++] = 4;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );


        // The rest of the facets are the triangles composing the top points
        ListLocation = ListLocationInt.getValue();
        // The ten four-point faces and these eight triangles use 10*4 + 8*3 = 64 entries. Only 48
        // fit in Face, so CreateObject's ListLength and facet count of 14 must be kept in step
        // with this list.
        DefineList[ListLocation++] = 1;
        DefineList[ListLocation++] = 5;
        DefineList[ListLocation++] = 2;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 3;
        DefineList[ListLocation++] = 2;
        DefineList[ListLocation++] = 6;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 0;
        DefineList[ListLocation++] = 3;
        DefineList[ListLocation++] = 7;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 0;
        DefineList[ListLocation++] = 4;
        DefineList[ListLocation++] = 1;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        // Now again for the bottom triangles
        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 9;
        DefineList[ListLocation++] = 10;
        DefineList[ListLocation++] = 5;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 6;
        DefineList[ListLocation++] = 10;
        DefineList[ListLocation++] = 11;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 7;
        DefineList[ListLocation++] = 11;
        DefineList[ListLocation++] = 8;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 4;
        DefineList[ListLocation++] = 8;
        DefineList[ListLocation++] = 9;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        return ( NewObj );
}

//////////////////////////////////////////////////////////////////////////////////
//      CreateObject
//
//                      Create an object for this shape
//////////////////////////////////////////////////////////////////////////////////
private ObjectStruct
CreateObject ()
{
        boolean AllocErr;
        int i, ObjectFacets, NumVertices, ListLength;
        ObjectStruct    NewObj;

        AllocErr = true;

        // These counts must match DefineObject exactly. It defines 18 faces, indexes vertices 0-11
        // and writes their entries through DefineFace.
        ObjectFacets     = 14;
        NumVertices      = 12;
        ListLength       = 48;

        // We have to allocate the memory for the vertex list
        if ( (NewObj = new ObjectStruct()) != null )
        {
                NewObj.FaceInfo = new FaceInfoStruct[ObjectFacets];

                if ( NewObj.FaceInfo != null )
                {
                        for ( i = 0; i < ObjectFacets; ++ i )
                        {
                                NewObj.FaceInfo [ i ] = new FaceInfoStruct();
                        }
                        // Both vertex arrays are sized alike. X_Vertex is zeroed alongside Vertex
                        // in DefineObject, and only Vertex gets the shape.
                        if ( ( NewObj.Vertex = new dPoint3D [ NumVertices ] ) != null &&
                                 ( NewObj.X_Vertex = new dPoint3D [ NumVertices ]   ) != null )
                         {
                                 for ( i = 0; i < NumVertices; ++ i )
                                 {
                                         NewObj.Vertex [ i ] = new dPoint3D();
                                         NewObj.X_Vertex [ i ] = new dPoint3D();
                                 }
                                 if ( ( NewObj.Face = new int [ ListLength ] ) != null )
                                {
                                        AllocErr = false;
                                }
                         }
                 }
        }

        if ( AllocErr == true )
        {
                NewObj.FaceInfo = null;
                NewObj.Vertex =   null;
                NewObj.X_Vertex = null;
                NewObj = null;
                return ( null );
        }
        // NumVertices is set only on success. DefineObject's zeroing loop reads it, so it must be
        // set before the object is returned.
        NewObj.BaseType                         = 6;
        NewObj.NumFaces                         = ObjectFacets;
        NewObj.NumVertices                      = NumVertices;
        NewObj.ListLength                       = ListLength;

        return ( NewObj );
}

}
