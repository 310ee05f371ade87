/* Stand-in for the ads SDK (see README): an ad request. */
package com.google.ads;

public class d {
}
