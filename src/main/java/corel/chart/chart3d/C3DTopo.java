/*
 * Builds the grid or hash line segments drawn across one face of a 3D chart object and stores them
 * on that face. TopoLines uses the object id to choose which axes contribute lines and reads each
 * axis's hash type and length through GetHashInfo. For each active axis it intersects the face
 * polygon's edges with that axis's label-head levels and sorts the crossing points along the axis.
 * Consecutive point pairs become segments that are shifted by the object origin, transformed and
 * projected into Line2D entries; when the hash type is 1, CalcMidPoints turns each segment into
 * two end stubs. The list, closed by a marker entry, goes into the face's LineList, and integer
 * codes report the outcome.
 */
package corel.chart.chart3d;

public class C3DTopo {
    static final int END_GRIDS = 2;

    // Splits a hash style into the hash type and the hash length.
    public static void GetHashInfo(int hashStyle, MyInteger hashType, MyInteger hashLength) {
        hashLength.getValue();
        hashType.getValue();
        // The whole style value becomes the length; since mode is set to -1 just above, the first
        // branch runs and the type is 2.
        int length = hashStyle;
        int mode = -1;
        int type;
        if (mode == -1) {
            type = 2;
        } else if (mode > 0) {
            type = 1;
        } else {
            length = 0;
            type = 0;
        }
        hashType.setValue(type);
        hashLength.setValue(length);
    }

    /**
     * Returns 0 when nothing is drawn or lines were built, 8 when an array is null, 768 when
     * crossing points exceed capacity and 769 when their count is odd; iFace selects the entry of
     * objectStruct.FaceInfo that receives the lines.
     */
    public static int TopoLines(ChartLook chartLook, ObjectStruct objectStruct, int iFace) {
        // These fixed 32-slot arrays hold one entry per face vertex, so a face with more than 32
        // vertices would index past them.
        dPoint3D[] faceVertices = new dPoint3D[32];
        for (int v = 0; v < 32; v++) {
            faceVertices[v] = new dPoint3D();
        }
        int[] gridIndex = new int[32];
        dPoint3D[] midPoints = new dPoint3D[2];
        for (int m = 0; m < 2; m++) {
            midPoints[m] = new dPoint3D();
        }
        int pointCount = 0;
        // axisStart[a] and axisStart[a + 1] bracket the points produced by axis a, which lets the
        // drawing loop tell which axis owns each point.
        int[] axisStart = new int[3 + 1];
        dPoint3D edge = new dPoint3D();
        int result = 0;
        int[] lineIds = new int[3];
        int[] divisions = new int[3];
        int[] hashType = new int[3];
        int[] hashLength = new int[3];
        dPoint3D offset = new dPoint3D();
        dPoint3D halfLining = new dPoint3D();
        LabelHeadType[] labelHeads = new LabelHeadType[3];
        double innerSize = 0.0d;
        double coord = 0.0d;
        int reservedA = 0;
        int reservedB = 0;
        MyInteger typeValue = new MyInteger(0);
        MyInteger lengthValue = new MyInteger(0);
        dPoint3D projected = new dPoint3D();
        labelHeads[0] = chartLook.Frame.LabelHeadXX;
        labelHeads[1] = chartLook.Frame.LabelHeadYY;
        labelHeads[2] = chartLook.Frame.LabelHeadZZ;
        for (int a = 0; a <= 2; a++) {
            divisions[a] = 0;
            hashLength[a] = 0;
            hashType[a] = 0;
        }
        // Ids 525, 541 and 532 each read the hash styles of two axes from one row of Grid3D, and
        // any other id uses the major hash riser style of all three axes; an axis only gets
        // divisions when its hash type is positive.
        switch (objectStruct.ObjID) {
            case 525:
                typeValue.setValue(hashType[0]);
                lengthValue.setValue(hashLength[0]);
                GetHashInfo(chartLook.Grid3D[1][0], typeValue, lengthValue);
                hashType[0] = typeValue.getValue();
                hashLength[0] = lengthValue.getValue();
                typeValue.setValue(hashType[2]);
                lengthValue.setValue(hashLength[2]);
                GetHashInfo(chartLook.Grid3D[1][2], typeValue, lengthValue);
                hashType[2] = typeValue.getValue();
                hashLength[2] = lengthValue.getValue();
                divisions[0] = hashType[0] > 0 ? chartLook.Frame.Divisions[0] : 0;
                divisions[2] = hashType[2] > 0 ? chartLook.Frame.Divisions[2] : 0;
                break;
            case 541:
                typeValue.setValue(hashType[0]);
                lengthValue.setValue(hashLength[0]);
                GetHashInfo(chartLook.Grid3D[2][0], typeValue, lengthValue);
                hashType[0] = typeValue.getValue();
                hashLength[0] = lengthValue.getValue();
                typeValue.setValue(hashType[1]);
                lengthValue.setValue(hashLength[1]);
                GetHashInfo(chartLook.Grid3D[2][1], typeValue, lengthValue);
                hashType[1] = typeValue.getValue();
                hashLength[1] = lengthValue.getValue();
                divisions[0] = hashType[0] > 0 ? chartLook.Frame.Divisions[0] : 0;
                divisions[1] = hashType[1] > 0 ? chartLook.Frame.Divisions[1] : 0;
                break;
            case 532:
                typeValue.setValue(hashType[1]);
                lengthValue.setValue(hashLength[1]);
                GetHashInfo(chartLook.Grid3D[0][1], typeValue, lengthValue);
                hashType[1] = typeValue.getValue();
                hashLength[1] = lengthValue.getValue();
                typeValue.setValue(hashType[2]);
                lengthValue.setValue(hashLength[2]);
                GetHashInfo(chartLook.Grid3D[0][2], typeValue, lengthValue);
                hashType[2] = typeValue.getValue();
                hashLength[2] = lengthValue.getValue();
                divisions[1] = hashType[1] > 0 ? chartLook.Frame.Divisions[1] : 0;
                divisions[2] = hashType[2] > 0 ? chartLook.Frame.Divisions[2] : 0;
                break;
            default:
                typeValue.setValue(hashType[0]);
                lengthValue.setValue(hashLength[0]);
                GetHashInfo(chartLook.X1Axis.MajorHashRiser.HashStyle, typeValue, lengthValue);
                hashType[0] = typeValue.getValue();
                hashLength[0] = lengthValue.getValue();
                typeValue.setValue(hashType[1]);
                lengthValue.setValue(hashLength[1]);
                GetHashInfo(chartLook.Y1Axis.MajorHashRiser.HashStyle, typeValue, lengthValue);
                hashType[1] = typeValue.getValue();
                hashLength[1] = lengthValue.getValue();
                typeValue.setValue(hashType[2]);
                lengthValue.setValue(hashLength[2]);
                GetHashInfo(chartLook.Z1Axis.MajorHashRiser.HashStyle, typeValue, lengthValue);
                hashType[2] = typeValue.getValue();
                hashLength[2] = lengthValue.getValue();
                divisions[0] = hashType[0] > 0 ? chartLook.Frame.Divisions[0] : 0;
                divisions[1] = hashType[1] > 0 ? chartLook.Frame.Divisions[1] : 0;
                divisions[2] = hashType[2] > 0 ? chartLook.Frame.Divisions[2] : 0;
                break;
        }
        // When no axis has both divisions and a hash length, the method returns 0 before
        // allocating anything.
        if ((divisions[0] == 0 || hashLength[0] == 0) && (divisions[1] == 0 || hashLength[1] == 0) && (divisions[2] == 0 || hashLength[2] == 0)) {
            return 0;
        }
        for (int a = 0; a <= 2; a++) {
            if (divisions[a] > 0) {
                divisions[a] = divisions[a] + 2;
            }
        }
        // Each active axis reserves room for its divisions plus two; for example, divisions 4, 0
        // and 3 become 6, 0 and 5, so capacity is (6 + 0 + 5) * 2 + 3 = 25 points.
        int capacity = ((divisions[0] + divisions[1]) + divisions[2]) * 2 + 3;
        dPoint3D[] points = new dPoint3D[capacity];
        for (int p = 0; p < capacity; p++) {
            points[p] = new dPoint3D();
        }
        if (points == null) {
            return 8;
        }
        halfLining.x = chartLook.Frame.Lining.x / 2;
        halfLining.y = chartLook.Frame.Lining.y / 2;
        halfLining.z = chartLook.Frame.Lining.z / 2;
        // The offset is the origin less half the lining, so the shifted face vertices are measured
        // from the inner frame's start, where grid level 0 lies.
        offset.x = objectStruct.Origin.x - halfLining.x;
        offset.y = objectStruct.Origin.y - halfLining.y;
        offset.z = objectStruct.Origin.z - halfLining.z;
        // Lines on objects 525, 532 and 541 get ids 528 to 530, and all other objects get 553 to
        // 555, one id per axis.
        if (objectStruct.ObjID == 532 || objectStruct.ObjID == 525 || objectStruct.ObjID == 541) {
            lineIds[0] = 528;
            lineIds[1] = 529;
            lineIds[2] = 530;
        } else {
            lineIds[0] = 553;
            lineIds[1] = 554;
            lineIds[2] = 555;
        }
        FaceInfoStruct faceInfo = objectStruct.FaceInfo[iFace];
        // Clearing the list first means any early return leaves the face with no lines.
        faceInfo.LineList = null;
        int vertexCount = faceInfo.FaceVertices;
        for (int a = 0; a < 4; a++) {
            axisStart[a] = 0;
        }
        for (int axis = 0; axis <= 2; axis++) {
            if (divisions[axis] == 0 || hashLength[axis] == 0) {
                // An inactive axis adds no points, but its end mark still equals the current count
                // so the axis ranges stay contiguous.
                axisStart[axis + 1] = pointCount;
            } else {
                switch (axis) {
                    case 0:
                        innerSize = chartLook.Frame.Inner.x;
                        break;
                    case 1:
                        innerSize = chartLook.Frame.Inner.y;
                        break;
                    case 2:
                        innerSize = chartLook.Frame.Inner.z;
                        break;
                    default:
                        break;
                }
                // For example, an inner size of 1000 with 4 divisions gives a spacing of 200.
                double spacing = innerSize / (1 + chartLook.Frame.Divisions[axis]);
                // Face vertices relative to the frame, clamped to the inner frame along this axis
                for (int v = 0; v < vertexCount; v++) {
                    // Vertices come from the face's index list starting at FaceIndex, and the
                    // upper clamp is the inner size truncated to an integer.
                    faceVertices[v].Copy(C3DTool.dAdddPoint3D(objectStruct.Vertex[objectStruct.Face[faceInfo.FaceIndex + v]], offset));
                    switch (axis) {
                        case 0:
                            if (faceVertices[v].x < 0) {
                                faceVertices[v].x = 0;
                            }
                            if (faceVertices[v].x > innerSize) {
                                faceVertices[v].x = (int) innerSize;
                            }
                            break;
                        case 1:
                            if (faceVertices[v].y < 0) {
                                faceVertices[v].y = 0;
                            }
                            if (faceVertices[v].y > innerSize) {
                                faceVertices[v].y = (int) innerSize;
                            }
                            break;
                        case 2:
                            if (faceVertices[v].z < 0) {
                                faceVertices[v].z = 0;
                            }
                            if (faceVertices[v].z > innerSize) {
                                faceVertices[v].z = (int) innerSize;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Grid interval each vertex falls in
                for (int v = 0; v < vertexCount; v++) {
                    if (axis == 0) {
                        coord = faceVertices[v].x;
                    }
                    if (axis == 1) {
                        coord = faceVertices[v].y;
                    }
                    if (axis == 2) {
                        coord = faceVertices[v].z;
                    }
                    int entry;
                    // Offsets are thousandths of the inner size; the loop stops at the first level
                    // above coord or at the last entry, so gridIndex is the last level at or below
                    // coord. For example, offsets 0, 250, 500, 750, 1000 with inner size 400 give
                    // levels 0, 100, 200, 300, 400, and coord 150 stops at entry 2, giving index
                    // 1.
                    for (entry = 0; entry < labelHeads[axis].nEntryCount - 1 && ((int) (labelHeads[axis].Offsets[entry] * innerSize / 1000.0d)) <= coord; entry++) {
                    }
                    gridIndex[v] = entry - 1;
                    // When a vertex lies exactly on a grid line (tested against spacing) and both
                    // neighbours are at or above it on this axis, lowering its index makes each
                    // edge to those neighbours also yield a point on the vertex's own level.
                    if (axis == 0 && ((int) (gridIndex[v] * spacing)) == coord && coord <= faceVertices[((v + (-1)) + vertexCount) % vertexCount].x && coord <= faceVertices[(v + 1) % vertexCount].x) {
                        gridIndex[v] = gridIndex[v] - 1;
                    }
                    if (axis == 1 && ((int) (gridIndex[v] * spacing)) == coord && coord <= faceVertices[((v + (-1)) + vertexCount) % vertexCount].y && coord <= faceVertices[(v + 1) % vertexCount].y) {
                        gridIndex[v] = gridIndex[v] - 1;
                    }
                    if (axis == 2 && ((int) (gridIndex[v] * spacing)) == coord && coord <= faceVertices[((v + (-1)) + vertexCount) % vertexCount].z && coord <= faceVertices[(v + 1) % vertexCount].z) {
                        gridIndex[v] = gridIndex[v] - 1;
                    }
                }
                // Points where the face edges cross the grid levels
                edges:
                for (int v = 0; v < vertexCount; v++) {
                    int next = (v + 1) % vertexCount;
                    // Edges whose two ends fall in the same interval cross no level.
                    if (gridIndex[v] != gridIndex[next]) {
                        int low;
                        int high;
                        if (gridIndex[v] < gridIndex[next]) {
                            low = gridIndex[v];
                            high = gridIndex[next];
                        } else {
                            low = gridIndex[next];
                            high = gridIndex[v];
                        }
                        // Each pass emits a point on the next level above low; the loop leaves
                        // through continue edges once low reaches high, so falling out of it means
                        // pointCount has reached capacity.
                        do {
                            if (low >= high) {
                                continue edges;
                            }
                            low++;
                            edge.Copy(C3DTool.dSubdPoint3D(faceVertices[v], faceVertices[next]));
                            // The level uses the same thousandths-of-inner-size formula as the
                            // interval search, so crossings match the intervals.
                            int level = (int) (labelHeads[axis].Offsets[low] * innerSize / 1000.0d);
                            switch (axis) {
                                case 0:
                                    points[pointCount].x = level;
                                    if (edge.x != 0) {
                                        // This is linear interpolation along the edge; for
                                        // example, vertex (0,0) and next vertex (100,50) give edge
                                        // (-100,-50), and level 40 gives y = 0 + (-50)(40 -
                                        // 0)/(-100) = 20. An edge with no extent on the axis keeps
                                        // the vertex's other coordinates.
                                        points[pointCount].y = faceVertices[v].y + edge.y * (level - faceVertices[v].x) / edge.x;
                                        points[pointCount].z = faceVertices[v].z + edge.z * (level - faceVertices[v].x) / edge.x;
                                        break;
                                    }
                                    points[pointCount].y = faceVertices[v].y;
                                    points[pointCount].z = faceVertices[v].z;
                                    break;
                                case 1:
                                    points[pointCount].y = level;
                                    if (edge.y != 0) {
                                        points[pointCount].x = faceVertices[v].x + edge.x * (level - faceVertices[v].y) / edge.y;
                                        points[pointCount].z = faceVertices[v].z + edge.z * (level - faceVertices[v].y) / edge.y;
                                        break;
                                    }
                                    points[pointCount].x = faceVertices[v].x;
                                    points[pointCount].z = faceVertices[v].z;
                                    break;
                                case 2:
                                    points[pointCount].z = level;
                                    if (edge.z != 0) {
                                        points[pointCount].x = faceVertices[v].x + edge.x * (level - faceVertices[v].z) / edge.z;
                                        points[pointCount].y = faceVertices[v].y + edge.y * (level - faceVertices[v].z) / edge.z;
                                        break;
                                    }
                                    points[pointCount].x = faceVertices[v].x;
                                    points[pointCount].y = faceVertices[v].y;
                                    break;
                                default:
                                    break;
                            }
                            // Removing the offset returns the point to the coordinates used by
                            // objectStruct.Vertex; Origin is added later, just before
                            // transforming.
                            points[pointCount].Copy(C3DTool.dSubdPoint3D(points[pointCount], offset));
                        } while (++pointCount < capacity);
                        // No room left for crossing points
                        return 768;
                    }
                }
                // Sorting this axis's range along the axis lets the drawing loop pair neighbouring
                // points into segments.
                C3DTool.dSortPoint3D(points, axisStart[axis], pointCount - axisStart[axis], axis);
                axisStart[axis + 1] = pointCount;
            }
        }
        if (pointCount == 0) {
            return 0;
        }
        // Points are used in pairs, so an odd count cannot form segments.
        if (pointCount % 2 != 0) {
            return 769;
        }
        // The extra entry holds the end marker written after the last line.
        Line2D[] lines = new Line2D[pointCount + 1];
        for (int l = 0; l < pointCount + 1; l++) {
            lines[l] = new Line2D();
        }
        if (lines == null) {
            return 8;
        }
        int axis = -1;
        int pointIndex = 0;
        int lineIndex = 0;
        // Each iteration uses two points: either one full segment or two hash stubs.
        while (pointIndex < pointCount) {
            // Move on to the axis that owns the current point
            while (pointIndex == axisStart[axis + 1]) {
                axis++;
            }
            // For hash type 1, both ends are transformed first so CalcMidPoints works in
            // transformed space; the two lines then run from each end inward to its midpoint.
            if (hashType[axis] == 1) {
                for (int k = 0; k < 2; k++) {
                    points[pointIndex + k].Copy(C3DTool.dAdddPoint3D(points[pointIndex + k], objectStruct.Origin));
                    C3DTool.Transform3DPoint(chartLook, points[pointIndex + k]);
                }
                CalcMidPoints(points[pointIndex], points[pointIndex + 1], midPoints[0], midPoints[1], hashLength[axis]);
                for (int k = 0; k < 2; k++) {
                    projected.Copy(points[pointIndex]);
                    C3DTool.Project(chartLook, projected, lines[lineIndex].Point[0]);
                    projected.Copy(midPoints[k]);
                    C3DTool.Project(chartLook, projected, lines[lineIndex].Point[1]);
                    lines[lineIndex].LineID = lineIds[axis];
                    lineIndex++;
                    pointIndex++;
                }
                continue;
            }
            // For any other hash type, the two points are transformed, projected and joined as one
            // full line.
            for (int k = 0; k < 2; k++) {
                points[pointIndex].Copy(C3DTool.dAdddPoint3D(points[pointIndex], objectStruct.Origin));
                C3DTool.Transform3DPoint(chartLook, points[pointIndex]);
                projected.Copy(points[pointIndex]);
                C3DTool.Project(chartLook, projected, lines[lineIndex].Point[k]);
                pointIndex++;
            }
            lines[lineIndex].LineID = lineIds[axis];
            lineIndex++;
        }
        // Marks the end of the line list
        lines[lineIndex].Point[0].x = -9999;
        // The list is attached only after every entry is filled.
        faceInfo.LineList = lines;
        return result;
    }

    /**
     * A positive gap places startMid and endMid gap units inside each end, for example gap 10 on
     * vector (30,40,0) of length 50 gives step (6,8,0). A zero length copies the ends, and a
     * length up to twice the gap swaps them so the stubs cover the whole segment. A negative gap
     * takes -gap/200 of the vector from each end, so -50 gives a quarter, and a zero gap leaves
     * both outputs unchanged.
     */
    public static void CalcMidPoints(dPoint3D start, dPoint3D end, dPoint3D startMid, dPoint3D endMid, int gap) {
        dPoint3D step = new dPoint3D();
        if (gap != 0) {
            step.Copy(C3DTool.dSubdPoint3D(end, start));
            if (gap > 0) {
                int dVectorLength = C3DTool.dVectorLength(step);
                if (dVectorLength <= 0) {
                    startMid.Copy(start);
                    endMid.Copy(end);
                    return;
                } else if (dVectorLength <= gap * 2) {
                    startMid.Copy(end);
                    endMid.Copy(start);
                    return;
                } else {
                    step.x = dUnsafeMul(step.x, gap, dVectorLength);
                    step.y = dUnsafeMul(step.y, gap, dVectorLength);
                    step.z = dUnsafeMul(step.z, gap, dVectorLength);
                }
            } else {
                step.x = dUnsafeMul(step.x, -gap, 200);
                step.y = dUnsafeMul(step.y, -gap, 200);
                step.z = dUnsafeMul(step.z, -gap, 200);
            }
            startMid.Copy(C3DTool.dAdddPoint3D(start, step));
            endMid.Copy(C3DTool.dSubdPoint3D(end, step));
        }
    }

    /**
     * Multiplying before dividing keeps precision in integer arithmetic; the division truncates
     * toward zero, and a product beyond int range wraps as Java int arithmetic does.
     */
    public static int dUnsafeMul(int value, int multiplier, int divisor) {
        return value * multiplier / divisor;
    }
}
