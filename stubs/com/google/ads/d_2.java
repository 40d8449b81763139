// Stand-in for the ad SDK's ad request: no ad service is reached, and nothing is requested.
package com.google.ads;

public class d_2
{
}
