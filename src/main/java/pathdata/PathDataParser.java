/*
 * Turns an SVG path-data string into an android.graphics.Path in one left-to-right pass. The
 * static parse makes a one-use parser whose pos cursor walks the string. read dispatches on each
 * command letter, while number and flag consume the arguments and move pos past them. The current
 * point, the subpath start and the last control point live as locals in read and are handed to
 * arc, which converts an elliptical arc into cubic segments. Malformed data ends in an exception,
 * either IllegalArgumentException or one thrown by Float.parseFloat or charAt.
 */
package pathdata;

import android.graphics.Path;

/**
 * Reads SVG path data ("M10 10 h20 a5 5 0 0 1 5 5 z") into an android.graphics.Path: every
 * command of the SVG path grammar, upper case absolute and lower case relative, with repeated
 * argument groups and the implicit lineto after a moveto.
 */
public class PathDataParser {
    /**
     * The whole input. pos is the index of the next unread character and only ever moves forward.
     */
    private final String data;
    private int pos;

    private PathDataParser(String data) {
        this.data = data;
    }

    /**
     * Each call builds a fresh parser, so pos starts at 0 and no state carries over between
     * strings.
     */
    public static Path parse(String data) {
        return new PathDataParser(data).read();
    }

    private Path read() {
        Path path = new Path();
        // (x, y) is the current point and (startX, startY) the start of the subpath, which Z
        // returns to. (ctrlX, ctrlY) is the last curve control point, read only when the next
        // command is S or T.
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        // command is the one in force and is kept across argument groups that have no letter.
        // previous belongs to the last finished segment and is used for smooth curves.
        char command = 0, previous = 0;
        while (skipSeparators()) {
            // A letter starts a new command. Otherwise the numbers repeat the last command, so "L1
            // 1 2 2" draws two lines.
            if (Character.isLetter(data.charAt(pos))) {
                command = data.charAt(pos++);
            } else if (command == 'M' || command == 'm') {
                command = command == 'M' ? 'L' : 'l';
            } else if (command == 0 || command == 'Z' || command == 'z') {
                throw new IllegalArgumentException("Bad path data at " + pos + ": " + data);
            }
            // Relative commands add each coordinate to the current point as it was before the
            // segment: from (10, 10), "l5 0" ends at (15, 10). Arc radii, rotation and flags never
            // get this offset.
            float ox = Character.isLowerCase(command) ? x : 0;
            float oy = Character.isLowerCase(command) ? y : 0;
            char upper = Character.toUpperCase(command);
            // S and T mirror the previous curve's last control point, else start at the current point.
            boolean smooth = upper == 'S' ? "CcSs".indexOf(previous) >= 0 : "QqTt".indexOf(previous) >= 0;
            // Reflection of the last control point through the current point: last control (8, 4)
            // and current point (10, 10) give (12, 16).
            float mirrorX = smooth ? 2 * x - ctrlX : x;
            float mirrorY = smooth ? 2 * y - ctrlY : y;
            switch (upper) {
                case 'M':
                    x = ox + number();
                    y = oy + number();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    break;
                case 'L':
                    x = ox + number();
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S':
                    // C reads its own first control point, replacing the mirrored one, while S
                    // keeps the mirror. Either way the second control point is stored for a
                    // following S.
                    if (upper == 'C') {
                        mirrorX = ox + number();
                        mirrorY = oy + number();
                    }
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(mirrorX, mirrorY, ctrlX, ctrlY, x, y);
                    break;
                case 'Q':
                case 'T':
                    // T takes the mirrored control point and stores it as the new one, so a chain
                    // of T segments keeps reflecting.
                    ctrlX = upper == 'Q' ? ox + number() : mirrorX;
                    ctrlY = upper == 'Q' ? oy + number() : mirrorY;
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'A':
                    float rx = number(), ry = number(), angle = number();
                    boolean large = flag(), sweep = flag();
                    float endX = ox + number(), endY = oy + number();
                    // arc draws from the current point. The current point is then moved to the end
                    // point here, because arc returns nothing.
                    arc(path, x, y, rx, ry, angle, large, sweep, endX, endY);
                    x = endX;
                    y = endY;
                    break;
                // Z puts the current point back at the subpath start, so a following relative
                // command is measured from there.
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown path command " + command + ": " + data);
            }
            // Stored after the segment so the next segment can test whether it follows a curve of
            // its own kind.
            previous = command;
        }
        return path;
    }

    /**
     * SVG's endpoint arc, turned into its centre form as the SVG specification's implementation
     * notes give it, and drawn as cubic curves of at most a quarter turn each.
     */
    private static void arc(Path path, float x1, float y1, float rx, float ry, float angle, boolean large, boolean sweep,
                            float x2, float y2) {
        // Equal end points draw nothing and leave the path unchanged.
        if (x1 == x2 && y1 == y2) {
            return;
        }
        // A zero radius degenerates to a straight line to the end point.
        if (rx == 0 || ry == 0) {
            path.lineTo(x2, y2);
            return;
        }
        double phi = Math.toRadians(angle), cos = Math.cos(phi), sin = Math.sin(phi);
        // Half the chord, rotated by minus the angle into the ellipse's own axes. (px, py) is the
        // start point relative to the chord midpoint in that frame.
        double dx = (x1 - x2) / 2.0, dy = (y1 - y2) / 2.0;
        double px = cos * dx + sin * dy, py = -sin * dx + cos * dy;
        double a = Math.abs(rx), b = Math.abs(ry);
        // Radii too small to reach the end point are scaled up until they just do.
        double lambda = px * px / (a * a) + py * py / (b * b);
        // Worked case: from (0, 0) to (10, 0) with rx = ry = 1 gives px = -5, so lambda = 25 and
        // both radii grow by a factor of 5 to 5, exactly half the chord.
        if (lambda > 1) {
            a *= Math.sqrt(lambda);
            b *= Math.sqrt(lambda);
        }
        // Distance factor from the chord midpoint to the centre. The max with 0 keeps rounding
        // from producing a negative root. In the case above the numerator is 625 - 0 - 625 = 0, so
        // the centre is the midpoint (5, 0).
        double coef = Math.sqrt(Math.max(0,
                (a * a * b * b - a * a * py * py - b * b * px * px) / (a * a * py * py + b * b * px * px)));
        // Two centres fit the radii. The sign picks the one that gives the requested combination
        // of large-arc and sweep.
        if (large == sweep) {
            coef = -coef;
        }
        double cpx = coef * a * py / b, cpy = -coef * b * px / a;
        // Rotates the centre back by the angle and shifts it from the chord midpoint into drawing
        // coordinates.
        double cx = cos * cpx - sin * cpy + (x1 + x2) / 2.0, cy = sin * cpx + cos * cpy + (y1 + y2) / 2.0;
        // Start and end angles are measured after dividing out the radii, so they are parametric
        // angles of the ellipse, not geometric ones.
        double start = Math.atan2((py - cpy) / b, (px - cpx) / a);
        double extent = Math.atan2((-py - cpy) / b, (-px - cpx) / a) - start;
        // A positive sweep needs a positive extent and the other sweep a negative one, so a full
        // turn is added or taken away when atan2 lands on the wrong side.
        if (sweep && extent < 0) {
            extent += 2 * Math.PI;
        } else if (!sweep && extent > 0) {
            extent -= 2 * Math.PI;
        }
        // Quarter-turn pieces keep the cubic approximation close. A half turn (extent π) gives 2
        // segments of π/2 each, and k = 4/3 tan(π/8) ≈ 0.552.
        int segments = (int) Math.ceil(Math.abs(extent) / (Math.PI / 2));
        double step = extent / segments, k = 4.0 / 3.0 * Math.tan(step / 4);
        for (int i = 0; i < segments; i++) {
            double c1 = Math.cos(start + i * step), s1 = Math.sin(start + i * step);
            double c2 = Math.cos(start + (i + 1) * step), s2 = Math.sin(start + (i + 1) * step);
            // Each control point lies k times the ellipse's tangent away from its end point.
            path.cubicTo((float) (cx + a * cos * (c1 - k * s1) - b * sin * (s1 + k * c1)),
                    (float) (cy + a * sin * (c1 - k * s1) + b * cos * (s1 + k * c1)),
                    (float) (cx + a * cos * (c2 + k * s2) - b * sin * (s2 - k * c2)),
                    (float) (cy + a * sin * (c2 + k * s2) + b * cos * (s2 - k * c2)),
                    (float) (cx + a * cos * c2 - b * sin * s2),
                    (float) (cy + a * sin * c2 + b * cos * s2));
        }
    }

    /**
     * Skips white space and commas; false at the end of the data.
     */
    private boolean skipSeparators() {
        while (pos < data.length() && (Character.isWhitespace(data.charAt(pos)) || data.charAt(pos) == ',')) {
            pos++;
        }
        return pos < data.length();
    }

    /**
     * A number ends where a character cannot continue it, so "1.5.5-2" reads as 1.5, .5 and -2.
     */
    private float number() {
        skipSeparators();
        // start marks the first character, sign included, of the text handed to Float.parseFloat.
        int start = pos;
        boolean dot = false, exponent = false;
        if (pos < data.length() && (data.charAt(pos) == '-' || data.charAt(pos) == '+')) {
            pos++;
        }
        while (pos < data.length()) {
            char c = data.charAt(pos);
            // A second dot, or a dot after the exponent, ends the number; this is how "1.5.5"
            // splits.
            if (c == '.' && !dot && !exponent) {
                dot = true;
            } else if ((c == 'e' || c == 'E') && !exponent) {
                exponent = true;
                // The exponent's sign is taken along, so "2e-3" reads as one number.
                if (pos + 1 < data.length() && (data.charAt(pos + 1) == '-' || data.charAt(pos + 1) == '+')) {
                    pos++;
                }
            } else if (!Character.isDigit(c)) {
                break;
            }
            pos++;
        }
        // With no digits at all, as at a letter or at the end of the data, the substring is empty
        // or a bare sign and parseFloat throws NumberFormatException.
        return Float.parseFloat(data.substring(start, pos));
    }

    /**
     * Arc flags are single digits and may stand without separators, as in "a5 5 0 015 5".
     */
    private boolean flag() {
        skipSeparators();
        // Only one character is read here. At the end of the data, charAt throws
        // StringIndexOutOfBoundsException.
        char c = data.charAt(pos++);
        if (c != '0' && c != '1') {
            throw new IllegalArgumentException("Bad arc flag at " + (pos - 1) + ": " + data);
        }
        return c == '1';
    }
}
