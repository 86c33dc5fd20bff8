/*
 * Single-method callback interface through which implementers receive an integer rating value.
 */
package belderia.tool.carbonphotolab.ratingdialog;

public interface ReviewListener {

    void onReview(int rating);
}
