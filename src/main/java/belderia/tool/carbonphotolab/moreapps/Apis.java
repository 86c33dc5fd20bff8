/*
 * Holds the app-wide configuration as public static, non-final fields: a service base address,
 * identifiers, a key and three MoreHolder lists. Any class can read or reassign these fields.
 */
package belderia.tool.carbonphotolab.moreapps;

import java.util.ArrayList;

public class Apis {
    public static String Host="http://host.example/service/app_link/";
    public static String GLOB_ID = "YOUR_APP_ID";
    public static String DEVICE_ID ="";
    public static String APIKEY = "YOUR_API_KEY";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<MoreHolder>();
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    public static ArrayList<MoreHolder> apps_trend = new ArrayList<MoreHolder>();
    public static ArrayList<MoreHolder> apps_like = new ArrayList<MoreHolder>();

}
