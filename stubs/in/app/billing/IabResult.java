// Stand-in for Google Play billing's result of an operation: a response code (0 is success) and a message.
package in.app.billing;

public class IabResult 
{
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) 
	{
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() 
	{
		return mResponse;
	}

	public boolean isSuccess() 
	{
		return mResponse == 0;
	}

	public boolean isFailure() 
	{
		return !isSuccess();
	}
}
