/*
 * Turns a sequence of SVG path commands, each a letter with a flat float array of arguments, into
 * calls on an android.graphics.Path. nodesToPath walks the nodes in order and carries the current
 * point, the last control point and the start of the open subpath from node to node, so each
 * result depends on the commands before it. Elliptical arcs go to addArcAsCubics, which finds the
 * ellipse center and draws the arc as a run of cubic Bézier pieces.
 */
package app.player;

import android.graphics.Path;

/**
 * One SVG path command and its parameters.
 */
public final class PathDataNode {
    public char command;
    public float[] params;

    /**
     * Appends an arc from (x0,y0) to (x1,y1) on an ellipse with radii rx and ry turned by
     * xAxisRotation degrees, where the two flags pick one of the candidate arcs. Each cubic starts
     * at the path's last point, so the path is expected to be at (x0,y0).
     */
    public static void addArcAsCubics(Path path,
                               float x0, float y0,
                               float x1, float y1,
                               float rx, float ry,
                               float xAxisRotation,
                               boolean largeArcFlag, boolean sweepFlag) {

        double th = Math.toRadians(xAxisRotation);
        double cosTh = Math.cos(th);
        double sinTh = Math.sin(th);

        // Rotating by minus the axis angle and dividing by the radii maps the ellipse onto a unit
        // circle, so circle geometry can find the center.
        double x0p = (x0 * cosTh + y0 * sinTh) / rx;
        double y0p = (-x0 * sinTh + y0 * cosTh) / ry;
        double x1p = (x1 * cosTh + y1 * sinTh) / rx;
        double y1p = (-x1 * sinTh + y1 * cosTh) / ry;

        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double mx = (x0p + x1p) / 2;
        double my = (y0p + y1p) / 2;
        // d is the squared chord length in unit-circle space; the chord fits only when d is at
        // most 4, the squared diameter.
        double d = dx * dx + dy * dy;
        // Identical end points give no arc, and nothing is added to the path.
        if (d == 0) {
            return;
        }
        // On a unit circle the center lies sqrt(1 - d/4) from the chord midpoint, and scaling (dx,
        // dy) by sqrt(f) gives exactly that length; a negative f means the radii are too small.
        double f = 1.0 / d - 0.25;
        if (f < 0) {
            // The radii are scaled to just past half the chord, so the retry sees d just under 4
            // and a small positive f and needs no further call: with rx = ry = 1 and a chord of 4,
            // d = 16, adjust ≈ 2.000005, and the retry gets d ≈ 3.99996.
            float adjust = (float) (Math.sqrt(d) / 1.99999);
            addArcAsCubics(path, x0, y0, x1, y1, rx * adjust, ry * adjust,
                    xAxisRotation, largeArcFlag, sweepFlag);
            return;
        }
        f = Math.sqrt(f);
        dx *= f;
        dy *= f;
        double cx;
        double cy;
        // The center lies on one side of the chord or the other: equal flags choose (mx - dy, my +
        // dx), unequal flags the mirror point.
        if (largeArcFlag == sweepFlag) {
            cx = mx - dy;
            cy = my + dx;
        } else {
            cx = mx + dy;
            cy = my - dx;
        }
        double theta1 = Math.atan2(y0p - cy, x0p - cx);
        double a = Math.atan2(y1p - cy, x1p - cx) - theta1;
        // The sweep is shifted by a full turn so that its sign matches sweepFlag, positive when
        // the flag is true; a = -π/2 with sweepFlag true becomes 3π/2.
        if (sweepFlag != (a >= 0)) {
            if (a > 0) {
                a -= 2 * Math.PI;
            } else {
                a += 2 * Math.PI;
            }
        }
        // Undoes the unit-circle mapping by scaling by the radii and then rotating by the axis
        // angle, which puts the center in path coordinates.
        cx *= rx;
        cy *= ry;
        double cxp = cx * cosTh - cy * sinTh;
        double cyp = cx * sinTh + cy * cosTh;

        // Split the arc into segments of at most a quarter turn, each drawn as a cubic.
        int segments = (int) Math.ceil(Math.abs(a * 4 / Math.PI));
        double cosTheta1 = Math.cos(theta1);
        double sinTheta1 = Math.sin(theta1);
        double negRxCos = -rx * cosTh;
        double rySin = ry * sinTh;
        // a00 and a10 are the x and y of the ellipse's tangent, its derivative by angle, at
        // theta1; they aim the first control point.
        double a00 = negRxCos * sinTheta1 - rySin * cosTheta1;
        double negRxSin = -rx * sinTh;
        double ryCos = ry * cosTh;
        double a10 = cosTheta1 * ryCos + sinTheta1 * negRxSin;
        // segments is ceil(|a| * 4 / π), so no piece spans more than π/4: a = π/2 gives 2 pieces
        // of π/4, and a = 3π/2 gives 6.
        double deltaTheta = a / segments;
        double xat = x0;
        double yat = y0;
        for (int i = 0; i < segments; i++) {
            double theta2 = theta1 + deltaTheta;
            double sinTheta = Math.sin(theta2);
            double cosTheta = Math.cos(theta2);
            // (xEnd, yEnd) is the ellipse point at theta2, and a01, a11 are its tangent there,
            // which aims the second control point.
            double xEnd = rx * cosTh * cosTheta + cxp - rySin * sinTheta;
            double yEnd = ryCos * sinTheta + (rx * sinTh * cosTheta + cyp);
            double a01 = negRxCos * sinTheta - rySin * cosTheta;
            double a11 = cosTheta * ryCos + sinTheta * negRxSin;
            double diff = theta2 - theta1;
            double tanHalf = Math.tan(diff / 2.0);
            // t scales the tangents into control-point offsets: for a π/4 piece, tan(π/8) ≈ 0.4142
            // gives t ≈ (2.1248 - 1) × 0.7071 / 3 ≈ 0.2651.
            double t = (Math.sqrt(tanHalf * 3.0 * tanHalf + 4.0) - 1.0) * Math.sin(diff) / 3.0;
            path.rLineTo(0, 0);
            path.cubicTo((float) (a00 * t + xat), (float) (a10 * t + yat),
                    (float) (xEnd - t * a01), (float) (yEnd - t * a11),
                    (float) xEnd, (float) yEnd);
            // The end point and tangent carry into the next piece, so the pieces join smoothly;
            // the first piece starts from the given (x0, y0).
            theta1 = theta2;
            a10 = a11;
            a00 = a01;
            xat = xEnd;
            yat = yEnd;
        }
    }

    /**
     * The six-float current array keeps three things between nodes: the current point, the last
     * control point, and the position from the first pair of the latest M or m, which Z returns
     * to.
     */
    public static void nodesToPath(PathDataNode[] nodes, Path path) {
        float[] current = new float[6];
        // Starting as 'm' keeps a leading S, s, T or t from reflecting any control point.
        char previousCmd = 'm';
        for (int i = 0; i < nodes.length; i++) {
            char cmd = nodes[i].command;
            float[] val = nodes[i].params;
            // incr is the number of floats in one repetition of a command, so a node can hold
            // several groups: L with four values draws two lines. Unlisted letters, including L, M
            // and T in both cases, take pairs, and a params length that is not a multiple of incr
            // ends in ArrayIndexOutOfBoundsException.
            int incr = 2;
            float currentX = current[0];
            float currentY = current[1];
            float ctrlPointX = current[2];
            float ctrlPointY = current[3];
            float reflectiveCtrlPointX = current[4];
            float reflectiveCtrlPointY = current[5];
            switch (cmd) {
                case 'A':
                case 'a':
                    incr = 7;
                    break;
                case 'C':
                case 'c':
                    incr = 6;
                    break;
                case 'H':
                case 'h':
                case 'V':
                case 'v':
                    incr = 1;
                    break;
                case 'Q':
                case 'q':
                case 'S':
                case 's':
                    incr = 4;
                    break;

                case 'Z':
                case 'z':
                    path.close();

                    // After closing, the pen moves back to the stored subpath start, which also
                    // becomes the current point and control point for the next command.
                    currentX = reflectiveCtrlPointX;
                    currentY = reflectiveCtrlPointY;
                    ctrlPointX = reflectiveCtrlPointX;
                    ctrlPointY = reflectiveCtrlPointY;
                    path.moveTo(currentX, currentY);
            }
            for (int k = 0; k < val.length; k += incr) {
                switch (cmd) {
                    case 'A':
                        // The arguments run rx, ry, rotation, large-arc flag, sweep flag, end x,
                        // end y, and any nonzero flag counts as true.
                        addArcAsCubics(path, currentX, currentY, val[k + 5],
                                val[k + 6], val[k], val[k + 1], val[k + 2],
                                val[k + 3] != 0, val[k + 4] != 0);
                        currentX = val[k + 5];
                        currentY = val[k + 6];
                        ctrlPointX = currentX;
                        ctrlPointY = currentY;
                        break;
                    case 'a':
                        addArcAsCubics(path, currentX, currentY, val[k + 5]
                                        + currentX, val[k + 6] + currentY, val[k],
                                val[k + 1], val[k + 2], val[k + 3] != 0,
                                val[k + 4] != 0);
                        currentX += val[k + 5];
                        currentY += val[k + 6];
                        ctrlPointX = currentX;
                        ctrlPointY = currentY;
                        break;
                    case 'C':
                        path.cubicTo(val[k], val[k + 1],
                                val[k + 2], val[k + 3],
                                val[k + 4], val[k + 5]);
                        currentX = val[k + 4];
                        currentY = val[k + 5];
                        ctrlPointX = val[k + 2];
                        ctrlPointY = val[k + 3];
                        break;
                    case 'c':
                        path.rCubicTo(val[k], val[k + 1],
                                val[k + 2], val[k + 3],
                                val[k + 4], val[k + 5]);
                        // The absolute second control point is built from the old current point,
                        // so this must run before currentX and currentY move; q below does the
                        // same.
                        ctrlPointX = currentX + val[k + 2];
                        ctrlPointY = currentY + val[k + 3];
                        currentX += val[k + 4];
                        currentY += val[k + 5];

                        break;
                    case 'H':
                        path.lineTo(val[k], currentY);
                        currentX = val[k];
                        break;
                    case 'h':
                        path.rLineTo(val[k], 0);
                        currentX += val[k];
                        break;
                    case 'L':
                        path.lineTo(val[k], val[k + 1]);
                        currentX = val[k];
                        currentY = val[k + 1];
                        break;
                    case 'l':
                        path.rLineTo(val[k], val[k + 1]);
                        currentX += val[k];
                        currentY += val[k + 1];
                        break;
                    case 'm':
                        // Only the first pair of m is a move that records the subpath start; later
                        // pairs are relative lines, so m 10 10 5 0 from (0,0) moves to (10,10) and
                        // draws a line to (15,10). M splits its pairs the same way.
                        currentX += val[k];
                        currentY += val[k + 1];
                        if (k > 0) {
                            path.rLineTo(val[k], val[k + 1]);
                        } else {
                            path.rMoveTo(val[k], val[k + 1]);
                            reflectiveCtrlPointX = currentX;
                            reflectiveCtrlPointY = currentY;
                        }
                        break;
                    case 'M':
                        currentX = val[k];
                        currentY = val[k + 1];
                        if (k > 0) {
                            path.lineTo(val[k], val[k + 1]);
                        } else {
                            path.moveTo(val[k], val[k + 1]);
                            reflectiveCtrlPointX = currentX;
                            reflectiveCtrlPointY = currentY;
                        }
                        break;
                    case 'Q':
                        path.quadTo(val[k], val[k + 1],
                                val[k + 2], val[k + 3]);
                        ctrlPointX = val[k];
                        ctrlPointY = val[k + 1];
                        currentX = val[k + 2];
                        currentY = val[k + 3];
                        break;
                    case 'q':
                        path.rQuadTo(val[k], val[k + 1],
                                val[k + 2], val[k + 3]);
                        ctrlPointX = val[k] + currentX;
                        ctrlPointY = val[k + 1] + currentY;
                        currentX += val[k + 2];
                        currentY += val[k + 3];
                        break;
                    case 'S':
                        float reflectiveCtrlPointX2 = currentX;
                        float reflectiveCtrlPointY2 = currentY;
                        // The first control point mirrors the previous cubic's second control
                        // point through the current point, but only after C, c, S or s; otherwise
                        // it is the current point. A current point of (10,10) with control (8,6)
                        // gives (12,14).
                        if (previousCmd == 'c' || previousCmd == 's'
                                || previousCmd == 'C' || previousCmd == 'S') {
                            reflectiveCtrlPointX2 = 2 * currentX - ctrlPointX;
                            reflectiveCtrlPointY2 = 2 * currentY - ctrlPointY;
                        }
                        path.cubicTo(reflectiveCtrlPointX2, reflectiveCtrlPointY2,
                                val[k], val[k + 1],
                                val[k + 2], val[k + 3]);
                        ctrlPointX = val[k];
                        ctrlPointY = val[k + 1];
                        currentX = val[k + 2];
                        currentY = val[k + 3];
                        break;
                    case 's':
                        float reflectiveCtrlPointX1 = 0;
                        float reflectiveCtrlPointY1 = 0;
                        // The relative form uses the offset from the control point to the current
                        // point, or zero when no cubic came before.
                        if (previousCmd == 'c' || previousCmd == 's'
                                || previousCmd == 'C' || previousCmd == 'S') {
                            reflectiveCtrlPointX1 = currentX - ctrlPointX;
                            reflectiveCtrlPointY1 = currentY - ctrlPointY;
                        }
                        path.rCubicTo(reflectiveCtrlPointX1, reflectiveCtrlPointY1,
                                val[k], val[k + 1],
                                val[k + 2], val[k + 3]);
                        ctrlPointX = currentX + val[k];
                        ctrlPointY = currentY + val[k + 1];
                        currentX += val[k + 2];
                        currentY += val[k + 3];
                        break;
                    case 'T':
                        reflectiveCtrlPointX2 = currentX;
                        reflectiveCtrlPointY2 = currentY;
                        // T mirrors the previous quadratic control point the same way and stores
                        // the result, so a chain of T commands keeps reflecting.
                        if (previousCmd == 'q' || previousCmd == 't'
                                || previousCmd == 'Q' || previousCmd == 'T') {
                            reflectiveCtrlPointX2 = 2 * currentX - ctrlPointX;
                            reflectiveCtrlPointY2 = 2 * currentY - ctrlPointY;
                        }
                        ctrlPointX = reflectiveCtrlPointX2;
                        ctrlPointY = reflectiveCtrlPointY2;
                        path.quadTo(ctrlPointX, ctrlPointY,
                                val[k], val[k + 1]);
                        currentX = val[k];
                        currentY = val[k + 1];
                        break;
                    case 't':
                        reflectiveCtrlPointX1 = 0;
                        reflectiveCtrlPointY1 = 0;
                        if (previousCmd == 'q' || previousCmd == 't'
                                || previousCmd == 'Q' || previousCmd == 'T') {
                            reflectiveCtrlPointX1 = currentX - ctrlPointX;
                            reflectiveCtrlPointY1 = currentY - ctrlPointY;
                        }
                        path.rQuadTo(reflectiveCtrlPointX1, reflectiveCtrlPointY1,
                                val[k], val[k + 1]);
                        ctrlPointX = currentX + reflectiveCtrlPointX1;
                        ctrlPointY = currentY + reflectiveCtrlPointY1;
                        currentX += val[k];
                        currentY += val[k + 1];
                        break;
                    case 'V':
                        path.lineTo(currentX, val[k]);
                        currentY = val[k];
                        break;
                    case 'v':
                        path.rLineTo(0, val[k]);
                        currentY += val[k];
                        break;
                }
                // Updating previousCmd for each group lets the second group of an S node reflect
                // the first group's control point.
                previousCmd = cmd;
            }
            current[0] = currentX;
            current[1] = currentY;
            current[2] = ctrlPointX;
            current[3] = ctrlPointY;
            current[4] = reflectiveCtrlPointX;
            current[5] = reflectiveCtrlPointY;
            // Setting it again after the loop covers nodes with an empty params array, which never
            // enter the inner loop.
            previousCmd = nodes[i].command;
        }
    }
}
