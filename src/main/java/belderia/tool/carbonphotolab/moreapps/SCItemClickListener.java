/*
 * A single-method callback contract whose implementers receive one String argument.
 */
package belderia.tool.carbonphotolab.moreapps;

public interface SCItemClickListener {

    void onSCItemClick(String urls);
}
