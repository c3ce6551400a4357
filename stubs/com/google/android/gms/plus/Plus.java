// Stand-in for Play services' Plus API: the signed-in account and its person, from the AccountManager.
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus
{
	public static final String API = "Plus.API";
	public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

	public static final class AccountApi
	{
		public static String getAccountName(GoogleApiClient client)
		{
			return client.getAccount().name;
		}
	}

	public static final class PeopleApi
	{
		public static Person getCurrentPerson(GoogleApiClient client)
		{
			Account account = client.getAccount();
			if (account == null) return null;
			AccountManager accounts = AccountManager.get(client.getContext());
			// Names come from account user data, never from a Google profile.
			return new Person(accounts.getUserData(account, "familyName"), accounts.getUserData(account, "givenName"));
		}
	}
}
