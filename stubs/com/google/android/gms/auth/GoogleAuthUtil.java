// Stand-in for Play services' token fetch: the AccountManager's token for the account and scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

public final class GoogleAuthUtil
{
	/**
	 * Unlike Play services, no server is asked and the main thread is allowed.
	 */
	public static String getToken(Context context, String accountName, String scope) throws UserRecoverableAuthException
	{
		Account account = new Account(accountName, "com.google");
		String token = AccountManager.get(context).peekAuthToken(account, scope);
		if (token == null)
		{
			Intent consent = new Intent("com.google.android.gms.auth.CONSENT")
					.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName).putExtra("scope", scope);
			throw new UserRecoverableAuthException("consent needed for " + scope, consent);
		}
		return token;
	}
}
