// Stand-in for the Facebook Audience Network SDK, whose dependencies no registry here serves.
package com.facebook.ads;

public class AdError {
}
