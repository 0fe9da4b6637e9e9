// Stand-in for the Circle-Progress-View library's at.grabner.circleprogress.TextMode (not served here):
// what CircleProgressView writes in its centre, the given text or the value as a percentage.
package at.grabner.circleprogress;

public enum TextMode {
    TEXT,
    PERCENT
}
