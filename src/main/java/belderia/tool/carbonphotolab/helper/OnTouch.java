/*
 * A single-method contract whose implementers provide removeBorder, which takes no arguments.
 */
package belderia.tool.carbonphotolab.helper;

public interface OnTouch {
    void removeBorder();
}
