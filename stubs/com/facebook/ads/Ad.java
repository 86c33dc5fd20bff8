// Stand-in for the Facebook Audience Network SDK, whose dependencies no registry here serves: no ad
// network is reached, so no ad ever loads.
package com.facebook.ads;

public interface Ad {
}
