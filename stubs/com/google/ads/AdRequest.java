// Stand-in for the AdMob SDK's AdRequest: it carries no parameters, since no ad service is asked.
package com.google.ads;

public class AdRequest {
	/**
	 * The real enum has more codes, such as NETWORK_ERROR.
	 */
	public enum ErrorCode {
		NO_FILL
	}
}
