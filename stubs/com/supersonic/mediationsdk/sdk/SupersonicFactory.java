// Stand-in for the Supersonic mediation SDK's factory: it hands out the one agent.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory 
{
	private static final Supersonic sInstance = new Supersonic();

	public static Supersonic getInstance() 
	{
		return sInstance;
	}
}
