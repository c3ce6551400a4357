// Stand-in for Play services: a token that waits for the player's consent, and the activity that asks for it.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends Exception
{
	private final Intent intent;

	public UserRecoverableAuthException(String message, Intent intent)
	{
		super(message);
		this.intent = intent;
	}

	public Intent getIntent()
	{
		return intent;
	}
}
