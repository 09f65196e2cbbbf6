package corel.chart.chart3d;

/**
 * Frame box geometry with the label data for each axis.
 */
public class FrameStruct
{
    dPoint3D Size=  new dPoint3D();//=Database size of box
    dPoint3D Inner= new dPoint3D();//=Size of box painted with ceiling color
    dPoint3D Lining=new dPoint3D();//=Inside dimensions of box
    dPoint3D Floor= new dPoint3D();//=Position of floor plane
    dPoint3D LWall= new dPoint3D();//=Position of left side plane
    dPoint3D RWall= new dPoint3D();//=Position of right side plane
    dPoint3D Cell=  new dPoint3D();//=Cell size of frame grid
    dPoint3D Riser= new dPoint3D();//=Riser depth
    fPoint3D Scale= new fPoint3D();//=Usual size of frame database scaling
    int[] Divisions=new int[3];//=Frame gridding

    LabelHeadType LabelHeadXX=null;//=ClassLabel data base product
    LabelHeadType LabelHeadYY=null;//=SeriesLabel data base product
    LabelHeadType LabelHeadZZ=null;//=YAxisLabel data base product
}
