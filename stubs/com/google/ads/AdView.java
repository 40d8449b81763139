// Stand-in for the ad SDK's banner view: a(d_2) takes a request and shows no ad.
package com.google.ads;

public class AdView
{
	public void a(d_2 request)
	{
	}
}
