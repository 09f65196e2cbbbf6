package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

//////////////////////////////////////////////////////////////////////////////////////////
//
//      CLASS - ChartType_Group_Area
//
//      Purpose: Creates the 3D area objects between two neighbouring data values
//
//////////////////////////////////////////////////////////////////////////////////////////

public class ChartType_Group_Area extends ChartTypeObj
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
//                      Create a 3D shape to represent two area values,
//                              This may be a combination of 2 shapes because it
//                              may involve a crossing of the zero line.
//////////////////////////////////////////////////////////////////////////////////
public int
CreateDrawObj ( AccessPathChartLook ap, int nRow, int nCol, String SeriesName )
{
        dPoint3D        Origin = new dPoint3D();        // Origin of the current object
        dPoint3D        ObjSize = new dPoint3D();       // Size of the current object.
        ObjectStruct    Object;                         // The 3D object we're building
        double          HeightValue = 0.0;
        double          DepthValue = 0.0;

        // Each area piece joins row nRow-1 to row nRow, so row 0 has no previous value and draws
        // nothing. It returns 0.
        if ( nRow < 1 )
        {
                return ( 0 );
        }

        MyDouble
                Height = new MyDouble( 0 );             // Has to be a MyDouble to retrieve value

         //
         //              Get the previous and the current value. If one of them is above
         //              zero and the other is not, the object has to be divided into
         //              two pieces at the zero crossing.
         //
        Height.setValue ( HeightValue );
        // A failed read of either neighbouring value skips the whole piece without an error code.
        if ( GetCellValue ( ap, Height, nRow - 1, nCol ) != 0 )
        {
                return ( 0 );
        }

        HeightValue = Height.getValue();

        Height.setValue ( DepthValue );
        if ( GetCellValue ( ap, Height, nRow, nCol ) != 0 )
        {
                return ( 0 );
        }

        DepthValue = Height.getValue();

        // Zero counts as non-positive. Two zeros, or a zero next to a negative value, take this
        // single-box branch. A zero next to a positive value takes the split branch, where the
        // ratio comes out as 0 or 1.
        if ( ( HeightValue > 0.0 ) == ( DepthValue > 0.0 ) )
        {
                ObjSize.x       = m_ChartLookObj.Frame.Cell.x;
                ObjSize.z       = m_ChartLookObj.Frame.Riser.z;

                //      Set the left and right location
                Origin.x = (int) ( ( nRow - 0.5 ) * m_ChartLookObj.Frame.Cell.x );

                //      Set the depth location
                Origin.z = nCol * m_ChartLookObj.Frame.Cell.z +
                           ( ( m_ChartLookObj.Frame.Cell.z - ObjSize.z ) / 2 );

                //      Now define, First, the FIRST Height value
                ObjSize.y       = (int ) ( m_ChartLookObj.Frame.Scale.y * HeightValue );
                // The base is the zero line, measured up from the axis minimum. For example, fMin
                // -10 and Scale.y 3 give 30. The heights are then signed offsets from that line.
                Origin.y        = (int ) ( -m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y );

                // The box is built at the first height. Vertices 2 and 6, the right-hand top edge,
                // are then lowered or raised to the second value. This forms the slanted top.
                if ( ( Object = DefineObject ( Origin, ObjSize, nRow, nCol ) ) == null )
                {
                        // Allocation failed
                        return ( 8 );
                }

                // Then set the SECOND height
                ObjSize.y                = (int) ( m_ChartLookObj.Frame.Scale.y * DepthValue );
                Object.Vertex [ 2].y     = ObjSize.y;
                Object.Vertex [ 6].y     = ObjSize.y;
                if ( ObjSize.y < 0 )
                {
                        Object.bInverted = true;
                }

        }
        else
        {
                // Turns out that we cross over zero from one value to the other.  This means
                // that we have to first find the point when we will cross over as a fraction
                // of the cell width.  This will go from 0 to 1 depending on where we actually
                // cross. Once we have that, we can determine the size and add the first
                //  object to the draw list.
                double CrossOverRatio = ( ( DepthValue ) / ( DepthValue - HeightValue ) );

                //  Now set all of the lengths and locations
                ObjSize.x               = (int) ( m_ChartLookObj.Frame.Cell.x * ( 1 - CrossOverRatio ) );
                ObjSize.y               = (int) ( m_ChartLookObj.Frame.Scale.y * HeightValue );
                ObjSize.z               = m_ChartLookObj.Frame.Riser.z;

                Origin.x = (int) ( ( nRow - 0.5 ) * m_ChartLookObj.Frame.Cell.x );

                Origin.y = (int) ( -m_ChartLookObj.Y1Axis.fMin * m_ChartLookObj.Frame.Scale.y );

                //      Set the depth location
                Origin.z = nCol * m_ChartLookObj.Frame.Cell.z +
                                      ( ( m_ChartLookObj.Frame.Cell.z - ObjSize.z ) / 2 );
                // Define the object and add it to the draw list
                if ( ( Object = DefineObject ( Origin, ObjSize, nRow, nCol ) ) == null )
                {
                        return ( 8 );
                }

                // The first part ends at zero on its right side
                Object.Vertex [ 2].y     = 0;
                Object.Vertex [ 6].y     = 0;

                //  Now draw it
                C3DObj.Display3DObject ( m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList,
                                                                        ap, Object, Math.max( HeightValue, DepthValue ), SeriesName );

                // The second part starts at the crossing point found above
                // and extends up (or down) to the latest data point.
                ObjSize.x                = (int) ( m_ChartLookObj.Frame.Cell.x * CrossOverRatio );
                ObjSize.y                = (int) ( m_ChartLookObj.Frame.Scale.y * DepthValue );

                // Set the new left location
                Origin.x = (int) ( ( nRow + 0.5 - CrossOverRatio )
                                   * m_ChartLookObj.Frame.Cell.x );

                //              Define the second object
                  if ( ( Object = DefineObject ( Origin, ObjSize, nRow, nCol ) ) == null )
                {
                        return ( 8 );
                }

                // Set the zero value end points to zero for both sides
                Object.Vertex [ 3].y     = 0;
                Object.Vertex [ 7].y     = 0;
       }
        // All done, draw it
        return( C3DObj.Display3DObject ( m_Graphics, m_ChartLookObj, m_DataLookObj, m_ObjectList,
                                                                                ap, Object, Math.max( HeightValue, DepthValue ), SeriesName ) );

}


//////////////////////////////////////////////////////////////////////////////////
//      Private Methods
//////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////
//      DefineObject
//
//                      Create a 3D shape to represent the area piece.
//////////////////////////////////////////////////////////////////////////////////
private ObjectStruct
DefineObject ( dPoint3D Origin, dPoint3D ObjSize, int nRow, int nCol )
{
        int             ListLocation, ListOffset;

        ObjectStruct    NewObj = null;

        ListLocation = ListOffset = 0;

        MyInteger ListLocationInt = new MyInteger ( ListLocation );
        MyInteger ListOffsetInt = new MyInteger ( ListOffset );
        MyInteger ListOffsetByte = new MyInteger ( ListOffset );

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

        NewObj.Row      = nRow;
        NewObj.Col      = nCol;

        //  Height above/below zero
        NewObj.Height   = ObjSize.y;

        //  Does this object ALWAYS need to be drawn (for cursoring and selecting)
        NewObj.bShowAlways = false;

        // Now set the vertices to the proper relative size of the object, a box
        // spanning the full size along each axis.
        NewObj.Vertex[ 1].x = ObjSize.x;
        NewObj.Vertex[ 2].x = ObjSize.x;
        NewObj.Vertex[ 5].x = ObjSize.x;
        NewObj.Vertex[ 6].x = ObjSize.x;

        NewObj.Vertex[ 2].y = ObjSize.y;
        NewObj.Vertex[ 3].y = ObjSize.y;
        NewObj.Vertex[ 6].y = ObjSize.y;
        NewObj.Vertex[ 7].y = ObjSize.y;

        NewObj.Vertex[ 4].z = ObjSize.z;
        NewObj.Vertex[ 5].z = ObjSize.z;
        NewObj.Vertex[ 6].z = ObjSize.z;
        NewObj.Vertex[ 7].z = ObjSize.z;

        // Now define the list for the above face. This is going to be the front side of the
        // top of the area object
        DefineList[ListLocation++] = 0;
        DefineList[ListLocation++] = 1;
        DefineList[ListLocation++] = 2;
        DefineList[ListLocation++] = 3;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 0;
        DefineList[ListLocation++] = 3;
        DefineList[ListLocation++] = 7;
        DefineList[ListLocation++] = 4;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 3;
        DefineList[ListLocation++] = 2;
        DefineList[ListLocation++] = 6;
        DefineList[ListLocation++] = 7;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 4;
        DefineList[ListLocation++] = 7;
        DefineList[ListLocation++] = 6;
        DefineList[ListLocation++] = 5;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 1;
        DefineList[ListLocation++] = 5;
        DefineList[ListLocation++] = 6;
        DefineList[ListLocation++] = 2;

        //  Now do the face definition
        ListLocationInt.setValue ( ListLocation );
        DefineFace ( NewObj, ListLocationInt, DefineList, ListOffsetInt, ListOffsetByte );

        ListLocation = ListLocationInt.getValue();
        DefineList[ListLocation++] = 0;
        DefineList[ListLocation++] = 4;
        DefineList[ListLocation++] = 5;
        DefineList[ListLocation++] = 1;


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

        // These counts must match DefineObject: six faces, eight vertices, and 24 list entries.
        ObjectFacets     = 6;
        NumVertices      = 8;
        ListLength       = 24;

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
        else
        {
                // NumVertices is set only on success. DefineObject's zeroing loop reads it.
                NewObj.BaseType = 2;
                NewObj.NumFaces = ObjectFacets;
                NewObj.NumVertices = NumVertices;
                NewObj.ListLength = ListLength;
        }
        return ( NewObj );
}

}
