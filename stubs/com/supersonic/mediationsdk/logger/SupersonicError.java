// Stand-in for the Supersonic mediation SDK's error: a code and a message.
package com.supersonic.mediationsdk.logger;

public class SupersonicError 
{
	private final int mErrorCode;
	private final String mErrorMessage;

	public SupersonicError(int errorCode, String errorMessage) 
	{
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}
}
