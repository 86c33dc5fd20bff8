package belderia.tool.carbonphotolab.moreapps;

/**
 * An entry of the lists in Apis; nothing reads its members yet.
 */
public class MoreHolder {
}
